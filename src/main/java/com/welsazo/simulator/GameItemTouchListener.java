/*
 * Touch handler on a managed row's rating bar that opens the scoring dialog for that row's game.
 */
package com.welsazo.simulator;

import android.view.MotionEvent;
import android.view.View;

import com.welsazo.simulator.protocol.GameTaskInfo;

final class GameItemTouchListener implements android.view.View.OnTouchListener {
	final MyGameListAdapter adapter;
	private final GameTaskInfo gameInfo;

	GameItemTouchListener(MyGameListAdapter adapter, GameTaskInfo gametaskinfo) {
		super();
		this.adapter = adapter;
		gameInfo = gametaskinfo;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			adapter.page.selectedGame = gameInfo;
			adapter.page.showDialog(1);
		}
		// Returning true consumes each touch, so the bar's own rating does not move under the
		// finger.
		return true;
	}
}
