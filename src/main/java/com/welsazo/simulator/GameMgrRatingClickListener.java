package com.welsazo.simulator;

import android.view.View;

/**
 * Opens the dialog provided by the page's manager.
 */
final class GameMgrRatingClickListener implements android.view.View.OnClickListener {
	final ActivityGameMgrPage page;

	GameMgrRatingClickListener(ActivityGameMgrPage activitygamemgrpage) {
		page = activitygamemgrpage;
	}

	public final void onClick(View view) {
		page.manager.getDialogBuilder().show();
	}
}
