/*
 * Handles the rating server's reply on the page's handler. A RatingResult in the message is
 * checked against the game being rated, logged as a "game_score" event and reported by toast; on
 * success the game's stored rating takes the returned score.
 */
package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welsazo.simulator.protocol.RatingResult;
import com.welsazo.simulator.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class ScoreResultHandler extends Handler {
	final ActivityGameMgrPage page;

	ScoreResultHandler(ActivityGameMgrPage page) {
		super();
		this.page = page;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// With no game recorded, every reply is reported as a failure.
		if (page.selectedGame == null) {
			AppUtils.showToast(page, "评分失败，请稍候再试！", Toast.LENGTH_SHORT);
		} else {
			RatingResult ratingresult = (RatingResult) message.obj;
			// Replies that are empty or for another game are ignored silently.
			if (ratingresult != null && ratingresult.gameId.compareTo(page.selectedGame.mGameID) == 0) {
				HashMap hashmap = new HashMap();
				hashmap.put("result", String.valueOf(ratingresult.result));
				hashmap.put("score", ratingresult.score);
				hashmap.put("gameid", page.selectedGame.mGameID);
				hashmap.put("gamename", page.selectedGame.mGameName);
				MobclickAgent.onEvent(page, "game_score", hashmap);
				if (ratingresult.result != 0) {
					AppUtils.showToast(page, "评分失败，请稍候重试！", Toast.LENGTH_SHORT);
				} else {
					AppUtils.showToast(page, "评分成功！", Toast.LENGTH_SHORT);
					page.selectedGame.mRating = Float.parseFloat(ratingresult.score);
				}
			}
		}
	}
}
