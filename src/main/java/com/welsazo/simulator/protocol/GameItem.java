package com.welsazo.simulator.protocol;

/**
 * One game of a game list.
 */
public class GameItem {
	public String gameId, gameName, iconUrl, rating;
	public int downloadCount;
	public String fileName, downloadUrl;
	public int numOfButton, bplusX;
}
