/*
 * Runs XmlLoader with each protocol parser against the server's catalog and checks the parsed
 * objects. It also checks the message codes sent back on failure and from cache, and AppUtils'
 * first-run flags, shortcut rules and game deletion. Each load replies asynchronously to a
 * main-looper Handler. reply() captures a copy of that message and waits for it, and load() uses
 * reply() with loadUrl.
 */
package com.welsazo.simulator;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.protocol.*;
import com.welsazo.simulator.util.AppUtils;
import com.welsazo.simulator.xmlloader.BaseXmlHandler;
import com.welsazo.simulator.xmlloader.XmlLoader;

import java.io.File;
import java.util.function.Consumer;

import org.junit.Test;

/** XmlLoader with the parsers against the catalog stand-in, its cache, and AppUtils' first-run and shortcut rules. */
public class LoaderTest extends AppTestBase {
	/**
	 * The %02d is the two-digit folder and %d is the game id, so (4, 104) gives
	 * ".../emgame/04/104.xml".
	 */
	static final String INFO = "http://203.0.113.10/catalog/jieji/info_00/other_url/emgame/%02d/%d.xml";

	@Test // each parser reads the document the app asks for
	public void parsersReadTheStandInDocuments() {
		TabList tabs = (TabList) load(app.getString(R.string.home_tab_url), new TabsHandler()).obj;
		assertEquals("2", tabs.count);
		assertEquals("最新", tabs.data.get(1).title);
		// The first tab's special_url with "/1.xml" appended is that tab's first page.
		GameList list = (GameList) load(tabs.data.get(0).special_url + "/1.xml", new GameListParser()).obj;
		assertEquals(3, list.games.size());
		GameItem g = list.games.get(0);
		assertEquals("101 拳皇97 8.5 1250 kof97.zip 4", g.gameId + " " + g.gameName + " " + g.rating + " "
				+ g.downloadCount + " " + g.fileName + " " + g.numOfButton);
		GameDetailInfo d = (GameDetailInfo) load(String.format(INFO, 4, 104), new GameInfoHandler()).obj;
		assertEquals("合金弹头 mslug.zip 201 1 2", d.name + " " + d.fileName + " " + d.size + " " + d.bplusX + " " + d.screenshots.size());
		assertTrue(d.downloadUrl.endsWith("/files/mslug.zip"));
		RatingResult r = (RatingResult) load(app.getString(R.string.score_url) + "?gameid=105&score=7.5", new RatingHandler()).obj;
		assertEquals("105 0 7.5", r.gameId + " " + r.result + " " + r.score);
		KeywordList k = (KeywordList) load(app.getString(R.string.hotkey_url), new KeywordHandler()).obj;
		assertEquals(5, k.keywords.size());
		assertEquals("拳皇 300", k.keywords.get(0).value + " " + k.keywords.get(0).hot);
	}

	@Test // a failing server answers 101 with null
	public void failedLoadRepliesNull() {
		// One URL names no document and the other names game 199 in folder 99. Both reply with
		// what 101 and obj null.
		for (Message m : new Message[] { load("http://203.0.113.10/catalog/nothing.xml", new TabsHandler()),
				load(String.format(INFO, 99, 199), new GameInfoHandler()) }) {
			assertEquals(101, m.what);
			assertNull(m.obj);
		}
	}

	@Test // offline: no cached copy gives false; after an online load the copy replies 102
	public void cachedCopyServesOffline() {
		String url = app.getString(R.string.hotkey_url), path = AppUtils.getCachePath(url);
		// No online load has happened yet, so no cache file exists and loadFromCache returns
		// false.
		assertFalse(AppUtils.loadFromCache(new XmlLoader(), new KeywordHandler(), path, new Handler(Looper.getMainLooper())));
		load(url, new KeywordHandler());
		// load(url) has now cached the document, so loadFromCache returns true and replies 102
		// with the cached KeywordList.
		Message m = reply(h -> assertTrue(AppUtils.loadFromCache(new XmlLoader(), new KeywordHandler(), path, h)));
		assertEquals(102, m.what);
		assertEquals("合金弹头", ((KeywordList) m.obj).keywords.get(1).value);
	}

	@Test // guide and shortcut are wanted on the first run only
	public void firstRunFlagsHoldOnce() {
		// Each flag reads true once and false on the next call, so the first read consumes it.
		assertTrue(AppUtils.shouldShowGuide(app));
		assertTrue(AppUtils.needsShortcut(app));
		assertFalse(AppUtils.shouldShowGuide(app));
		assertFalse(AppUtils.needsShortcut(app));
	}

	@Test // one shortcut per name; deleteGame removes the game's file
	public void shortcutOnceAndDeleteGame() throws Exception {
		// createShortcut returns false for a name already pinned.
		assertTrue(AppUtils.createShortcut(app, "拳皇97", "kof97.zip", 4, 0, null));
		assertTrue(AppUtils.hasShortcut(app, "拳皇97"));
		assertFalse(AppUtils.createShortcut(app, "拳皇97", "kof97.zip", 4, 0, null));
		File f = new File(app.getFilesDir(), "games/kof97.zip");
		f.getParentFile().mkdirs();
		assertTrue(f.createNewFile());
		// deleteGame takes the file name without ".zip" and removes games/kof97.zip under the
		// files directory.
		AppUtils.deleteGame(app, "拳皇97", "kof97", 4, 0);
		assertFalse(f.exists());
	}

	private Message load(String url, BaseXmlHandler p) {
		return reply(h -> new XmlLoader().loadUrl(url, p, h));
	}

	/** Starts a load replying to a main-looper handler and waits for the reply. */
	private Message reply(Consumer<Handler> start) {
		// A one-element array lets the anonymous handler store the message.
		Message[] got = { null };
		start.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// Message.obtain(m) copies the message, because the looper recycles the original
				// after handleMessage returns.
				got[0] = Message.obtain(m);
			}
		});
		waitFor(() -> got[0] != null);
		return got[0];
	}
}
