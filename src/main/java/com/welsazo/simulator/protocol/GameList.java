package com.welsazo.simulator.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of games (a channel page, the recommend list or search results).
 */
public class GameList {
	public List<GameItem> games = new ArrayList<GameItem>();
}
