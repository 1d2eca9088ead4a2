/*
 * Download-button handler for an online game row. With a negative network type it only shows a
 * centred long toast. Otherwise it builds a download TaskInfo whose extra details copy the game's
 * id, name, icon, rating and button settings, hands it to the list view and logs a "game_download"
 * event.
 */
package com.welsazo.simulator;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameItem;
import com.welsazo.simulator.protocol.GameTaskInfo;
import com.welsazo.simulator.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class WifiDownloadClickListener implements android.view.View.OnClickListener {
	final GameListAdapter adapter;
	private final GameItem gameInfo;

	WifiDownloadClickListener(GameListAdapter adapter, GameItem gameinfo) {
		super();
		this.adapter = adapter;
		gameInfo = gameinfo;
	}

	public final void onClick(View view) {
		if (AppUtils.getNetworkType(adapter.listView) < 0) {
			Toast toast = Toast.makeText(adapter.listView.getApplicationContext(), "没有开启WIFI网络，无法下载游戏", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			TaskInfo taskinfo = new TaskInfo();
			taskinfo.mUrl = gameInfo.downloadUrl;
			GameTaskInfo gametaskinfo = new GameTaskInfo();
			gametaskinfo.mGameID = gameInfo.gameId;
			gametaskinfo.mGameName = gameInfo.gameName;
			gametaskinfo.mImageUrl = gameInfo.iconUrl;
			// Stores the rating as a float; the parser gives "0" for a rating that is not a number.
			gametaskinfo.mRating = Float.parseFloat(gameInfo.rating);
			gametaskinfo.mNumOfButton = gameInfo.numOfButton;
			gametaskinfo.mBplusX = gameInfo.bplusX;
			// These details ride with the task so the managed-game list can show, start, rate and
			// delete the game after the download finishes.
			taskinfo.mExtraInfo = gametaskinfo;
			taskinfo.mTaskState = 0;
			taskinfo.mSavePath = "";
			// The file name is later joined to the download directory to check that the game file
			// exists.
			taskinfo.mFileName = gameInfo.fileName;
			adapter.listView.addTask(taskinfo);
			HashMap hashmap = new HashMap();
			hashmap.put("gameid", String.valueOf(gametaskinfo.mGameID));
			hashmap.put("gamename", gametaskinfo.mGameName);
			MobclickAgent.onEvent(adapter.listView, "game_download", hashmap);
		}
	}
}
