package com.welsazo.simulator;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards a list-row tap to the builder's item listener, passing the dialog and the tapped
 * position; with no listener set the tap is ignored.
 */
final class DialogItemClickListener implements
		AdapterView.OnItemClickListener {
	final AlertDialogBuilder builder;
	private final MessageDialog dialog;

	DialogItemClickListener(AlertDialogBuilder builder, MessageDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	/**
	 * The position p is handed on as the "which" argument, so listeners see the row index.
	 */
	public final void onItemClick(AdapterView parent, View v, int p, long id) {
		if (this.builder.itemListener != null)
			this.builder.itemListener.onClick(this.dialog, p);
	}
}
