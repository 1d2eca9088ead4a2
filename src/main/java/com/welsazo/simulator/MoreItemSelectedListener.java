/*
 * On each selection change in a list of GameItem entries, puts the selected entry's gameName into
 * the detail page's titleView.
 */
package com.welsazo.simulator;

import android.view.View;
import android.widget.AdapterView;

import com.welsazo.simulator.protocol.GameItem;

/**
 * Shows the name of the game selected in the "more games" gallery.
 */
final class MoreItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final ActivityGameDetail activity;

	MoreItemSelectedListener(ActivityGameDetail activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		activity.titleView.setText(((GameItem) parent.getItemAtPosition(position)).gameName);
	}

	/**
	 * When the selection clears, the last shown name stays in the title.
	 */
	public void onNothingSelected(AdapterView parent) {
	}
}
