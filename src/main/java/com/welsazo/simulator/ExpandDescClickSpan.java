package com.welsazo.simulator;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * "More" link: shows the whole description and offers the collapse link.
 */
final class ExpandDescClickSpan extends ClickableSpan {
	private final ActivityGameDetail activity;

	ExpandDescClickSpan(ActivityGameDetail activity) {
		this.activity = activity;
	}

	public void onClick(View widget) {
		activity.descView.setMaxLines(Integer.MAX_VALUE);
		activity.descMoreView.setText(activity.descMoreSpan);
	}
}
