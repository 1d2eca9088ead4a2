/*
 * Positive-button handler for the delete confirmation. It closes the dialog, removes the download
 * task from the service, deletes the game's files through AppUtils, then refreshes the
 * managed-game list.
 */
package com.welsazo.simulator;

import android.content.DialogInterface;

import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;
import com.welsazo.simulator.util.AppUtils;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	final GameDeleteClickListener parent;
	private final TaskInfo taskInfo;
	private final GameTaskInfo gameInfo;

	DeleteConfirmClickListener(GameDeleteClickListener gamedeleteclicklistener, TaskInfo taskInfo,
			GameTaskInfo gameInfo) {
		super();
		parent = gamedeleteclicklistener;
		this.taskInfo = taskInfo;
		this.gameInfo = gameInfo;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		String pkg = taskInfo.mFileName;
		// Every ".zip" in the file name is removed, so "abc.zip" becomes "abc".
		pkg = pkg.replace(".zip", "");
		// The task is dropped before the files go; the later notifyDataSetChanged re-reads
		// finished tasks, so the row disappears.
		parent.adapter.page.downloadService.deleteTask(taskInfo.mTaskId);
		// Receives the game's name without the archive extension.
		AppUtils.deleteGame(parent.adapter.page, gameInfo.mGameName, pkg, gameInfo.mNumOfButton, gameInfo.mBplusX);
		// Reloads items from the service before redrawing.
		parent.adapter.notifyDataSetChanged();
	}
}
