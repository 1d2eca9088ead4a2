/*
 * Covers the manager page, which lists finished games, and the downloads page, which lists running
 * ones. The manager tests check the row menu, deletion with its empty state, desktop shortcuts and
 * rating. The downloads tests check pause, continue, delete and the jump link against raw sockets,
 * plus the size and progress texts. task() builds a task carrying game extras, and mgr() returns a
 * manager page that already shows one finished kof97.zip row at child 1. Finished means task state
 * 3, paused 2 and running 1.
 */
package com.welsazo.simulator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.seleuco.mame4all.MAME4all;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;
import com.welsazo.simulator.util.AppUtils;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The manager and downloads tabs: row menu, delete, shortcut, rating; download actions and their texts. */
public class ManagerTabsTest extends AppTestBase {
	/**
	 * The icon URL points at the server's images path for the id, with rating 8.5 and four
	 * buttons.
	 */
	private TaskInfo task(String file, String url, String id, String name) {
		TaskInfo t = new TaskInfo();
		t.mFileName = file;
		t.mUrl = url;
		GameTaskInfo g = new GameTaskInfo();
		g.mGameID = id;
		g.mGameName = name;
		g.mImageUrl = "http://" + server.address() + "/images/" + id + ".png";
		g.mRating = 8.5f;
		g.mNumOfButton = 4;
		t.mExtraInfo = g;
		return t;
	}

	private void finishedGame() {
		TaskInfo t = task("kof97.zip", "http://" + server.address() + "/files/kof97.zip", "101", "拳皇97");
		service.addTask(t);
		waitFor(() -> t.mTaskState == 3);
	}

	/**
	 * Waits for the page's service binding before adding the finished game, then waits for its row
	 * after the header.
	 */
	private ActivityGameMgrPage mgr() {
		startService();
		ActivityGameMgrPage p = Robolectric.buildActivity(ActivityGameMgrPage.class).setup().get();
		waitFor(() -> p.downloadService != null);
		finishedGame();
		waitFor(() -> p.listView.getChildCount() > 1);
		return p;
	}

	private static View in(ListView l, int id) {
		return l.getChildAt(1).findViewById(id);
	}

	private static void tapDialog() {
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
	}

	@Test
	public void rowMenuStartsTheGameAndOpensItsDetail() {
		ActivityGameMgrPage p = mgr();
		assertEquals("拳皇97", ((TextView) in(p.listView, R.id.item_name)).getText().toString());
		// The first item click opens the row's menu and the second closes it.
		p.listView.performItemClick(p.listView.getChildAt(1), 1, 1);
		waitFor(() -> in(p.listView, R.id.item_layoutMenu).getVisibility() == View.VISIBLE);
		p.listView.performItemClick(p.listView.getChildAt(1), 1, 1);
		waitFor(() -> in(p.listView, R.id.item_layoutMenu).getVisibility() == View.GONE);
		// Start sends kof97.zip with four buttons and bplusx 0. Detail sends the id, name and
		// rating 8.5.
		in(p.listView, R.id.item_btnStart).performClick();
		Intent i = shadowOf(p).getNextStartedActivity();
		assertEquals(MAME4all.class.getName(), i.getComponent().getClassName());
		assertEquals("kof97.zip", i.getStringExtra("pkgname"));
		assertEquals(4, i.getIntExtra("numofbutton", 0));
		assertEquals(0, i.getIntExtra("bplusx", -1));
		in(p.listView, R.id.item_btnDetail).performClick();
		i = shadowOf(p).getNextStartedActivity();
		assertEquals(ActivityGameDetail.class.getName(), i.getComponent().getClassName());
		assertEquals(List.of("101", "拳皇97", "8.5"), List.of(i.getStringExtra("id"), i.getStringExtra("name"), i.getStringExtra("rate")));
	}

	@Test
	public void deleteAfterConfirmationLeavesTheEmptyStateThatOffersHome() {
		ActivityMain main = startApp();
		finishedGame();
		TabHost tabs = main.findViewById(R.id.tabhost);
		tabs.setCurrentTab(2);
		// Tab 2 of the main window is the manager page.
		ActivityGameMgrPage p = (ActivityGameMgrPage) current(main);
		waitFor(() -> p.listView.getChildCount() > 1);
		in(p.listView, R.id.item_btnDelete).performClick();
		// After confirmation the finished list is empty, the file is gone from the download
		// directory and the empty-state layout shows.
		tapDialog();
		assertTrue(service.getFinishedTasks().isEmpty());
		assertFalse(new File(service.getDownloadDir(), "kof97.zip").exists());
		assertEquals(View.VISIBLE, p.findViewById(R.id.layoutNogame).getVisibility());
		shadowOf(p).setParent(main); // Robolectric's getParent() hides the real parent
		// The empty-state button asks again and, once confirmed, switches the main window to tab
		// 0.
		p.findViewById(R.id.btnNogame).performClick();
		tapDialog();
		assertEquals(0, tabs.getCurrentTab());
	}

