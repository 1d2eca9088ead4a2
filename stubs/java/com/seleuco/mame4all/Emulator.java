// Stand-in for the MAME4all emulator's state: its game session, which outlives the emulator's activity.
package com.seleuco.mame4all;

public class Emulator {
	/** The game file of the session, null when none runs. */
	static String game;

	/** True while a game session runs (started, not quit). */
	public static boolean isEmulating() {
		return game != null;
	}

	/** True while the user has not quit the session's game. */
	public static boolean isUesrPlaying() {
		return game != null;
	}
}
