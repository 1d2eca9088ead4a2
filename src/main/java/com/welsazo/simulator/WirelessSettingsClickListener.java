/*
 * Opens the system wireless settings screen from ActivityGameTab when its view is tapped, using
 * the platform's ACTION_WIRELESS_SETTINGS intent.
 */
package com.welsazo.simulator;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WirelessSettingsClickListener implements
		View.OnClickListener {

	WirelessSettingsClickListener(ActivityGameTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);

		this.owner.startActivity(intent);
	}

	final ActivityGameTab owner;
}
