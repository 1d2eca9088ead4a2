package com.welsazo.simulator;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system wireless settings screen, started from the owning activity.
 */
final class WirelessSettingsClickListener implements
		View.OnClickListener {

	WirelessSettingsClickListener(ActivityGameTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		// This intent action string is the one Settings.ACTION_WIRELESS_SETTINGS holds.
		Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");

		this.owner.startActivity(intent);
	}

	final ActivityGameTab owner;
}
