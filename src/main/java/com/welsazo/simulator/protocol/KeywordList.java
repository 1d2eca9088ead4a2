package com.welsazo.simulator.protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot search keywords.
 */
public class KeywordList {
	public List<Keyword> keywords = new ArrayList<Keyword>();
}
