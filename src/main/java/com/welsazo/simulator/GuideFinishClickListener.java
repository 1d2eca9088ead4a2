/*
 * Closes the owning ActivityGuide by calling finish on any tap of the view it is attached to.
 */
package com.welsazo.simulator;

import android.view.View;

final class GuideFinishClickListener implements View.OnClickListener {
	GuideFinishClickListener(final ActivityGuide owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		this.owner.finish();
	}

	final ActivityGuide owner;
}
