/*
 * Builds ActivityMain's main screen once the download service is connected: main layout, tabs,
 * notify sign, then ActivityGuide when AppUtils.shouldShowGuide says so.
 */
package com.welsazo.simulator;

import android.content.Intent;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.util.AppUtils;

final class MainLaunchRunnable implements Runnable {
	MainLaunchRunnable(MainServiceConnection owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// owner.owner is the ActivityMain held by the MainServiceConnection that posted this
		// runnable.
		this.owner.owner.setContentView(R.layout.main);
		// initTabs must run after setContentView so its views exist before updateNotifySign uses
		// them.
		this.owner.owner.initTabs();
		this.owner.owner.updateNotifySign();
		if (AppUtils.shouldShowGuide(this.owner.owner)) {
			final Intent intent = new Intent(this.owner.owner, ActivityGuide.class);
			this.owner.owner.startActivity(intent);
		}
	}

	final MainServiceConnection owner;
}
