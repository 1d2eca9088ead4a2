/*
 * Submit handler for the scoring dialog. It closes the dialog and, when a game is recorded, sends
 * its score to the rating URL through a lazily created XmlLoader, whose reply reaches the page's
 * handler.
 */
package com.welsazo.simulator;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RatingBar;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.protocol.RatingHandler;
import com.welsazo.simulator.xmlloader.XmlLoader;

final class ScoreSubmitClickListener implements DialogInterface.OnClickListener {
	final ActivityGameMgrPage page;
	private final View dialogView;

	ScoreSubmitClickListener(ActivityGameMgrPage page, View view) {
		this.page = page;
		dialogView = view;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		page.dismissDialog(1);
		if (page.selectedGame != null) {
			if (page.loader == null)
				page.loader = new XmlLoader();
			RatingBar ratingbar = (RatingBar) dialogView.findViewById(R.id.score_ratingBar);
			// Stars are converted to a 0-10 score: 4 of 5 stars gives 8.0, sent as "&score=8.0".
			String urlStr = page.getResources().getString(R.string.score_url) + "?gameid=" + page.selectedGame.mGameID + "&score=" + 10F * ratingbar.getRating() / ratingbar.getNumStars();
			page.loader.loadUrl(urlStr, new RatingHandler(), page.handler);
		}
	}
}
