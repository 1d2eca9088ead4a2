package com.welsazo.simulator.protocol;

/**
 * Answer to a rating: result 0 ok, 1 unknown game, 2 bad score; score is the new average.
 */
public class RatingResult {
	public String gameId;
	public int result;
	public String score;
}
