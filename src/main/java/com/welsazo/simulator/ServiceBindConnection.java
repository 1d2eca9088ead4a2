/*
 * Keeps ActivityService attached to DownloadService: on connect it stores the service, marks it
 * bound and points the service's status and task handlers at the activity's handler before
 * notifying the activity; on disconnect it reverses these steps.
 */
package com.welsazo.simulator;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceBindConnection implements ServiceConnection {
	ServiceBindConnection(ActivityService owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(final ComponentName name, IBinder service) {
		this.owner.downloadService = ((DownloadBinder) service).getService();
		this.owner.serviceBound = true;

		this.owner.downloadService.setStatusHandler(this.owner.handler);
		this.owner.downloadService.setTaskHandler(this.owner.handler);

		// Called last, so the owner sees the handlers already set.
		this.owner.onDownloadServiceConnected();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		this.owner.onDownloadServiceDisconnected();
		this.owner.releaseResources();
		// Handlers are cleared while downloadService is still set; nulling it first would make
		// these calls fail.
		this.owner.downloadService.setStatusHandler(null);
		this.owner.downloadService.setTaskHandler(null);

		this.owner.downloadService = null;
		this.owner.serviceBound = false;
	}

	final ActivityService owner;
}
