/*
 * Dispatches messages from the download service to ActivityService by their what code, first
 * turning some of them into notices shown to the user. Codes 112, 105 and 104 carry a TaskInfo in
 * obj, and 101 carries a List. Any other code, or an unlisted one, only calls the matching owner
 * method or does nothing.
 */
package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;

import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;

import java.util.List;

final class ServiceMessageHandler extends Handler {
	ServiceMessageHandler(ActivityService owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 101:
			this.owner.onTaskListLoaded((List) message.obj);
			break;
		case 112:
			// For code 112, arg1 holds the task's new state.
			TaskInfo task = (TaskInfo) message.obj;
			// Notices appear only for arg1 values 4 and 3, and both read the game name from the
			// task's GameTaskInfo; every arg1 value still reaches onTaskStateChanged.
			if (message.arg1 == 4) {
				this.owner.showNotice("\u4e0b\u8f7d\u5931\u8d25", "\u6e38\u620f"
						+ ((GameTaskInfo) task.mExtraInfo).mGameName + " \u4e0b\u8f7d\u5931\u8d25");
			} else if (message.arg1 == 3) {
				this.owner.showNotice("\u4e0b\u8f7d\u6210\u529f", "\u606d\u559c\uff01\u6e38\u620f"
						+ ((GameTaskInfo) task.mExtraInfo).mGameName
						+ " \u4e0b\u8f7d\u6210\u529f\u4e86\uff0c\u60a8\u53ef\u4ee5\u5230\u7ba1\u7406\u9875\u9762\u67e5\u770b");
			}
			this.owner.onTaskStateChanged(message.arg1, task);
			break;
		case 105:
			String content;

			TaskInfo failed = (TaskInfo) message.obj;
			String notice;
			// arg1 113 gives the same fixed text for title and content; any other arg1 is appended
			// as an error code, so arg1 7 makes the content end with "errcode = 7".
			if (message.arg1 == 113) {
				notice = "\u4efb\u52a1\u5df2\u7ecf\u5b58\u5728";
				content = "\u4efb\u52a1\u5df2\u7ecf\u5b58\u5728";
			} else {
				notice = "\u4efb\u52a1\u521b\u5efa\u5931\u8d25";
				content = "\u4efb\u52a1\u521b\u5efa\u5931\u8d25,errcode = " + message.arg1;
			}
			this.owner.showNotice(notice, content);
			// The what code itself, 105 here and 104 below, is passed on so the owner can tell the
			// two outcomes apart.
			this.owner.onAddTaskResult(105, failed);
			break;
		case 104:
			TaskInfo success = (TaskInfo) message.obj;
			this.owner.showNotice("\u6e38\u620f"
					+ ((GameTaskInfo) success.mExtraInfo).mGameName + "\u6dfb\u52a0\u6210\u529f", "\u6e38\u620f"
					+ ((GameTaskInfo) success.mExtraInfo).mGameName + "\u6dfb\u52a0\u6210\u529f");
			this.owner.onAddTaskResult(104, success);
			break;
		case 3389:
			this.owner.onRefreshRequested();
			break;
		case 1003:
			this.owner.onProgressUpdate();
			break;
		case 7:
			this.owner.refreshTasks();
			break;
		// Unlisted what codes are ignored.
		default:
			break;
		}
	}

	final ActivityService owner;
}
