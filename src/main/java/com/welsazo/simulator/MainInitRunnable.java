/*
 * Checks the app's own package with AppUtils.isPackageValid and, if it passes and no download
 * service is bound yet, stops DownloadService and starts it again.
 */
package com.welsazo.simulator;

import android.content.Intent;

import com.welsazo.simulator.util.AppUtils;

final class MainInitRunnable implements Runnable {
	MainInitRunnable(ActivityMain owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.permitted = AppUtils.isPackageValid(this.owner,
				this.owner.getPackageName());

		if ((!this.owner.serviceBound) && (this.owner.permitted)) {
			Intent intent = new Intent(this.owner, DownloadService.class);
			this.owner.stopService(intent);

			// run is called directly, so start and bind happen on this thread right after the
			// stop.
			new MainServiceStartRunnable(this.owner).run();
		}
	}

	final ActivityMain owner;
}
