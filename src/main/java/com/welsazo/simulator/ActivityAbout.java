/*
 * Shows the about layout and fills its version text view with the string AppUtils.getVersionName
 * returns for this activity.
 */
package com.welsazo.simulator;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.util.AppUtils;

public class ActivityAbout extends Activity {

    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.about);
	TextView textView = (TextView) findViewById(R.id.textViewVersion);
	textView.setText(AppUtils.getVersionName(this));
    }
}
