package com.welsazo.simulator;

import android.content.DialogInterface;

/**
 * Cancel in the detail page's delete confirmation: closes the dialog.
 */
final class CancelDeleteListener implements DialogInterface.OnClickListener {
	CancelDeleteListener(ActivityGameDetail activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
