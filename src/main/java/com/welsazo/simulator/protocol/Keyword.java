package com.welsazo.simulator.protocol;

/**
 * A hot keyword and its hotness (an integer as text).
 */
public class Keyword {
	public String value, hot;
}
