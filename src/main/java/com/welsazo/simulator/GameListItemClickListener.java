package com.welsazo.simulator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welsazo.simulator.protocol.GameItem;

import java.util.Map;

/**
 * Opens the detail page of the tapped game with the extras ActivityGameDetail reads.
 */
final class GameListItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityGameListView listView;

	GameListItemClickListener(ActivityGameListView listView) {
		this.listView = listView;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The list's first row is its pull-to-refresh header.
		if (position < 1) {
			return;
		}
		GameItem game = (GameItem) ((Map) listView.items.get(position - 1)).get("info");
		openDetail(listView, game, listView.tabName);
	}

	/** Opens the game's detail page with the extras ActivityGameDetail reads. */
	static void openDetail(Activity from, GameItem game, String tabName) {
		Intent intent = new Intent(from, ActivityGameDetail.class);
		intent.putExtra("id", game.gameId);
		intent.putExtra("name", game.gameName);
		intent.putExtra("rate", game.rating);
		intent.putExtra("download_count", String.valueOf(game.downloadCount));
		intent.putExtra("tabname", tabName);
		from.startActivity(intent);
	}
}
