/*
 * Keeps the detail rating bar from being changed by touch: every touch is consumed, and lifting
 * the finger opens the activity's dialog 1, where a score is submitted.
 */
package com.welsazo.simulator;

import android.view.MotionEvent;
import android.view.View;

final class RatingTouchListener implements View.OnTouchListener {
	final GameDetailHandler owner;

	RatingTouchListener(GameDetailHandler owner) {
		this.owner = owner;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.owner.activity.showDialog(1);
		}

		return true;
	}
}
