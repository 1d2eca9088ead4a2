package com.welsazo.simulator;

import android.widget.AdapterView;
import android.view.View;

/**
 * Passes the clicked row index as the 'which' value of the builder's item listener.
 */
final class DialogItemClickListener implements AdapterView.OnItemClickListener {
	private final MessageDialog dialog;
	final AlertDialogBuilder builder;

	DialogItemClickListener(AlertDialogBuilder owner, MessageDialog dialog) {
		this.builder = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position,
			final long id) {
		// itemListener may be null if setItems was given none; the tap is then ignored.
		if (this.builder.itemListener != null)
			this.builder.itemListener.onClick(this.dialog, position);
	}
}
