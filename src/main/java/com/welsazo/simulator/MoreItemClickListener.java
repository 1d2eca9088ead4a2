package com.welsazo.simulator;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welsazo.simulator.protocol.GameItem;

/**
 * Opens the detail page of the game tapped in the "more games" gallery.
 */
final class MoreItemClickListener implements AdapterView.OnItemClickListener {
	private final ActivityGameDetail activity;

	MoreItemClickListener(ActivityGameDetail activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		GameItem game = (GameItem) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, ActivityGameDetail.class);
		intent.putExtra("id", game.gameId);
		intent.putExtra("name", game.gameName);
		intent.putExtra("rate", game.rating);
		intent.putExtra("download_count", String.valueOf(game.downloadCount));
		intent.putExtra("tabname", activity.tabName);
		activity.startActivity(intent);
	}
}
