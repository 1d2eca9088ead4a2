/*
 * Starts DownloadService for ActivityService, then rechecks the package and binds to the service
 * if it passes and nothing is bound yet.
 */
package com.welsazo.simulator;

import android.content.Intent;

import com.welsazo.simulator.util.AppUtils;

final class ServiceStartRunnable implements Runnable {
	ServiceStartRunnable(ActivityService owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(this.owner, DownloadService.class);

		// Started first because the bind below uses flags 0, without BIND_AUTO_CREATE, and will
		// not create the service itself.
		this.owner.startService(intent);

		this.owner.permitted = AppUtils.isPackageValid(this.owner,
				this.owner.getPackageName());

		if ((!this.owner.serviceBound) && (this.owner.permitted)) {
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(this.owner, DownloadService.class);
			this.owner.getApplicationContext().bindService(serviceIntent,
					this.owner.serviceConnection, 0);
		}
	}

	final ActivityService owner;
}
