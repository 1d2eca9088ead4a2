/*
 * Spinner selection handler for the game list. Each chosen position goes to the adapter, which
 * re-reads finished and downloading tasks and redraws.
 */
package com.welsazo.simulator;

import android.view.View;
import android.widget.AdapterView;

final class FilterSelectionListener implements android.widget.AdapterView.OnItemSelectedListener {
	final ActivityGameListView listView;

	FilterSelectionListener(ActivityGameListView activitygamelistview) {
		listView = activitygamelistview;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		listView.adapter.setSelectedPosition(i);
	}

	/**
	 * A cleared selection leaves the adapter's position as it was.
	 */
	public final void onNothingSelected(AdapterView adapterview) {}
}
