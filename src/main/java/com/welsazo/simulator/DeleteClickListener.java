/*
 * Delete button of a download row: it posts message 0 with the row position and the delete button
 * id, so the adapter's handler asks for confirmation first.
 */
package com.welsazo.simulator;

import android.view.View;

import com.ae22c6013.lite.R;

final class DeleteClickListener implements View.OnClickListener {
	final DownloadingGameAdapter adapter;
	private final int position;

	DeleteClickListener(DownloadingGameAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		this.adapter.handler.obtainMessage(0, this.position,
				R.id.itemdetail_btn_delete).sendToTarget();
	}
}
