/*
 * Hosts the app's five bottom tabs (home, category, game manager, search, download), each running
 * its own activity inside this group. onCreate sets up Umeng analytics, updates and feedback, may
 * add a home-screen shortcut and posts MainServiceStartRunnable; onResume may bind DownloadService
 * and posts MainInitRunnable, and initTabs needs downloadService already set. updateTabIcons and
 * updateNotifySign restyle the indicators and count badges from the service's task lists, and
 * onResume also starts the MAME4all emulator when the intent names a game package.
 */
package com.welsazo.simulator;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.seleuco.mame4all.Emulator;
import com.seleuco.mame4all.MAME4all;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;
import com.welsazo.simulator.util.AppUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.NotificationType;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityMain extends ActivityGroup
{
	private TabHost tabHost;
	
	private TabWidget tabWidget;
    
    /**
     * While false, every onResume posts MainInitRunnable again after two seconds.
     */
    boolean introShown = false;
    
    /**
     * Read by initTabs, updateTabIcons, updateNotifySign and onResume; initTabs dereferences it
     * without a null check.
     */
    protected DownloadService downloadService = null;
	
	/**
	 * Number of finished tasks seen the last time the game manager tab (index 2) was current; that
	 * tab's badge counts only finished tasks added since.
	 */
	int lastMyGameCount = 0;

	Field leftStripField;
    Field rightStripField;
    
    /**
     * These three arrays are indexed by tab position and must stay in the same order as the tab
     * specs built in initTabs.
     */
    private int normalIcons[] = { R.drawable.mainpage_icon_nor, R.drawable.gamecategory_icon_nor, R.drawable.gamemgr_icon_nor, R.drawable.search_icon_nor, R.drawable.download_icon_nor};
    private int selectedIcons[] = { R.drawable.mainpage_icon_down, R.drawable.gamecategory_icon_down, R.drawable.gamemgr_icon_down, R.drawable.search_icon_down, R.drawable.download_icon_down};
	private String tabTitles[] = {"主页", "类别", "管理", "搜索", "下载"};
	
	/**
	 * Gives the current tab its selected icon and the others their normal one. When the game
	 * manager tab is current its badge is hidden and the finished count is recorded, which brings
	 * its new-game count back to zero.
	 */
	final void updateTabIcons()
	{
		for ( int index = 0; index < tabWidget.getChildCount(); index++ )
		{
			View view = tabWidget.getChildAt(index);
			
			ImageView icon = (ImageView) view.findViewById(R.id.menu_tab_ico);	
			RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.notifyLayout);
			
			if ( tabHost.getCurrentTab() == index )
			{
				icon.setImageDrawable(getResources().getDrawable(selectedIcons[index]));	
				
				//hide the notice on the game manager tab
				if(index==2)
				{
					rl.setVisibility(View.GONE);
				}
			}
			else
			{
				icon.setImageDrawable(getResources().getDrawable(normalIcons[index]));			
			}			
		}	
		
		if(downloadService!=null){
			//In the game manager tab
			if(tabHost.getCurrentTab() == 2){
				lastMyGameCount = downloadService.getFinishedTasks().size();
			}	
		}
		
	    
	}
	
	private Handler mainHandler = new MainHandler(this);
	public final Handler getMainHandler(){
		return mainHandler;
	}
	
	/**
	 * Refreshes two badges: on the download tab (index 4) the number of downloading tasks, and on
	 * the game manager tab (index 2) the finished tasks gained since lastMyGameCount. Returns
	 * early until both the service and tabHost exist; tabHost is set only by initTabs.
	 */
	public final void updateNotifySign()
	{	
		
		if(downloadService==null||tabHost==null){
			return;
		}
		
		// handleIdle is called on every refresh while no task is downloading.
		if(downloadService.getDownloadingTasks().isEmpty()){
    		downloadService.handleIdle();
		}	
		
		int tabIndex = tabHost.getCurrentTab();
	    //download tab
		int downloadingCount = downloadService.getDownloadingTasks().size(); 
		
	    if(downloadingCount>0){

	    	View view = tabWidget.getChildAt(4);
			RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.notifyLayout);
	    	ImageView notifyBg_1 = (ImageView)view.findViewById(R.id.notice_num_bg_0);
	    	ImageView notifyBg_2 = (ImageView)view.findViewById(R.id.notice_num_bg_1);
	    	TextView notifyTv = (TextView)view.findViewById(R.id.notice_count);
	    	
	    	// Counts over 99 show as "99+", two-digit counts use the wider background
	    	// notice_num_bg_1 and single digits the narrow notice_num_bg_0; e.g. 150 gives "99+",
	    	// 12 gives "12" on the wide one, 3 gives "3" on the narrow one.
	    	if(downloadingCount > 99){
	    		notifyBg_1.setVisibility(View.GONE);
				notifyBg_2.setVisibility(View.VISIBLE);
				notifyTv.setText("99+");
	    	}else if(downloadingCount >= 10){
				notifyBg_1.setVisibility(View.GONE);
				notifyBg_2.setVisibility(View.VISIBLE);
				notifyTv.setText(downloadingCount + "");
	    	}else{
				notifyBg_1.setVisibility(View.VISIBLE);
				notifyBg_2.setVisibility(View.GONE);
				notifyTv.setText(downloadingCount + "");
	    	}
			rl.setVisibility(View.VISIBLE);
	    }else{
	    	View view = tabWidget.getChildAt(4);
			RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.notifyLayout);
			rl.setVisibility(View.GONE);
	    }
	    		
		// For example, 5 finished tasks recorded when the user left tab 2 and 8 now give a badge
		// of 3; a count at or below the recorded one gives zero or less and hides the badge.
		int MygameCount = downloadService.getFinishedTasks().size() - lastMyGameCount;
		
		if(tabIndex!=2){
		
	    	View view = tabWidget.getChildAt(2);
			RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.notifyLayout);
	    	ImageView notifyBg_1 = (ImageView)view.findViewById(R.id.notice_num_bg_0);
	    	ImageView notifyBg_2 = (ImageView)view.findViewById(R.id.notice_num_bg_1);
	    	TextView notifyTv = (TextView)view.findViewById(R.id.notice_count);
	    
	    	if(MygameCount > 0)
	    	{
		    	if(MygameCount > 99){
		    		notifyBg_1.setVisibility(View.GONE);
					notifyBg_2.setVisibility(View.VISIBLE);
					notifyTv.setText("99+");
		    	}else if(MygameCount >= 10){
					notifyBg_1.setVisibility(View.GONE);
					notifyBg_2.setVisibility(View.VISIBLE);
					notifyTv.setText(MygameCount + "");
		    	}else{
					notifyBg_1.setVisibility(View.VISIBLE);
					notifyBg_2.setVisibility(View.GONE);
					notifyTv.setText(MygameCount + "");
		    	}
				rl.setVisibility(View.VISIBLE);
	    	}else{
				rl.setVisibility(View.GONE);
	    	}				
			
		}
		else{
			// While tab 2 is current its badge is left alone and the baseline follows the current
			// finished count.
			lastMyGameCount = downloadService.getFinishedTasks().size();
		}
		
	}	

	protected final void initTabs()
	{		
		tabHost = (TabHost) findViewById(R.id.tabhost);
		
    	tabHost.setup(this.getLocalActivityManager());
    	tabWidget = (TabWidget) findViewById(android.R.id.tabs);
    	// Sizes the tab bar to 76/800 of the screen height, multiplying first so integer division
    	// loses less; a 1280-pixel screen gives 97280 / 800 = 121 pixels.
    	tabWidget.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels * 76 / 800;
    	    	
    	TabHost.TabSpec tabSpec[] = new TabHost.TabSpec[5];

    	tabSpec[0] = tabHost.newTabSpec("tabHome");
    	tabSpec[1] = tabHost.newTabSpec("tabCategory");
    	tabSpec[2] = tabHost.newTabSpec("tabGameMgr");
    	tabSpec[3] = tabHost.newTabSpec("tabSearch");
    	tabSpec[4] = tabHost.newTabSpec("tabDownload");

    	Intent intentTab[] = new Intent[5];

    	intentTab[0] = new Intent(this, ActivityMainPage.class);
    	intentTab[1] = new Intent(this, ActivityGameCategory.class);
    	intentTab[2] = new Intent(this, ActivityGameMgrPage.class);
    	intentTab[3] = new Intent(this, ActivitySearchPage.class);
    	intentTab[4] = new Intent(this, ActivityDownloadPage.class);
   	
		for ( int i = 0; i < tabSpec.length; i++ )
		{	
			LayoutInflater inflater = LayoutInflater.from(this);
						
			View maintabIndicator = inflater.inflate(R.layout.maintab_indicator, null);		
			ImageView icon = (ImageView) maintabIndicator.findViewById(R.id.menu_tab_ico);	
			TextView title = (TextView) maintabIndicator.findViewById(R.id.menu_tab_title);		
	
			icon.setImageDrawable(getResources().getDrawable(normalIcons[i]));			
			title.setText(tabTitles[i]);							
			
			tabSpec[i].setIndicator(maintabIndicator);//Icon and title
			tabSpec[i].setContent(intentTab[i]);//Display window
			tabHost.addTab(tabSpec[i]);						
		}
		
		// Same reflection as in ActivityGameTab: blanks the TabWidget's private strip drawables,
		// using the mBottom-prefixed names on SDK level 7 and below, and only prints the error if
		// the fields are missing.
		String fieldNameLeftStrip = "mLeftStrip";
        String fieldNameRightStrip = "mRightStrip";		
        if(Integer.parseInt(android.os.Build.VERSION.SDK) <=7){
            fieldNameLeftStrip = "mBottomLeftStrip";
            fieldNameRightStrip = "mBottomRightStrip";
        }
		
		try {				
			leftStripField = tabWidget.getClass().getDeclaredField(fieldNameLeftStrip);
			rightStripField = tabWidget.getClass().getDeclaredField(fieldNameRightStrip);
			if (!leftStripField.isAccessible()) leftStripField.setAccessible(true);
			if (!rightStripField.isAccessible()) rightStripField.setAccessible(true);
			leftStripField.set(tabWidget, getResources().getDrawable(R.drawable.blank));
			rightStripField.set(tabWidget, getResources().getDrawable(R.drawable.blank));
		} catch (Exception e) {
			e.printStackTrace();
		}	
			
		
		//if have finished tasks, select "my game tab"
		if(!downloadService.getFinishedTasks().isEmpty()){
			tabHost.setCurrentTab(2);
		}else{
			tabHost.setCurrentTab(0);			
		}
		
		// Run after the current tab is chosen and before the listener is set, so the initial
		// selection gets its icons.
		updateTabIcons();					
		
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}	    
	   
    /**
     * Does nothing until initTabs has created tabHost.
     */
    public final void selectHomeTab()
    {
    	if ( tabHost != null )
    	{
    		tabHost.setCurrentTab(0);
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.startup);
		
		MobclickAgent.onError(this);

		UmengUpdateAgent.update(this); 
		
		UMFeedbackService.enableNewReplyNotification(this, NotificationType.NotificationBar);	
		
	    SharedPreferences prefsDownload = getSharedPreferences("download_setting", MODE_PRIVATE);
	    boolean wifiOnly = prefsDownload.getBoolean("updatewifionly", true);	
	    UmengUpdateAgent.setUpdateOnlyWifi(wifiOnly);
		
		UmengUpdateAgent.setOnDownloadListener(new MainDownloadListener(this));
		
		if ( AppUtils.needsShortcut(this) )
		{
			if ( !(AppUtils.hasShortcut(this, getString(R.string.app_name))) )
				AppUtils.createShortcut(this, getString(R.string.app_name), "", 4, 0, null);
		}
		
		// Starting the service is put off by 100 ms through mainHandler instead of running inside
		// onCreate.
		mainHandler.postDelayed(new MainServiceStartRunnable(this), 100);
    }    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) 
		{
			case R.id.mainmenu_setting:
				this.startActivity(new Intent(ActivityMain.this, ActivitySetting.class));
				break;
			case R.id.mainmenu_about:
				this.startActivity(new Intent(ActivityMain.this, ActivityAbout.class));
				break;	
			case R.id.mainmenu_feedback:
				UMFeedbackService.openUmengFeedbackSDK(this);					
				break;
			case R.id.mainmenu_exit:
				AppUtils.exitApp(ActivityMain.this);
				break;							
			
		}
		return super.onOptionsItemSelected(item);
	}
    
	@Override
	public void onDestroy() 
	{
		// Releases the service after the superclass teardown; nothing happens if it was never set.
		super.onDestroy();
		
		if ( downloadService != null )
			downloadService.release();
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.exitApp(ActivityMain.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		// Storing the new intent lets onResume read the tab, pkgname and button extras of the
		// latest launch rather than the first one.
		setIntent(intent);
	}
	
	boolean shouldBindService = false;
	boolean serviceBound = false;
	boolean permitted = false;
	ServiceConnection serviceConnection = new MainServiceConnection(this);
	

	@Override
	protected void onPause() 
	{
		super.onPause();
		MobclickAgent.onPause(this);

	}
	
	private Handler delayHandler = new Handler();
	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		MobclickAgent.onResume(this);
		
		// -1 means no tab was requested and -2 is ignored as well; the extra is reset to -1
		// afterwards so a later resume does not switch tabs again.
		int tabIndex = getIntent().getIntExtra("tab", -1);
		
		if ( tabIndex != -1 && tabIndex != -2 && tabHost != null )
		{
			tabHost.setCurrentTab(tabIndex);
		}
		
		getIntent().putExtra("tab", -1);
		
		if ( !(introShown) )
		{
			if ( shouldBindService == true )
			{				
			    Intent intent = new Intent();
			    intent.setClass(this, DownloadService.class);
			    
			    // Flags 0 leave out BIND_AUTO_CREATE, so this binding does not create the service;
			    // it connects only if the service is already running.
			    getApplicationContext().bindService(intent, serviceConnection, 0);			
			}	
			
			mainHandler.postDelayed(new MainInitRunnable(this), 2000);
		}

		// launch the emulator for the game package passed in the intent
		String pkgName = getIntent().getStringExtra("pkgname");
		if (pkgName != null && pkgName.length() != 0)
		{			
			// Clearing the extra makes the launch happen once per intent, not on every resume.
			getIntent().putExtra("pkgname", "");
			
			int numOfButton = 0;
			int bplusX = 0;
			GameTaskInfo gameInfo = null;
			
			if( downloadService !=null )
			{
            	// Looks for a finished task whose file name equals the package name ignoring
            	// case; its GameTaskInfo supplies the button layout and the fields of a
            	// "game_start" analytics event.
            	Iterator<TaskInfo> iter = downloadService.getFinishedTasks().iterator();
            	while ( iter.hasNext() )
            	{
            		TaskInfo task = iter.next();
            		
            		if ( task.mFileName.compareToIgnoreCase(pkgName) == 0 )
            		{
            			gameInfo = (GameTaskInfo) task.mExtraInfo;
            			
            			if(gameInfo !=null){
            				Map<String, String> map = new HashMap<String, String>();
			        		map.put("gameid", String.valueOf(gameInfo.mGameID));
			        		map.put("gamename", gameInfo.mGameName);
			        		map.put("from", "desktop");
            				MobclickAgent.onEvent(this, "game_start",map); 
            			}
            			break;
            		}
            	}	
			}
        	
			Intent intentProc = new Intent(this, MAME4all.class);
        	intentProc.putExtra("pkgname", pkgName);
        	
        	if(gameInfo!=null){
        		intentProc.putExtra("numofbutton", gameInfo.mNumOfButton);
            	intentProc.putExtra("bplusx", gameInfo.mBplusX);  
        	}else{
        		numOfButton = getIntent().getIntExtra("numofbutton", 4);
        		bplusX = getIntent().getIntExtra("bplusx", 0);      		
        		intentProc.putExtra("numofbutton", numOfButton);
        		intentProc.putExtra("bplusx", bplusX);        		
        	}
			
			startActivity(intentProc);
		}
		else
		{
			// With no package requested, an emulator session the user is still playing is brought
			// back with the intent's button settings.
			if ( Emulator.isEmulating() && Emulator.isUesrPlaying() )
			{				
				getIntent().putExtra("from", "");
				
				int numOfButton = getIntent().getIntExtra("numofbutton", 4);
				int bplusX = getIntent().getIntExtra("bplusx", 0);
				
				Intent intentProc = new Intent(this, MAME4all.class);
	        	intentProc.putExtra("numofbutton", numOfButton);
	        	intentProc.putExtra("bplusx", bplusX);
	        	startActivity(intentProc);
			}
		}
		
		// Badges are refreshed on every resume; this returns early until initTabs and the service
		// are in place.
		updateNotifySign();
		
	}	
}
