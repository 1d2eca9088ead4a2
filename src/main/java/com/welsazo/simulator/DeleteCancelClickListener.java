/*
 * Negative-button handler for the delete confirmation dialog that GameDeleteClickListener builds;
 * it only closes the dialog and changes nothing.
 */
package com.welsazo.simulator;

import android.content.DialogInterface;

final class DeleteCancelClickListener implements DialogInterface.OnClickListener {
	final GameDeleteClickListener parent;

	DeleteCancelClickListener(GameDeleteClickListener gamedeleteclicklistener) {
		parent = gamedeleteclicklistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
