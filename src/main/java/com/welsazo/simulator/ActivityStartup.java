/*
 * Start-up goes ahead only if AppUtils.isPackageValid passes; then DownloadService is started and
 * bound. When the binder arrives, the service reference is kept, StartupRunnable runs at once on
 * that thread, and the activity finishes.
 */
package com.welsazo.simulator;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.util.AppUtils;

/**
 * The launcher: shows the start-up screen, starts and binds DownloadService when the package is
 * valid, then opens the main window through StartupRunnable and closes.
 */
public class ActivityStartup extends Activity {
	DownloadService downloadService = null;
	boolean bound;

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to DownloadBinder, which is the type DownloadService.onBind
			// returns.
			downloadService = ((DownloadBinder) service).getService();
			new StartupRunnable(ActivityStartup.this).run();
			finish();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			downloadService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startup);
		// On a failed check nothing is started or bound and bound stays false, so onDestroy skips
		// unbinding and the start-up layout stays.
		if (!AppUtils.isPackageValid(this, getPackageName()))
			return;
		Intent intent = new Intent(this, DownloadService.class);
		// Starting as well as binding keeps the service running after this activity unbinds in
		// onDestroy.
		startService(intent);
		bindService(intent, connection, BIND_AUTO_CREATE);
		bound = true;
	}

	@Override
	protected void onDestroy() {
		if (bound)
			unbindService(connection);
		super.onDestroy();
	}
}
