/*
 * Receives the end of an update download from the update library and, on result 0, shows a short
 * fixed toast over ActivityMain.
 */
package com.welsazo.simulator;

import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;

final class MainDownloadListener implements UmengDownloadListener {

	MainDownloadListener(ActivityMain owner) {
		this.owner = owner;
	}

	@Override
	public final void OnDownloadEnd(final int result) {
		// Only result 0 shows a toast; every other result is silent.
		if (result == 0) {
			Toast.makeText(this.owner, "\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT)
					.show();
		}
	}

	final ActivityMain owner;
}