	@Test // a game whose file is gone takes over a row as a new row shows it: no other game, no action
	public void rowOfAGameWhoseFileIsGoneShowsNoOtherGame() {
		ActivityGameMgrPage p = mgr();
		TaskInfo gone = task("mslug.zip", "http://" + server.address() + "/files/mslug.zip", "104", "合金弹头");
		service.addTask(gone);
		waitFor(() -> gone.mTaskState == 3 && p.listView.getChildCount() > 2);
		// With mslug.zip removed from disk, deleting kof97's row leaves one row. That row shows an
		// empty name, and its start button starts nothing.
		assertTrue(new File(service.getDownloadDir(), "mslug.zip").delete());
		in(p.listView, R.id.item_btnDelete).performClick(); // 拳皇97's row
		tapDialog();
		waitFor(() -> p.listView.getChildCount() == 2);
		assertEquals("", ((TextView) in(p.listView, R.id.item_name)).getText().toString());
		in(p.listView, R.id.item_btnStart).performClick();
		assertNull(shadowOf(p).getNextStartedActivity());
	}

	@Test
	public void desktopButtonPinsTheGameOnce() {
		ActivityGameMgrPage p = mgr();
		// Waits for the icon bitmap, rebinds the rows and idles the main looper 100 ms, so the row
		// holds the loaded bitmap when it pins.
		waitFor(() -> ((MyWebImageView) in(p.listView, R.id.item_icon)).getBitmap() != null);
		p.adapter.notifyDataSetChanged();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The first press pins a shortcut labelled with the game name that carries pkgname, four
		// buttons and bplusx 0. The second press only shows the already-exists toast.
		in(p.listView, R.id.item_btnDesktop).performClick();
		assertTrue(AppUtils.hasShortcut(app, "拳皇97"));
		ShortcutInfo s = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
		assertEquals("拳皇97", s.getShortLabel());
		assertEquals("kof97.zip", s.getIntent().getStringExtra("pkgname"));
		assertEquals(4, s.getIntent().getIntExtra("numofbutton", 0));
		assertEquals(0, s.getIntent().getIntExtra("bplusx", -1));
		assertEquals("创建快捷方式[拳皇97]成功", ShadowToast.getTextOfLatestToast());
		in(p.listView, R.id.item_btnDesktop).performClick();
		assertEquals("快捷方式[拳皇97]已经存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ratingStoresTheStandInsNewAverage() throws Exception {
		ActivityGameMgrPage p = mgr();
		// After a five-star vote, the task's rating must differ from 8.5. It must also equal the
		// score attribute that the server returns for game 101.
		in(p.listView, R.id.item_rating).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Dialog d = ShadowDialog.getLatestDialog();
		((RatingBar) d.findViewById(R.id.score_ratingBar)).setRating(5);
		tapDialog();
		waitFor(() -> "评分成功！".equals(ShadowToast.getTextOfLatestToast()));
		float r = ((GameTaskInfo) service.getFinishedTasks().get(0).mExtraInfo).mRating;
		String avg = new String(new URL("http://" + server.address() + "/catalog/score?gameid=101&score=x").openStream().readAllBytes());
		assertTrue(avg, r != 8.5f && avg.contains("score=\"" + r + "\""));
	}

	@Test
	public void downloadsTabPausesContinuesDeletesAndLinks() throws Exception {
		try (ServerSocket big = new ServerSocket(0)) { // sends half of the big file, then holds the transfer
			// accept waits at most 9 seconds for the download connection.
			big.setSoTimeout(9000);
			startService();
			ActivityDownloadPage p = Robolectric.buildActivity(ActivityDownloadPage.class).setup().get();
			waitFor(() -> p.downloadService != null);
			TaskInfo t = task("mslug.zip", "http://127.0.0.1:" + big.getLocalPort() + "/files/mslug.zip", "104", "合金弹头");
			service.addTask(t);
			try (Socket c = big.accept()) {
				// The header announces 205068 bytes and half of that, 102534, is written. The row
				// shows 50.0% and 205068 / 1024 = 200.26, printed as "200.3K".
				c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 205068\r\n\r\n".getBytes());
				c.getOutputStream().write(new byte[102534]);
				waitFor(() -> p.listView.getChildCount() > 1 && "50.0%".equals(text(p.listView, R.id.itemdetail_progress)));
				assertEquals("合金弹头", text(p.listView, R.id.item_name));
				assertEquals("200.3K", text(p.listView, R.id.item_size));
				// Pause moves the task to state 2 and the row to its continue button. Leaving the
				// try closes the client socket.
				in(p.listView, R.id.itemdetail_btn_pause).performClick();
				waitFor(() -> t.mTaskState == 2 && in(p.listView, R.id.itemdetail_btn_continue).getVisibility() == View.VISIBLE);
			}
			// Continue puts the task back to state 1, although big never accepts its new
			// connection.
			in(p.listView, R.id.itemdetail_btn_continue).performClick();
			waitFor(() -> t.mTaskState == 1);
			// After the dialog is confirmed, the list empties, the task is gone and the .part file
			// is removed.
			in(p.listView, R.id.itemdetail_btn_delete).performClick();
			waitFor(() -> ShadowDialog.getLatestDialog() != null);
			tapDialog();
			waitFor(() -> p.items.isEmpty());
			assertNull(service.getTask(t.mTaskId));
			assertFalse(new File(service.getDownloadDir(), "mslug.zip.part").exists());
			// The jump link opens ActivityMain with the tab extra 2.
			p.findViewById(R.id.textViewJump).performClick();
			Intent i = shadowOf(p).getNextStartedActivity();
			assertEquals(ActivityMain.class.getName(), i.getComponent().getClassName());
			assertEquals(2, i.getIntExtra("tab", -1));
			// downloaded again at once: the deleted task's worker, still waiting, ends during the new transfer
			byte[] bytes = Files.readAllBytes(new File("stubs/catalog/files/mslug.zip").toPath());
			try (ServerSocket again = new ServerSocket(0)) {
				TaskInfo n = task("mslug.zip", "http://127.0.0.1:" + again.getLocalPort() + "/files/mslug.zip", "104", "合金弹头");
				service.addTask(n);
				try (Socket c = again.accept()) {
					c.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length + "\r\n\r\n").getBytes());
					c.getOutputStream().write(bytes, 0, 1000);
					// After 1000 bytes arrive, closing big ends the old worker. The rest is
					// written only once the engine's running map holds one entry.
					waitFor(() -> n.downloadedSize == 1000);
					big.close();
					waitFor(() -> ((Map<?, ?>) ReflectionHelpers.getField(service.engine, "running")).size() == 1);
					c.getOutputStream().write(bytes, 1000, bytes.length - 1000);
					waitFor(() -> n.mTaskState == 3);
				}
			}
			// The finished file must equal the served bytes, so the old worker has written nothing
			// into it.
			assertArrayEquals(bytes, Files.readAllBytes(new File(service.getDownloadDir(), "mslug.zip").toPath()));
		}
	}

	private static String text(ListView l, int id) {
		return ((TextView) in(l, id)).getText().toString();
	}

	private static TaskInfo sized(long size, long done, int state) {
		TaskInfo t = new TaskInfo();
		t.fileSize = size;
		t.downloadedSize = done;
		t.mTaskState = state;
		return t;
	}

	@Test
	public void sizeAndProgressTexts() {
		ActivityDownloadPage p = Robolectric.buildActivity(ActivityDownloadPage.class).setup().get();
		// 250 of 1000 reads "1000B 25.0%". 1001 bytes already reads "1.0K", so sizes above 1000
		// bytes use K. 1024000 is 1000.0K, and 1024001 reads "1.0M". Size 0 shows "准备中" in place
		// of a percentage, and state 0 shows "等待中".
		p.items = List.of(sized(1000, 250, 2), sized(1001, 1001, 2), sized(1024000, 512000, 2), sized(1024001, 1, 2),
				sized(0, 0, 2), sized(2048, 1024, 0));
		String[] want = { "1000B 25.0%", "1.0K 100.0%", "1000.0K 50.0%", "1.0M 0.0%", "0B 准备中", "2.0K 等待中" };
		for (int i = 0; i < want.length; i++) {
			// A null convertView makes getView inflate a fresh row for each item.
			View v = p.adapter.getView(i, null, p.listView);
			assertEquals(want[i], ((TextView) v.findViewById(R.id.item_size)).getText() + " "
					+ ((TextView) v.findViewById(R.id.itemdetail_progress)).getText());
		}
	}
}
