/*
 * Shows a row of channel tabs whose list is fetched from the URL resource given to setTabArgs,
 * each tab hosting an ActivityGameListView for one channel. On the first resume it creates the
 * XmlLoader and loads from the network, or from the cached copy when offline, with responseHandler
 * as the receiver of the result. handleChannelMessage turns the returned TabList into tabs once,
 * blanks the widget's strip drawables through reflection, styles the indicators with
 * refreshTabIcons and installs a tab change listener. Subclasses must call setTabArgs in onCreate,
 * since titleResId is first read in onResume.
 */
package com.welsazo.simulator;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.protocol.ChannelInfo;
import com.welsazo.simulator.protocol.TabList;
import com.welsazo.simulator.protocol.TabsHandler;
import com.welsazo.simulator.util.AppUtils;
import com.welsazo.simulator.xmlloader.XmlLoader;

import java.lang.reflect.Field;

public class ActivityGameTab extends ActivityGroup
{	  

    /**
     * Created in onResume, so handleChannelMessage and loadChannelsIfNeeded depend on onResume
     * having run first.
     */
    XmlLoader channelClient = null;
    /**
     * Makes loadChannelsIfNeeded act only once; every later call returns at once.
     */
    private boolean firstLoad = true;

	TabHost tabHost = null;
	TabWidget tabWidget = null;
	
	private int titleResId;
	int channelType;
	private String tabName;

	private LinearLayout tabsLayout = null;
	private RelativeLayout netbreakLayout = null;
	private RelativeLayout loadingLayout = null;
	
	/**
	 * Set once the tabs are built; from then on handleChannelMessage ignores every message, so a
	 * repeated reply cannot add the tabs a second time.
	 */
	private boolean dataLoaded = false;	
	/**
	 * Limits the loading work in onResume to the first resume; coming back to this activity later
	 * does not reload.
	 */
	private boolean resumeFirstTime = true;	
	
	
	/**
	 * Passed to loadUrl and loadFromCache as the target for their results.
	 */
	Handler responseHandler = new GameTabHandler(this);
	
	private DownloadService.NetworkMonitorReceiver networkReceiver = null;
	
	/**
	 * Compares each indicator's position with the current tab: the selected one shows its icon and
	 * a white title, while the rest hide the icon (INVISIBLE keeps its space, so the indicators do
	 * not shift) and use the ARGB color 0xffaee2f6. Every indicator must contain top_menu_ico and
	 * top_tab_title, as those inflated from top_indicator do.
	 */
	final void refreshTabIcons()
	{
		for ( int i = 0; i < tabWidget.getChildCount(); i++ )
		{
			View view = tabWidget.getChildAt(i);
			
			ImageView icon = (ImageView) view.findViewById(R.id.top_menu_ico);
			TextView title = (TextView) view.findViewById(R.id.top_tab_title);
			
			if ( tabHost.getCurrentTab() == i )
			{
				icon.setVisibility(View.VISIBLE);
				title.setTextColor(Color.WHITE);
			}
			else
			{
				icon.setVisibility(View.INVISIBLE);				
				title.setTextColor(0xffaee2f6);
			}
		}		
	}
	
    /**
     * Reached when neither the network nor the cache gave data (from handleChannelMessage and
     * onResume); only the first call changes the layout.
     */
    private void loadChannelsIfNeeded() 
    {
        if ( firstLoad == false )
            return;

        firstLoad = false;

        // firstLoad was just cleared, so the net-break view is what gets shown
        if ( firstLoad )
	{
            tabsLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            netbreakLayout.setVisibility(View.GONE);

			if ( !(dataLoaded) )
				channelClient.loadUrl(getString(titleResId), new TabsHandler(), responseHandler);
		}
        else
        {
            
            tabsLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            netbreakLayout.setVisibility(View.VISIBLE);
        }
    }    	
    
	/**
	 * Stores values read later: titleResId names the string passed to loadUrl and mapped to the
	 * cache path, and tabName is forwarded to every tab's intent as TABNAME.
	 */
	public final void setTabArgs(int titleResId, int channelType, String tabName) 
	{
		this.titleResId = titleResId;
		this.channelType = channelType;
		this.tabName = tabName;
	}
	
	Field leftStripField;
    Field rightStripField;
	
