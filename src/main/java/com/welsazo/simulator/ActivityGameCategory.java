/*
 * Sets up the category tab: after the parent's onCreate, it passes the category URL string
 * resource, the raw gamecategory resource and the label 类别 to setTabArgs, and it sends back
 * presses to AppUtils.handleBackKey.
 */
package com.welsazo.simulator;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.util.AppUtils;

public class ActivityGameCategory extends ActivityGameTab {
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	super
		.setTabArgs(R.string.category_tab_url, R.raw.gamecategory,
			"类别");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    AppUtils.handleBackKey(this);
	    return true;
	} else {
	    return super.onKeyDown(keyCode, event);
	}
    }

    public void onResume() {
	super.onResume();
    }
}
