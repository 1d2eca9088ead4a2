package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;

import com.welsazo.simulator.protocol.KeywordList;

import java.util.Collections;

/**
 * Receives the keyword list in message.obj and fills the keyword view; a null list leaves the
 * screen unchanged.
 */
final class SearchResultHandler extends Handler {
	SearchResultHandler(ActivitySearchPage owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);

		this.owner.keywordList = (KeywordList) message.obj;

		if (this.owner.keywordList != null) {
			// Show at most 12 randomly chosen keywords
			final int min = Math.min(this.owner.keywordList.keywords.size(), 12);
			Collections.shuffle(this.owner.keywordList.keywords);
			for (int i = 0; i < min; i++) {
				// hot must parse as an int, or Integer.parseInt throws NumberFormatException; it is
				// scaled down by 100, so "250" gives 2.
				final int size = Integer.parseInt(this.owner.keywordList.keywords
						.get(i).hot) / 100;
				this.owner.keywordView.setHotKey(
						i,
						this.owner.keywordList.keywords
								.get(i).value, size);
			}
			// The container is cleared so the keyword view is its only child.
			this.owner.container.removeAllViews();
			this.owner.container.addView(this.owner.keywordView, 0);
		}
	}

	final ActivitySearchPage owner;
}
