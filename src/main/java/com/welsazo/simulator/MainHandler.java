/*
 * Refreshes ActivityMain's notify sign for every message it receives; the message's contents are
 * not read.
 */
package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
	MainHandler(ActivityMain owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		this.owner.updateNotifySign();
	}

	final ActivityMain owner;
}
