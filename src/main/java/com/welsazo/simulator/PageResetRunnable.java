package com.welsazo.simulator;

/**
 * Clears the selection, reloads the items and redraws the download list.
 */
final class PageResetRunnable implements Runnable {
	final PageRefreshHolder holder;

	PageResetRunnable(PageRefreshHolder holder) {
		this.holder = holder;
	}

	/**
	 * Same steps and order as GameMgrRefreshTask, but with no delay.
	 */
	public final void run() {
		holder.page.listView.setSelected(false);
		holder.page.adapter.notifyDataSetChanged();
		holder.page.listView.reload();
		holder.page.listView.invalidate();
	}
}
