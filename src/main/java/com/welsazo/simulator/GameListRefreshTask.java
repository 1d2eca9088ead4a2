package com.welsazo.simulator;

final class GameListRefreshTask implements Runnable {
	final GameListRefresher callback;

	GameListRefreshTask(GameListRefresher c) {
		this.callback = c;
	}

	/**
	 * Reloads the page the list is already on, so the user stays where they were.
	 */
	public final void run() {
		callback.listView.loadData(callback.listView.page);
	}
}
