/*
 * Positive-button listener of the delete confirmation: it closes the dialog and deletes, by id,
 * the task captured when the dialog was built, through the page's download service.
 */
package com.welsazo.simulator;

import android.content.DialogInterface;

import com.welsazo.downloadengine.TaskInfo;

final class ConfirmDeleteListener implements
		DialogInterface.OnClickListener {
	final AdapterActionHandler handler;
	private final TaskInfo task;

	ConfirmDeleteListener(AdapterActionHandler handler, TaskInfo task) {
		this.handler = handler;
		this.task = task;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.handler.adapter.page.downloadService.deleteTask(this.task.mTaskId);
	}
}
