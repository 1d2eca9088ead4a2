/*
 * Wraps a DownloadService, so code holding this binder can reach the service object through
 * getService.
 */
package com.welsazo.simulator;

import android.os.Binder;

public final class DownloadBinder extends Binder {
	final DownloadService service;

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}

	public DownloadService getService() {
		return this.service;
	}

}
