/*
 * Stores the game list delivered in the message on the download service. When the load ends with
 * what 101 and no list, it requests the recommend list from a fixed server URL with a
 * GameListParser and sends the result to the service's messageHandler.
 */
package com.welsazo.simulator;

import android.os.Handler;
import android.os.Message;

import com.welsazo.simulator.protocol.GameList;
import com.welsazo.simulator.protocol.GameListParser;
import com.welsazo.simulator.util.AppUtils;

final class GameListHandler extends Handler {
	final DownloadService service;

	GameListHandler(DownloadService service) {
		this.service = service;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.service.gameList = (GameList) msg.obj;

		if ((msg.what == 101) && (this.service.gameList == null)) {
			String url = AppUtils
					.formatUrl("http://203.0.113.10/app/jieji/info_00/other_url/emgame/recommend");

			AppUtils.loadXml(this.service.context, new GameListParser(), url,
					this.service.messageHandler);
		}
	}
}
