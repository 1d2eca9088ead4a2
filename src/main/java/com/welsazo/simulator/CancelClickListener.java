/*
 * Negative-button listener of the delete confirmation: it only closes the dialog, so the task
 * stays as it was.
 */
package com.welsazo.simulator;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final AdapterActionHandler handler;

	CancelClickListener(AdapterActionHandler handler) {
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
