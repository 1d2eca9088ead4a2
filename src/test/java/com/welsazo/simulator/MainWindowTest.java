/*
 * Checks the main window and the activities it hosts under Robolectric. These are the first-start
 * guide, the home and category tab pages, offline caching of the home tab, search by keyword and
 * hot key, settings, about, shortcut starts, return to a running game, an unrated list row and the
 * downloads badge. Pages hosted in tabs are reached through the base class's current(), and the
 * static helpers at the end turn tab titles, guide dots and the badge into strings for one-line
 * assertions.
 */
package com.welsazo.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.seleuco.mame4all.MAME4all;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameItem;
import com.welsazo.simulator.protocol.GameListParser;
import com.welsazo.simulator.util.AppUtils;
import com.welsazo.simulator.xmlloader.XmlLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main window's screens: guide, home and category tabs, search, settings, about, shortcut start, badges. */
public class MainWindowTest extends AppTestBase {
	@Test
	public void firstStartOpensTheGuideWhoseDotsFollowThePages() {
		// On a first start the main window's next started activity is the guide; peek leaves it
		// queued.
		Intent i = shadowOf((Activity) startApp()).peekNextStartedActivity();
		assertEquals(ActivityGuide.class.getName(), i.getComponent().getClassName());
		ActivityGuide g = Robolectric.buildActivity(ActivityGuide.class, i).setup().get();
		ViewPager pager = g.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// dots() writes 1 for each enabled dot, so "0111" marks page 0 as the current page with
		// its dot disabled.
		assertEquals("0111", dots(g));
		pager.setCurrentItem(1);
		assertEquals("1011", dots(g));
		((ViewGroup) g.findViewById(R.id.ll)).getChildAt(3).performClick();
		assertEquals(3, pager.getCurrentItem());
		assertEquals("1110", dots(g));
		((List<View>) ReflectionHelpers.getField(g, "guideViews")).get(3).performClick();
		assertTrue(g.isFinishing());
	}

	@Test
	public void homeAndCategoryTabsShowTheirChannels() {
		ActivityMain main = startApp();
		// The home tab's two top tabs come from the tab document. Each tab hosts an
		// ActivityGameListView titled with that tab's text.
		ActivityGameTab home = (ActivityGameTab) current(main);
		waitFor(() -> tabs(home).size() == 2);
		assertEquals(List.of("热门", "最新"), tabs(home));
		for (int t = 0; t < 2; t++) {
			home.tabHost.setCurrentTab(t);
			assertEquals(tabs(home).get(t), current(home).getIntent().getStringExtra("TITLE"));
			assertTrue(current(home) instanceof ActivityGameListView);
		}
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
		ActivityGameTab cat = (ActivityGameTab) current(main);
		assertTrue(cat instanceof ActivityGameCategory);
		waitFor(() -> tabs(cat).size() == 3);
		assertEquals(List.of("格斗", "射击", "动作"), tabs(cat));
	}

