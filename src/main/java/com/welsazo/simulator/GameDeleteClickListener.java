/*
 * Delete-button handler for a row of the managed-game list. It looks up the row's task by the
 * position given at construction and asks for confirmation before anything is deleted.
 */
package com.welsazo.simulator;

import android.view.View;

import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;

final class GameDeleteClickListener implements android.view.View.OnClickListener {
	final MyGameListAdapter adapter;
	private final int position;

	GameDeleteClickListener(MyGameListAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	public final void onClick(View view) {
		TaskInfo taskinfo = (TaskInfo) adapter.page.items.get(position);
		// Rows without a task or without game details do nothing on click.
		if (taskinfo != null) {
			GameTaskInfo gametaskinfo = (GameTaskInfo) taskinfo.mExtraInfo;
			if (gametaskinfo != null) {
				// Collapses the row menu; the dialog's confirm button does the deletion.
				adapter.selectedPosition = -1;
				(new AlertDialogBuilder(adapter.page)).setTitle("删除确认")
						.setMessage("您确定删除'" + gametaskinfo.mGameName + "'游戏？")
						.setNegativeButton("取消", new DeleteCancelClickListener(this))
						.setPositiveButton("确定", new DeleteConfirmClickListener(this, taskinfo, gametaskinfo)).show();
			}
		}
	}
}
