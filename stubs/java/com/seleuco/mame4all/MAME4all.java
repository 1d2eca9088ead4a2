// Stand-in for the MAME4all emulator (a host program that is not rebuilt): shows the game and button layout it was started with.
package com.seleuco.mame4all;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class MAME4all extends Activity {
	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		Emulator.created++;
		Intent i = getIntent();
		TextView text = new TextView(this);
		text.setText("游戏: " + i.getStringExtra("pkgname") + "\n按键: " + i.getIntExtra("numofbutton", 4)
				+ "  B+X: " + i.getIntExtra("bplusx", 0));
		setContentView(text);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Emulator.resumed++;
	}

	@Override
	protected void onPause() {
		Emulator.resumed--;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Emulator.created--;
		super.onDestroy();
	}
}
