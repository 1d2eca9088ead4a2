/*
 * Opens ActivityGuide from ActivitySetting when its view is tapped, so the guide can be seen
 * again.
 */
package com.welsazo.simulator;

import android.content.Intent;
import android.view.View;

final class SettingGuideClickListener implements View.OnClickListener {

	SettingGuideClickListener(final ActivitySetting owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent(this.owner, ActivityGuide.class);
		this.owner.startActivity(intent);
	}

	final ActivitySetting owner;
}