	@Test
	public void offlineHomeTabUsesTheCacheElseShowsTheNetBreakView() {
		startService();
		// This online page caches the home tab document, which the offline page below reads.
		ActivityGameTab online = Robolectric.buildActivity(ActivityMainPage.class).setup().get();
		waitFor(() -> tabs(online).size() == 2);
		// Null network info makes the app see no connection.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ActivityGameTab cached = Robolectric.buildActivity(ActivityMainPage.class).setup().get();
		waitFor(() -> tabs(cached).size() == 2);
		assertFalse(cached.findViewById(R.id.layoutNetbreak).isShown());
		cached.tabHost.setCurrentTab(1); // 最新, never loaded online: no rows, no loading view
		ActivityGameListView newest = (ActivityGameListView) current(cached);
		waitFor(() -> newest.reachedEnd && newest.loadingLayout.getVisibility() == View.GONE);
		assertTrue(newest.items.isEmpty());
		// Deleting the cached tab document leaves nothing to show offline. A new page then shows
		// the net-break view, whose link button opens the wireless settings.
		assertTrue(new File(AppUtils.getCachePath(app.getString(R.string.home_tab_url))).delete());
		Activity none = Robolectric.buildActivity(ActivityMainPage.class).setup().get();
		assertTrue(none.findViewById(R.id.layoutNetbreak).isShown());
		none.findViewById(R.id.btnLink).performClick();
		assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(none).getNextStartedActivity().getAction());
	}

	@Test
	public void searchByTypedKeywordAndHotKeyButNotEmpty() {
		ActivityMain main = startApp();
		((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3);
		ActivitySearchPage s = (ActivitySearchPage) current(main);
		// The hot-key view is checked only once it is attached to the container.
		waitFor(() -> s.keywordView.getParent() == s.container);
		Set<String> keys = new TreeSet<>();
		for (int id : s.keywordView.hotKeyIds)
			keys.add(((TextView) s.keywordView.findViewById(id)).getText().toString());
		// The TreeSet keeps distinct texts. The empty string shows that at least one hot-key view
		// has no keyword.
		assertEquals(new TreeSet<>(List.of("", "拳皇", "合金弹头", "街头霸王", "恐龙", "1942")), keys);
		EditText edit = s.findViewById(R.id.search_edit);
		// A single space counts as no keyword: a toast asks for one and no result page is
		// attached.
		edit.setText(" ");
		s.findViewById(R.id.search_button).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(current(s));
		edit.setText("拳皇");
		s.findViewById(R.id.search_button).performClick();
		ActivityGameListView l = (ActivityGameListView) current(s);
		// The keyword is UTF-8 percent-encoded into the keyword parameter. The result list's decor
		// view becomes the container's first child.
		assertEquals(app.getString(R.string.search_url) + "?keyword=%E6%8B%B3%E7%9A%87", l.url);
		assertTrue(s.container.getChildAt(0) == l.getWindow().getDecorView());
		waitFor(() -> l.reachedEnd);
		List<String> names = new ArrayList<>();
		// Each item is a Map whose "info" entry holds the GameItem.
		for (Object m : l.items)
			names.add(((GameItem) ((Map) m).get("info")).gameName);
		assertEquals(List.of("拳皇97", "拳皇98"), names);
		// Tapping a hot key searches that keyword, which gives a result page titled with it.
		for (int id : s.keywordView.hotKeyIds)
			if (((TextView) s.keywordView.findViewById(id)).getText().toString().equals("恐龙"))
				s.keywordView.findViewById(id).performClick();
		assertEquals("恐龙", current(s).getIntent().getStringExtra("TITLE"));
	}

	@Test
	public void settingsSaveWifiOnlyAndReopenTheGuide() {
		ActivitySetting s = Robolectric.buildActivity(ActivitySetting.class).setup().get();
		CheckBox wifi = s.findViewById(R.id.setting_wifi_only);
		// wifi-only starts checked. One click stores false under "updatewifionly" in the
		// "download_setting" preferences, and a new settings page shows it unchecked.
		assertTrue(wifi.isChecked());
		wifi.performClick();
		assertFalse(app.getSharedPreferences("download_setting", 0).getBoolean("updatewifionly", true));
		ActivitySetting again = Robolectric.buildActivity(ActivitySetting.class).setup().get();
		assertFalse(((CheckBox) again.findViewById(R.id.setting_wifi_only)).isChecked());
		again.findViewById(R.id.setting_guide).performClick();
		assertEquals(ActivityGuide.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheVersionName() {
		Activity a = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		assertEquals("1.0", ((TextView) a.findViewById(R.id.textViewVersion)).getText().toString());
	}

	@Test
	public void shortcutStartsItsGame() {
		// The shortcut's id is the game name. Starting ActivityMain with its intent forwards
		// pkgname, button count and bplusx to MAME4all.
		AppUtils.createShortcut(app, "合金弹头", "mslug.zip", 3, 1, null);
		Intent i = null;
		for (android.content.pm.ShortcutInfo s : app.getSystemService(ShortcutManager.class).getPinnedShortcuts())
			if (s.getId().equals("合金弹头"))
				i = s.getIntent();
		Intent e = shadowOf((Activity) Robolectric.buildActivity(ActivityMain.class, i).setup().get()).getNextStartedActivity();
		assertEquals(MAME4all.class.getName() + " mslug.zip 3 1", e.getComponent().getClassName() + " "
				+ e.getStringExtra("pkgname") + " " + e.getIntExtra("numofbutton", 0) + " " + e.getIntExtra("bplusx", 0));
	}

	@Test // Home and the app's shortcut bring back the game being played, until Back quits it
	public void appShortcutReturnsToTheRunningGame() {
		ActivityMain main = startApp();
		ActivityGameListView hot = (ActivityGameListView) current((ActivityGameTab) current(main));
		waitFor(() -> hot.reachedEnd && hot.downloadService != null);
		hot.listView.setSelection(5);
		// getChildAt takes the position minus the first visible position, because the ListView
		// holds children only for the rows on screen.
		Supplier<View> row = () -> hot.listView.getChildAt(5 - hot.listView.getFirstVisiblePosition()); // 1942's
		waitFor(() -> row.get() != null);
		row.get().findViewById(R.id.item_btnDownload).performClick();
		waitFor(() -> row.get().findViewById(R.id.item_btnStart).isShown());
		row.get().findViewById(R.id.item_btnStart).performClick();
		// played, Home, then cleared when the app's shortcut (pinned on the first start) brings the main window back
		Robolectric.buildActivity(MAME4all.class, shadowOf(hot).getNextStartedActivity()).setup().pause().stop().destroy();
		// Drains every pending started intent, so the next one read comes from the shortcut.
		while (shadowOf((Activity) main).getNextStartedActivity() != null)
			;
		// The first pinned shortcut is the one the first start of startApp pinned.
		Intent shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
		// mainWindow controls main. Delivering the shortcut as a new intent and resuming starts
		// the game again, with its screen naming the file.
		mainWindow.pause().newIntent(shortcut).resume();
		MAME4all again = Robolectric.buildActivity(MAME4all.class, shadowOf((Activity) main).getNextStartedActivity()).setup().get();
		TextView shown = (TextView) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shown.getText().toString(), shown.getText().toString().startsWith("游戏: 1942.zip"));
		// Once Back quits the game, resuming the main window starts nothing.
		again.onBackPressed();
		mainWindow.pause().resume();
		assertNull(shadowOf((Activity) main).getNextStartedActivity());
	}

	@Test // a game listed with an empty rating shows no stars
	public void unratedGameShowsNoStars() {
		startService();
		ActivityGameListView l = Robolectric.buildActivity(ActivityGameListView.class,
				new Intent().putExtra("URL", "http://" + server.address() + "/none")).setup().get();
		waitFor(() -> l.reachedEnd);
		new XmlLoader().loadStream(new ByteArrayInputStream(("<games><game id=\"9\" name=\"无名\" icon=\"\" rating=\"\""
				+ " downloads=\"1\" file=\"none.zip\" url=\"\" buttons=\"4\" bplusx=\"0\"/></games>").getBytes()),
				new GameListParser(), l.handler);
		waitFor(() -> l.listView.getChildCount() > 1);
		// The empty rating gives 0 stars on the new row at child 1.
		assertEquals(0f, ((RatingBar) l.listView.getChildAt(1).findViewById(R.id.item_rating)).getRating(), 0f);
	}

	@Test
	public void downloadBadgeShowsCountsByWidth() {
		ActivityMain main = startApp();
		// With 100 tasks queued, the badge on the fifth tab shows "99+" on the wide background.
		for (int n = 0; n < 100; n++) {
			TaskInfo t = new TaskInfo();
			t.mFileName = "g" + n;
			t.mUrl = "http://203.0.113.10/files/none" + n;
			service.addTask(t);
		}
		service.release();
		waitFor(() -> badge(main).equals("99+ wide"));
		// Deleting ids 100 down to 13 leaves 12 tasks, still two digits on the wide background.
		// Deleting 12 down to 4 leaves 3, shown on the narrow one. This relies on the tasks
		// holding ids 1 to 100.
		for (int n = 100; n > 12; n--)
			service.deleteTask(n);
		waitFor(() -> badge(main).equals("12 wide"));
		for (int n = 12; n > 3; n--)
			service.deleteTask(n);
		waitFor(() -> badge(main).equals("3 narrow"));
	}

	/**
	 * Returns the count text plus " wide" and/or " narrow" for each background shown, so a missing
	 * or doubled background changes the string.
	 */
	static String badge(ActivityMain main) {
		View v = ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(4);
		return ((TextView) v.findViewById(R.id.notice_count)).getText() + (v.findViewById(R.id.notice_num_bg_1).isShown()
				? " wide" : "") + (v.findViewById(R.id.notice_num_bg_0).isShown() ? " narrow" : "");
	}

	static List<String> tabs(ActivityGameTab t) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < t.tabWidget.getChildCount(); i++)
			titles.add(((TextView) t.tabWidget.getChildAt(i).findViewById(R.id.top_tab_title)).getText().toString());
		return titles;
	}

	/**
	 * Builds four digits, 1 for each enabled dot in order.
	 */
	static String dots(ActivityGuide g) {
		String s = "";
		for (int i = 0; i < 4; i++)
			s += ((ViewGroup) g.findViewById(R.id.ll)).getChildAt(i).isEnabled() ? 1 : 0;
		return s;
	}
}
