// Stand-in for the MAME4all emulator (a host program that is not rebuilt): started with a game it
// begins a session, started without one it shows the session's game; Back quits the session.
package com.seleuco.mame4all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class MAME4all extends Activity {
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		Intent i = getIntent();
		if (i.getStringExtra("pkgname") != null)
			Emulator.game = i.getStringExtra("pkgname");
		TextView text = new TextView(this);
		text.setText("游戏: " + Emulator.game + "\n按键: " + i.getIntExtra("numofbutton", 4)
				+ "  B+X: " + i.getIntExtra("bplusx", 0));
		setContentView(text);
	}

	@Override
	public void onBackPressed() {
		Emulator.game = null;
		super.onBackPressed();
	}
}
