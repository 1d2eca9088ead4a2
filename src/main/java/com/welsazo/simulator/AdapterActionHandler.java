/*
 * Carries out the download list's row-button actions on the handler's thread. The pause, continue
 * and delete listeners post a message with what 0, the row position and the button id. This
 * handler refreshes the page, looks up the task at that position and pauses or resumes it through
 * the page's download service. For delete, it first asks for confirmation in a dialog.
 */
package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;

import com.ae22c6013.lite.R;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;
import com.welsazo.simulator.util.AppUtils;

final class AdapterActionHandler extends Handler {
	final DownloadingGameAdapter adapter;

	AdapterActionHandler(DownloadingGameAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Messages with any other what value only refresh the page. A null entry at the position does
	 * nothing, and an unknown button id matches no case.
	 */
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		AppUtils.refreshPage(this.adapter.page);

		// arg1 is the list position, arg2 the id of the clicked button
		if (msg.what == 0) {
			TaskInfo taskInfo = (TaskInfo) this.adapter.page.items
					.get(msg.arg1);
			if (taskInfo != null) {
				switch (msg.arg2) {
				case R.id.itemdetail_btn_pause:
					this.adapter.page.downloadService.pauseTask(taskInfo.mTaskId);
					break;
				case R.id.itemdetail_btn_continue:
					this.adapter.page.downloadService.resumeTask(taskInfo.mTaskId);
					break;
				case R.id.itemdetail_btn_delete:
					GameTaskInfo gameTaskInfo = (GameTaskInfo) taskInfo.mExtraInfo;
					new AlertDialogBuilder(this.adapter.page)
							.setTitle("删除确认")
							.setMessage(
									"您确定删除'" + gameTaskInfo.mGameName + "'游戏？")
							.setNegativeButton("取消",
									new CancelClickListener(this))
							.setPositiveButton("确定",
									new ConfirmDeleteListener(this, taskInfo))
							.show();
				}
			}
		}
	}
}
