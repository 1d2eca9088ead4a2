/*
 * Closes the detail activity's managed dialog 1, the id that RatingTouchListener shows and
 * SubmitScoreListener closes.
 */
package com.welsazo.simulator;

import android.content.DialogInterface;

final class DismissDialogListener implements
		DialogInterface.OnClickListener {
	final ActivityGameDetail activity;

	DismissDialogListener(ActivityGameDetail activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.activity.dismissDialog(1);
	}
}
