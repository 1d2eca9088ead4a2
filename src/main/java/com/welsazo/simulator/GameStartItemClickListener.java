/*
 * Start-button handler for a managed-game row. It looks up the row's task by its construction-time
 * position, logs a "game_start" event tagged "manager" and launches MAME4all.
 */
package com.welsazo.simulator;

import android.content.Intent;
import android.view.View;

import com.seleuco.mame4all.MAME4all;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class GameStartItemClickListener implements android.view.View.OnClickListener {
	final MyGameListAdapter adapter;
	private final int position;

	GameStartItemClickListener(MyGameListAdapter adapter, int i) {
		super();
		this.adapter = adapter;
		position = i;
	}

	public final void onClick(View view) {
		TaskInfo taskinfo = (TaskInfo) adapter.page.items.get(position);
		// Nothing happens when the row has no task or no game details.
		if (taskinfo != null) {
			GameTaskInfo gametaskinfo = (GameTaskInfo) taskinfo.mExtraInfo;
			if (gametaskinfo != null) {
				HashMap hashmap = new HashMap();
				hashmap.put("gameid", String.valueOf(gametaskinfo.mGameID));
				hashmap.put("gamename", gametaskinfo.mGameName);
				hashmap.put("from", "manager");
				MobclickAgent.onEvent(adapter.page, "game_start", hashmap);
				Intent intent = new Intent(adapter.page, MAME4all.class);
				// The file name comes from the task, and the button count and bplusx come from its
				// details, matching the extras the online list sends.
				intent.putExtra("pkgname", taskinfo.mFileName);
				intent.putExtra("numofbutton", gametaskinfo.mNumOfButton);
				intent.putExtra("bplusx", gametaskinfo.mBplusX);				
				adapter.page.startActivity(intent);
			}
		}
	}
}
