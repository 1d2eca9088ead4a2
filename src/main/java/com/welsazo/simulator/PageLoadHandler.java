package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welsazo.simulator.protocol.GameItem;
import com.welsazo.simulator.protocol.GameList;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds each loaded page's games to the list as maps holding "info" and asks for the next page
 * until an empty one ends the paging; a cached (102) reply holds the first page only.
 */
final class PageLoadHandler extends Handler {
	final ActivityGameListView listView;

	PageLoadHandler(ActivityGameListView listView) {
		this.listView = listView;
	}

	@Override
	public final void handleMessage(Message msg) {
		GameList list = (GameList) msg.obj;
		listView.loadingLayout.setVisibility(View.GONE);
		listView.listView.reload();
		if (list == null || list.games.isEmpty()) {
			listView.reachedEnd = true;
			return;
		}
		for (GameItem game : list.games) {
			Map map = new HashMap();
			map.put("info", game);
			listView.items.add(map);
		}
		listView.adapter.notifyDataSetChanged();
		listView.page++;
		if (msg.what == 101) {
			listView.loadPage(listView.page, false);
		}
	}
}
