/*
 * Home tab: an ActivityGameTab set up with the home URL resource, the raw homepage resource as
 * channel type and the tab name 主页, with Back exiting the app as in the parent.
 */
package com.welsazo.simulator;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.util.AppUtils;

public class ActivityMainPage extends ActivityGameTab
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {        
        super.onCreate(savedInstanceState);        
        
        // Works after super.onCreate because the parent first reads these values in onResume.
        setTabArgs(R.string.home_tab_url, R.raw.homepage, "主页");
    } 
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			AppUtils.exitApp(this);
			return true;
		} 
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() 
	{
	        super.onResume();
	}
}
