/*
 * Dialog shown with the R.style.Dialog theme, whose message text can be changed after it is built.
 */
package com.welsazo.simulator;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ae22c6013.lite.R;

public final class MessageDialog extends Dialog {
	public MessageDialog(Context context) {
		super(context, R.style.Dialog);
	}

	/**
	 * Call only after a content view holding R.id.message is set, as AlertDialogBuilder.create
	 * does; otherwise no TextView is found.
	 */
	public final void setMessage(final String message) {
		TextView textView = (TextView) findViewById(R.id.message);
		textView.setText(message);
	}
}
