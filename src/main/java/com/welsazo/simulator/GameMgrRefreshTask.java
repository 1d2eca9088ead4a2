/*
 * Clears the list's selection, reloads items from the download service through the adapter, then
 * reloads and redraws the list view.
 */
package com.welsazo.simulator;

final class GameMgrRefreshTask implements Runnable {
	final GameMgrRefreshCallback callback;

	GameMgrRefreshTask(GameMgrRefreshCallback callback) {
		this.callback = callback;
	}

	public final void run() {
		callback.page.listView.setSelected(false);
		callback.page.adapter.notifyDataSetChanged();
		callback.page.listView.reload();
		callback.page.listView.invalidate();
	}
}
