/*
 * Handler tied to a DownloadService; handleMessage only defers to the base Handler, so messages
 * get no handling of their own here.
 */
package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
