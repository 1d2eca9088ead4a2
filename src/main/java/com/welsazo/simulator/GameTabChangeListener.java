/*
 * Forwards every tab change to ActivityGameTab.refreshTabIcons, ignoring which tab id was chosen.
 */
package com.welsazo.simulator;

import android.widget.TabHost;

final class GameTabChangeListener implements TabHost.OnTabChangeListener {
	GameTabChangeListener(ActivityGameTab owner) {
		this.owner = owner;
	}

	@Override
	public final void onTabChanged(final String tabId) {
		this.owner.refreshTabIcons();
	}

	final ActivityGameTab owner;
}
