/*
 * Detail-button handler for a managed-game row. It reads the row's game details and opens
 * ActivityGameDetail with them as intent extras.
 */
package com.welsazo.simulator;

import android.content.Intent;
import android.view.View;

import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;

final class GameDetailClickListener implements android.view.View.OnClickListener {
	final MyGameListAdapter adapter;
	private final int position;

	GameDetailClickListener(MyGameListAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	public final void onClick(View view) {
		TaskInfo taskinfo = (TaskInfo) adapter.page.items.get(position);
		if (taskinfo != null) {
			GameTaskInfo gametaskinfo = (GameTaskInfo) taskinfo.mExtraInfo;
			if (gametaskinfo != null) {
				// Collapses the open row menu before leaving the page.
				adapter.selectedPosition = -1;
				Intent intent = new Intent(adapter.page, ActivityGameDetail.class);
				intent.putExtra("id", gametaskinfo.mGameID);
				intent.putExtra("icon", gametaskinfo.mImageUrl);
				intent.putExtra("name", gametaskinfo.mGameName);
				// The task details keep no download count, so a fixed "0" is sent; the rating goes
				// as text, e.g. 7.5f becomes "7.5".
				intent.putExtra("download_count", "0");
				intent.putExtra("rate", String.valueOf(gametaskinfo.mRating));
				intent.putExtra("tabname", "管理");
				adapter.page.startActivity(intent);
			}
		}
	}
}
