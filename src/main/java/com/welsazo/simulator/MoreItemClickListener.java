package com.welsazo.simulator;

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
		GameListItemClickListener.openDetail(activity, (GameItem) parent.getItemAtPosition(position), activity.tabName);
	}
}
