/*
 * Ties ActivityMain to DownloadService: on connect it stores the service, registers the activity
 * as its listener, records the finished-task count, marks it bound and schedules
 * MainLaunchRunnable; on disconnect it clears both.
 */
package com.welsazo.simulator;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

final class MainServiceConnection implements ServiceConnection {
	MainServiceConnection(ActivityMain owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder service) {
		this.owner.downloadService = ((DownloadBinder) service).getService();
		this.owner.downloadService.setListener(this.owner);
		this.owner.lastMyGameCount = this.owner.downloadService.getFinishedTasks().size();
		this.owner.serviceBound = true;

		// The main layout is set up 2000 ms after the connection, on the thread that created this
		// Handler.
		new Handler().postDelayed(new MainLaunchRunnable(this), 2000L);
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
		this.owner.downloadService = null;
		this.owner.serviceBound = false;
	}

	final ActivityMain owner;
}
