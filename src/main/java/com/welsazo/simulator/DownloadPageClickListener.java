/*
 * Opens ActivityMain from the download page with the int extra "tab" set to 2.
 */
package com.welsazo.simulator;

import android.content.Intent;
import android.view.View;

final class DownloadPageClickListener implements View.OnClickListener {
	DownloadPageClickListener(ActivityDownloadPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		final Intent intent = new Intent(this.owner, ActivityMain.class);

		// StartupRunnable uses the same "tab" key with the values 0 or 2.
		intent.putExtra("tab", 2);
		this.owner.startActivity(intent);
	}

	final ActivityDownloadPage owner;
}
