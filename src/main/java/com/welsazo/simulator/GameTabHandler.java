/*
 * Passes every message, whatever its what code, to ActivityGameTab.handleChannelMessage after the
 * base Handler's handling.
 */
package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;

final class GameTabHandler extends Handler {
	GameTabHandler(ActivityGameTab owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		this.owner.handleChannelMessage(message);
	}

	final ActivityGameTab owner;
}
