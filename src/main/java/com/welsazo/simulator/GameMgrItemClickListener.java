/*
 * Opens or closes the clicked row's menu in the managed-game list.
 */
package com.welsazo.simulator;

import android.view.View;
import android.widget.AdapterView;

final class GameMgrItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityGameMgrPage page;

	GameMgrItemClickListener(ActivityGameMgrPage page) {
		this.page = page;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The clicked position is shifted down by one, so position 3 toggles row 2.
		page.adapter.toggleSelection(i - 1);
		page.adapter.notifyDataSetChanged();
	}
}
