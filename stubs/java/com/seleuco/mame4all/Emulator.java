// Stand-in for the MAME4all emulator's state: answers from whether a MAME4all activity is running.
package com.seleuco.mame4all;

public class Emulator {
	static int created, resumed;

	/** True while a MAME4all activity exists (created, not destroyed). */
	public static boolean isEmulating() {
		return created > 0;
	}

	/** True while a MAME4all activity is in the foreground. */
	public static boolean isUesrPlaying() {
		return resumed > 0;
	}
}
