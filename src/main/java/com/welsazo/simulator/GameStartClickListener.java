/*
 * Start-button handler for an online game row. It logs a "game_start" analytics event tagged
 * "gamelist", then launches the MAME4all emulator activity with the game's file and button
 * settings.
 */
package com.welsazo.simulator;

import android.content.Intent;
import android.view.View;

import com.seleuco.mame4all.MAME4all;
import com.welsazo.simulator.protocol.GameItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class GameStartClickListener implements android.view.View.OnClickListener {
	final GameListAdapter adapter;
	private final GameItem gameInfo;

	GameStartClickListener(GameListAdapter adapter, GameItem gameinfo) {
		super();
		this.adapter = adapter;
		gameInfo = gameinfo;
	}

	public final void onClick(View view) {
		HashMap hashmap = new HashMap();
		hashmap.put("gameid", String.valueOf(gameInfo.gameId));
		hashmap.put("gamename", gameInfo.gameName);
		hashmap.put("from", "gamelist");
		MobclickAgent.onEvent(adapter.listView, "game_start", hashmap);
		// The emulator gets the full file name as "pkgname", whereas the delete path strips
		// ".zip".
		Intent intent = new Intent(adapter.listView, MAME4all.class);
		intent.putExtra("pkgname", gameInfo.fileName);
		intent.putExtra("numofbutton", gameInfo.numOfButton);
		intent.putExtra("bplusx", gameInfo.bplusX);
		adapter.listView.startActivity(intent);
	}
}
