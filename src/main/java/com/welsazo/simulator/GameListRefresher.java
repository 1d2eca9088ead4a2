/*
 * Completion callback that moves the reload of the game list onto the UI thread through
 * GameListRefreshTask.
 */
package com.welsazo.simulator;

final class GameListRefresher implements SimpleCallback {
	final ActivityGameListView listView;

	GameListRefresher(ActivityGameListView v) {
		this.listView = v;
	}

	@Override
	public final void onFinished() {
		listView.runOnUiThread(new GameListRefreshTask(this));
	}
}
