/*
 * Runs on the UI thread to reload the game list's current page, passing true when AppUtils reports
 * a negative network type.
 */
package com.welsazo.simulator;

import com.welsazo.simulator.util.AppUtils;

final class GameListRefreshTask implements Runnable {
	final GameListRefresher callback;

	GameListRefreshTask(GameListRefresher c) {
		this.callback = c;
	}

	public final void run() {
		callback.listView.loadPage(callback.listView.page, AppUtils.getNetworkType(callback.listView) < 0);
	}
}
