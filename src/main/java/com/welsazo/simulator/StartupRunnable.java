package com.welsazo.simulator;

import android.content.Intent;

/**
 * Opens the main activity at tab 0 when no game has finished downloading, otherwise at tab 2.
 */
final class StartupRunnable implements Runnable {
	StartupRunnable(ActivityStartup owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(this.owner, ActivityMain.class);

		// The service must be bound here, or this throws.
		if (this.owner.downloadService.getFinishedTasks().isEmpty()) {
			intent.putExtra("tab", 0);
		} else {
			intent.putExtra("tab", 2);
		}
		this.owner.startActivity(intent);
	}

	final ActivityStartup owner;
}
