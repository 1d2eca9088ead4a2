package com.welsazo.simulator;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * "Collapse" link: shortens the description back to the layout's 4 lines and offers the more link.
 */
final class CollapseDescClickSpan extends ClickableSpan {
	private final ActivityGameDetail activity;

	CollapseDescClickSpan(ActivityGameDetail activity) {
		this.activity = activity;
	}

	public void onClick(View widget) {
		activity.descView.setMaxLines(4);
		activity.descMoreView.setText(activity.descSpan);
	}
}
