/*
 * Pause button of a download row: it posts message 0 with the row position and the pause button
 * id, and the adapter's handler pauses that task.
 */
package com.welsazo.simulator;

import android.view.View;

import com.ae22c6013.lite.R;

final class PauseClickListener implements View.OnClickListener {
	final DownloadingGameAdapter adapter;
	private final int position;

	PauseClickListener(DownloadingGameAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		this.adapter.handler.obtainMessage(0, this.position,
				R.id.itemdetail_btn_pause).sendToTarget();
	}
}
