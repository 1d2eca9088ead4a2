/*
 * Click handler that asks the managed-game page for its dialog builder and shows the resulting
 * dialog on each click.
 */
package com.welsazo.simulator;

import android.view.View;

/**
 * Opens the page's empty-state dialog.
 */
final class NoGameClickListener implements android.view.View.OnClickListener {
	final ActivityGameMgrPage page;

	NoGameClickListener(ActivityGameMgrPage activitygamemgrpage) {
		page = activitygamemgrpage;
	}

	public final void onClick(View view) {
		page.getDialogBuilder().show();
	}
}
