/*
 * Dialog button handler that closes the page's managed dialog with id 1, the id
 * GameItemTouchListener shows.
 */
package com.welsazo.simulator;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final ActivityGameMgrPage page;

	DialogDismissClickListener(ActivityGameMgrPage page) {
		this.page = page;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		page.dismissDialog(1);
	}
}