    /**
     * Receives a loader reply whose obj is a TabList or null and whose what is a status code. Only
     * 101 and 102 with null data are handled specially; any other message, or one carrying data,
     * hides the loading view and, when data is present, builds the tabs.
     */
    protected final void handleChannelMessage(Message msg)
    {        
        if ( dataLoaded )
            return;

        TabList data = (TabList) msg.obj;
        
        // 101: the request failed, 102: the network failed
        if ( msg.what == 101 )
        {
            if ( data == null )
            {                
                // With no data from a 101 reply it falls back to the cached copy of the same URL;
                // if that cannot be loaded either, the net-break view is shown.
                String url = AppUtils.getCachePath(getString(titleResId));

                if ( !(AppUtils.loadFromCache(ActivityGameTab.this.channelClient, new TabsHandler(), url, responseHandler)) )
                    loadChannelsIfNeeded();

                return;
            }
        }
        else 
        if ( msg.what == 102 )
        {
            if ( data == null )
                return;
        }   

        // Every reply that gets past the checks above hides the loading view, even a non-null-data
        // path that adds nothing.
        loadingLayout.setVisibility(View.GONE);

        
        if(data!=null)
        {
            // data.count bounds the loop, so data.data must hold at least that many ChannelInfo
            // entries or get(index) throws.
            int count = Integer.parseInt(data.count);
            for(int index = 0;index < count;index++)
            {
                ChannelInfo channelInfo = data.data.get(index);
                // Each tab runs its own ActivityGameListView inside this group, told which channel
                // to show through the TITLE, URL and TABNAME extras.
                Intent gameInfoIntent = new Intent();
                gameInfoIntent.setClass(ActivityGameTab.this, ActivityGameListView.class);
                gameInfoIntent.putExtra("TITLE", channelInfo.title);
                gameInfoIntent.putExtra("URL", channelInfo.special_url);
                gameInfoIntent.putExtra("TABNAME", tabName);

				LayoutInflater inflater = LayoutInflater.from(this);			
				View tabIndicator = inflater.inflate(R.layout.top_indicator, null);					 
			
				ImageView icon = (ImageView) tabIndicator.findViewById(R.id.top_menu_ico);
				icon.setVisibility(View.INVISIBLE);

				TextView title = (TextView) tabIndicator.findViewById(R.id.top_tab_title);		
				title.setText(channelInfo.title);	
				
				// Appending the index keeps tab tags unique even when two channels share a title,
				// e.g. "Hot0" and "Hot1".
				tabHost.addTab(tabHost.newTabSpec(channelInfo.title + index)
						.setIndicator(tabIndicator)
						.setContent(gameInfoIntent)
				);
            }
            
            // TabWidget draws strips under the tabs from private drawable fields; setting them to
            // the blank drawable hides them. On SDK level 7 and below the code looks for the
            // mBottom-prefixed field names instead.
            String fieldNameLeftStrip = "mLeftStrip";
            String fieldNameRightStrip = "mRightStrip";		
            if(Integer.parseInt(android.os.Build.VERSION.SDK) <=7)
            {
                fieldNameLeftStrip = "mBottomLeftStrip";
                fieldNameRightStrip = "mBottomRightStrip";
            }
			
    		try 
    		{				
    			leftStripField = tabWidget.getClass().getDeclaredField(fieldNameLeftStrip);
    			rightStripField = tabWidget.getClass().getDeclaredField(fieldNameRightStrip);
    			
    			if (!leftStripField.isAccessible())
    				leftStripField.setAccessible(true);
    			
    			if (!rightStripField.isAccessible())
    				rightStripField.setAccessible(true);
    			
    			leftStripField.set(tabWidget, getResources().getDrawable(R.drawable.blank));
    			rightStripField.set(tabWidget, getResources().getDrawable(R.drawable.blank));
    		} 
    		catch (Exception e) 
    		{
    			// If a field is missing the exception is only printed and the tabs keep their
    			// default strips; the rest of the setup still runs.
    			e.printStackTrace();
    		}		
    		
			// Run after all tabs exist so the initially current tab gets the selected style.
			refreshTabIcons();

    		tabHost.setOnTabChangedListener(new GameTabChangeListener(this));
                    		
    		dataLoaded = true;        
        
        }
    }        
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tabs_top);

		// setup with the local activity manager must come before any tab is added, because tab
		// content is given as intents launched inside this group.
		tabHost = (TabHost) findViewById(R.id.tabhost);

    	tabHost.setup(this.getLocalActivityManager());

    	tabWidget = (TabWidget) findViewById(android.R.id.tabs);

        tabsLayout = (LinearLayout) findViewById(R.id.layoutTabs);
        netbreakLayout = (RelativeLayout) findViewById(R.id.layoutNetbreak);
        loadingLayout = (RelativeLayout) findViewById(R.id.layoutTabLoading);

        // Tabs start visible and the net-break view hidden; the loading view keeps its layout
        // visibility until a reply arrives.
        tabsLayout.setVisibility(View.VISIBLE);
        netbreakLayout.setVisibility(View.GONE);
        
        Button linkWireless = (Button) findViewById(R.id.btnLink);
		linkWireless.setOnClickListener(new WirelessSettingsClickListener(this));		
	}	

	/**
	 * Back exits the whole app instead of leaving this tab group.
	 */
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
	protected void onResume() 
	{
		super.onResume();
		
		if ( resumeFirstTime )
		{
			resumeFirstTime = false;
	        	// A network type of 0 or more counts as connected; a negative value sends the load
	        	// to the cache instead.
	        	boolean isNetConnected = (AppUtils.getNetworkType(ActivityGameTab.this) >= 0);

	    		channelClient = new XmlLoader();

			String url = getString(titleResId);
			
	        	if ( isNetConnected )
	     			channelClient.loadUrl(url, new TabsHandler(), responseHandler);
	        	else
	        	{
				// Offline, the same URL is mapped to its cache path; if no cached copy loads,
				// loadChannelsIfNeeded shows the net-break view.
				url = AppUtils.getCachePath(url);

				if ( !(AppUtils.loadFromCache(this.channelClient, new TabsHandler(), url, responseHandler)) )
	            			loadChannelsIfNeeded();
	   		}
		}
	}	
	
	


}
