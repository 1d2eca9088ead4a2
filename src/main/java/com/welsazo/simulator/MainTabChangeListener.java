/*
 * Forwards every tab change to ActivityMain.updateTabIcons, ignoring which tab id was chosen.
 */
package com.welsazo.simulator;

import android.widget.TabHost;

final class MainTabChangeListener implements TabHost.OnTabChangeListener {
	MainTabChangeListener(ActivityMain owner) {
		this.owner = owner;
	}

	@Override
	public final void onTabChanged(final String tabId) {
		this.owner.updateTabIcons();
	}

	final ActivityMain owner;
}
