package com.welsazo.simulator;

import android.os.Handler;

/**
 * Pull-to-refresh of the downloads list: redraws it from the service.
 */
final class PageRefreshHolder implements SimpleCallback {
	final ActivityDownloadPage page;

	PageRefreshHolder(ActivityDownloadPage page) {
		this.page = page;
	}

	@Override
	public final void onFinished() {
		new Handler().post(new PageResetRunnable(this));
	}
}
