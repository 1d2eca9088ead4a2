/*
 * Confirm button of the detail screen's delete dialog: it closes the dialog and deletes the
 * activity's current task id through its download service.
 */
package com.welsazo.simulator;

import android.content.DialogInterface;

final class DetailConfirmDeleteListener implements
		DialogInterface.OnClickListener {
	final ActivityGameDetail activity;

	DetailConfirmDeleteListener(ActivityGameDetail activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.downloadService.deleteTask(this.activity.taskId);
	}
}
