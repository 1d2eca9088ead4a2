/*
 * Starts DownloadService for ActivityMain, then rechecks the package and binds to the service if
 * it passes and nothing is bound yet.
 */
package com.welsazo.simulator;

import android.content.Intent;

import com.welsazo.simulator.util.AppUtils;

final class MainServiceStartRunnable implements Runnable {
	MainServiceStartRunnable(ActivityMain owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(this.owner, DownloadService.class);

		// bindService with flags 0 omits BIND_AUTO_CREATE and will not create the service, so it
		// is started here first.
		this.owner.startService(intent);

		this.owner.permitted = AppUtils.isPackageValid(this.owner,
				this.owner.getPackageName());
		if ((!this.owner.serviceBound) && (this.owner.permitted)) {
			Intent serviceIntent = new Intent();

			serviceIntent.setClass(this.owner, DownloadService.class);
			// Binding through the application context ties the binding to the application rather
			// than to this activity.
			this.owner.getApplicationContext().bindService(serviceIntent,
					this.owner.serviceConnection, 0);
		}
	}

	final ActivityMain owner;
}
