/*
 * Closes ActivityThumbImage when any item in its list is tapped; the position and id are not used.
 */
package com.welsazo.simulator;

import android.view.View;
import android.widget.AdapterView;

final class ThumbItemClickListener implements
		AdapterView.OnItemClickListener {
	ThumbItemClickListener(ActivityThumbImage owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position,
			final long id) {
		this.owner.finish();
	}

	final ActivityThumbImage owner;
}
