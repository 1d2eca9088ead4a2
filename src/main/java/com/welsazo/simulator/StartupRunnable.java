package com.welsazo.simulator;

import android.content.Intent;

/**
 * Opens the main activity at tab 0 when the task list is empty, otherwise at tab 2.
 */
final class StartupRunnable implements Runnable {
	StartupRunnable(ActivityStartup owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(this.owner, ActivityMain.class);

		// getTaskList must not return null here, or isEmpty throws.
		if (this.owner.gameManager.getTaskList().isEmpty()) {
			intent.putExtra("tab", 0);
		} else {
			intent.putExtra("tab", 2);
		}
		this.owner.startActivity(intent);
	}

	final ActivityStartup owner;
}
