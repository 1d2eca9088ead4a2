/*
 * Completion callback that waits one second, then resets and redraws the managed-game list through
 * GameMgrRefreshTask.
 */
package com.welsazo.simulator;

import android.os.Handler;

final class GameMgrRefreshCallback implements SimpleCallback {
	final ActivityGameMgrPage page;

	GameMgrRefreshCallback(ActivityGameMgrPage page) {
		this.page = page;
	}

	@Override
	public final void onFinished() {
		(new Handler()).postDelayed(new GameMgrRefreshTask(this), 1000L);
	}
}
