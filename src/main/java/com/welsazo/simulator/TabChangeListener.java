package com.welsazo.simulator;

import android.widget.TabHost;

/**
 * Keeps the tab indicators in step with the selected tab.
 */
final class TabChangeListener implements
		TabHost.OnTabChangeListener {
	final ChannelInfoHandler owner;

	TabChangeListener(ChannelInfoHandler owner) {
		this.owner = owner;
	}

	public final void onTabChanged(String tabId) {
		this.owner.activity.refreshTabIcons();
	}
}
