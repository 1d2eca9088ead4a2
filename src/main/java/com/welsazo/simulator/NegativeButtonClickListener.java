/*
 * Bridges a View click on the negative button to a DialogInterface listener, passing along the
 * MessageDialog the button belongs to.
 */
package com.welsazo.simulator;

import android.content.DialogInterface;
import android.view.View;

/**
 * Calls the builder's negative listener with DialogInterface.BUTTON_NEGATIVE.
 */
final class NegativeButtonClickListener implements View.OnClickListener {
	private final MessageDialog dialog;
	final AlertDialogBuilder builder;

	NegativeButtonClickListener(AlertDialogBuilder builder, MessageDialog popup) {
		this.builder = builder;
		this.dialog = popup;
	}

	@Override
	public final void onClick(final View view) {
		// The listener is read at click time, so a later setNegativeButton call changes what runs;
		// create installs this class only when it was non-null.
		this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
