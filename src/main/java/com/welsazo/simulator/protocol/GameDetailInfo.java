package com.welsazo.simulator.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's full info, shown by the detail page.
 */
public class GameDetailInfo {
	public String gameId, name, description, rating, iconUrl, downloadUrl, fileName, language, type, updateTime;
	public int size, downloadCount, numOfButton, bplusX;
	public List<String> screenshots = new ArrayList<String>();
}
