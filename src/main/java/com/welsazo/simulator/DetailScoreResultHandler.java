package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.welsazo.simulator.protocol.RatingResult;
import com.welsazo.simulator.util.AppUtils;

import java.util.HashMap;

/**
 * The rating server's reply on the detail page (obj a RatingResult, null on failure): tells the
 * user the result and shows the new score (out of 10) on the page's stars.
 */
final class DetailScoreResultHandler extends Handler {
	private final ActivityGameDetail activity;

	DetailScoreResultHandler(ActivityGameDetail activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		RatingResult r = (RatingResult) msg.obj;
		if (r == null || r.result != 0) {
			AppUtils.showToast(activity, "评分失败，请稍候重试！", Toast.LENGTH_SHORT);
		} else if (r.gameId.equals(activity.gameId)) {
			AppUtils.showToast(activity, "评分成功！", Toast.LENGTH_SHORT);
			if (activity.ratingBar != null) {
				activity.ratingBar.setRating(activity.ratingBar.getNumStars() * Float.parseFloat(r.score) / 10);
			}
		}
		if (r != null && r.gameId.equals(activity.gameId)) {
			HashMap map = new HashMap();
			map.put("result", String.valueOf(r.result));
			map.put("score", r.score);
			map.put("gameid", activity.gameId);
			map.put("gamename", activity.gameName);
			MobclickAgent.onEvent(activity, "game_score", map);
		}
	}
}
