/*
 * Drives the game list, game detail and screenshot viewer activities under Robolectric against the
 * `server` field's catalog, checking what each screen shows and which activity it starts. The list
 * and detail tests download a game through the shared service, wait for the row or page to show
 * its start button, and check the start intent with assertStarts. The rating test reads the
 * server's stored scores by reflection. The task-state test writes the service's saved task file
 * before detail() starts the service. The helpers at the end open a detail page and read views by
 * id.
 */
package com.welsazo.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ae22c6013.lite.R;
import com.seleuco.mame4all.MAME4all;
import com.welsazo.downloadengine.TaskInfo;
import com.welsazo.simulator.protocol.GameTaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game list and detail screens on the real service and the catalog stand-in. */
public class GameScreensTest extends AppTestBase {
	/**
	 * Row 0 of the list is the pull-to-refresh header, so the first game row is child 1 at
	 * position 1, here game 101.
	 */
	@Test
	public void listPagesDownloadsStartsRefreshesAndOpensDetail() {
		startService();
		ActivityGameListView a = Robolectric.buildActivity(ActivityGameListView.class,
				new Intent(app, ActivityGameListView.class).putExtra("URL", "http://203.0.113.10/catalog/list/hot")
						.putExtra("TITLE", "热门").putExtra("TABNAME", "热门")).setup().get();
		// The six items are counted only after reachedEnd is set, and the row buttons are pressed
		// only after downloadService is bound.
		waitFor(() -> a.reachedEnd && a.downloadService != null);
		assertEquals(6, a.items.size());
		assertFalse(a.loadingLayout.isShown());
		// The extras are joined into one string, so a single assertion checks id, name, rating,
		// download count and tab name together.
		a.listView.performItemClick(a.listView.getChildAt(1), 1, 0);
		Intent d = shadowOf(a).getNextStartedActivity();
		assertEquals(ActivityGameDetail.class.getName(), d.getComponent().getClassName());
		assertEquals("101 拳皇97 8.5 1250 热门", d.getStringExtra("id") + " " + d.getStringExtra("name") + " "
				+ d.getStringExtra("rate") + " " + d.getStringExtra("download_count") + " " + d.getStringExtra("tabname"));
		// The download button queues kof97.zip as the first downloading task, and the next wait
		// covers the row switching to its start button.
		a.listView.getChildAt(1).findViewById(R.id.item_btnDownload).performClick();
		assertEquals("kof97.zip", service.getDownloadingTasks().get(0).mFileName);
		waitFor(() -> shown(a.listView.getChildAt(1), R.id.item_btnStart));
		a.listView.getChildAt(1).findViewById(R.id.item_btnStart).performClick();
		// The values 4 and 0 are the button count and bplusx the catalog lists for this game.
		assertStarts(a, "kof97.zip", 4, 0);
		// The header's first child holds the pull-to-refresh text, which is read after the
		// gesture.
		TextView header = (TextView) ((ViewGroup) a.listView.getChildAt(0)).getChildAt(0);
		// A down at y 5, a move to y 600 and an up at y 600 drag the list far enough to set the
		// header to "正在刷新...".
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 5 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } })
			a.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 5, e[1], 0));
		assertEquals("正在刷新...", header.getText().toString());
		// After the reload the header returns to "下拉刷新" and the count is still six, so a refresh
		// replaces the rows and does not append to them.
		waitFor(() -> header.getText().toString().equals("下拉刷新"));
		assertEquals(6, a.items.size());
	}

	@Test
	public void detailDownloadsStartsShowsPicturesMoreGamesAndDescription() {
		startService();
		// The game list must be loaded first, because the more-games gallery below is compared
		// with service.getGameList().
		waitFor(() -> service.getGameList() != null);
		ActivityGameDetail d = detail("101");
		assertEquals("4K 语言：中文 类型：格斗", text(d, R.id.itemdetail_size) + " " + text(d, R.id.itemdetail_language) + " "
				+ text(d, R.id.itemdetail_type));
		d.findViewById(R.id.itemdetail_btnDownload).performClick();
		assertEquals("kof97.zip", service.getDownloadingTasks().get(0).mFileName);
		// Once the download is done, the page shows its start-game layout and hides the
		// downloading layout.
		waitFor(() -> shown(d.getWindow().getDecorView(), R.id.itemdetail_startgame_layout));
		assertFalse(d.findViewById(R.id.itemdetail_downloading_layout).isShown());
		d.findViewById(R.id.itemdetail_btnStart).performClick();
		assertStarts(d, "kof97.zip", 4, 0);
		// The detail has two screenshots. Tapping position 1 opens ActivityThumbImage with the
		// same list, and tapping an image there finishes that activity.
		assertEquals(2, d.picGallery.getCount());
		d.picGallery.performItemClick(null, 1, 1);
		Intent t = shadowOf(d).getNextStartedActivity();
		assertEquals(d.appInfo.screenshots, t.getStringArrayListExtra("screenshots"));
		Activity thumb = Robolectric.buildActivity(ActivityThumbImage.class, t).setup().get();
		Gallery g = thumb.findViewById(R.id.thumb_gallery);
		assertEquals(2, g.getCount());
		g.performItemClick(null, 0, 0);
		assertTrue(thumb.isFinishing());
		// The more-games gallery holds every game of the service's list, and tapping position 2
		// opens the detail of the third game by its id.
		Gallery more = d.findViewById(R.id.itemdetail_morepicgallery);
		assertEquals(service.getGameList().games.size(), more.getCount());
		more.performItemClick(null, 2, 2);
		assertEquals(service.getGameList().games.get(2).gameId, shadowOf(d).getNextStartedActivity().getStringExtra("id"));
		// The description starts clamped to four lines. Each tap on the link toggles between
		// unlimited lines with "点击收起>>" and four lines with "点击查看更多>>".
		assertEquals(4, d.descView.getMaxLines());
		tapDescLink(d);
		assertEquals(Integer.MAX_VALUE + " 点击收起>>", d.descView.getMaxLines() + " " + d.descMoreView.getText());
		tapDescLink(d);
		assertEquals("4 点击查看更多>>", d.descView.getMaxLines() + " " + d.descMoreView.getText());
	}

	@Test
	public void ratingOnDetailIsSentAndConfirmed() {
		ActivityGameDetail d = detail("101");
		// An ACTION_UP on the page's rating bar opens the score dialog.
		d.ratingBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.score_ratingBar)).setRating(3);
		// Three stars arrive at the server as 6, so the app sends twice the star count. The last
		// entry of the server's score list for game 101 is the value just sent.
		dialog.findViewById(R.id.positiveButton).performClick();
		waitFor(() -> "评分成功！".equals(ShadowToast.getTextOfLatestToast()));
		List<Float> scores = ((Map<String, List<Float>>) ReflectionHelpers.getField(server, "scores")).get("101");
		assertEquals(6f, scores.get(scores.size() - 1), 0);
	}

	@Test
	public void detailStateFollowsTheTaskState() throws Exception {
		// The task is serialized into download_tasks.dat before detail() starts the service. The
		// service therefore starts out holding task 1 for mslug.zip, the file of game 104.
		TaskInfo t = new TaskInfo();
		t.mTaskId = 1;
		t.mTaskState = 1;
		t.mFileName = "mslug.zip";
		t.fileSize = 205068;
		t.mExtraInfo = new GameTaskInfo();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app.getFilesDir(), "download_tasks.dat")))) {
			out.writeObject(new ArrayList<>(List.of(t)));
		}
		ActivityGameDetail d = detail("104");
		// The saved state is 1, but the freshly opened page offers continue and not pause.
		assertTrue(shown(d, R.id.itemdetail_btn_continue) && !shown(d, R.id.itemdetail_btn_pause));
		// Setting state 1 and passing message 101 with the page's appInfo through a new
		// GameDetailHandler switches the page to its pause button.
		service.getTask(1).mTaskState = 1;
		new GameDetailHandler(d).handleMessage(Message.obtain(null, 101, d.appInfo));
		assertTrue(shown(d, R.id.itemdetail_btn_pause) && !shown(d, R.id.itemdetail_btn_continue));
		// onTaskStateChanged shows continue for state 2 and pause for state 1.
		d.onTaskStateChanged(2, service.getTask(1));
		assertTrue(shown(d, R.id.itemdetail_btn_continue) && !shown(d, R.id.itemdetail_btn_pause));
		d.onTaskStateChanged(1, service.getTask(1));
		assertTrue(shown(d, R.id.itemdetail_btn_pause) && !shown(d, R.id.itemdetail_btn_continue));
		// a network loss pauses the download and the page offers to continue it
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		// After the no-connectivity broadcast, the service moves task 1 to state 2.
		waitFor(() -> service.getTaskState(1) == 2 && shown(d, R.id.itemdetail_btn_continue) && !shown(d, R.id.itemdetail_btn_pause));
	}

	/**
	 * Starts the service only if none is running yet, so files a test wrote earlier are present
	 * when it starts. Only the id extra selects the game; the other extras are fixed. The method
	 * returns once the page's state leaves 0.
	 */
	private ActivityGameDetail detail(String id) {
		if (service == null)
			startService();
		ActivityGameDetail d = Robolectric.buildActivity(ActivityGameDetail.class, new Intent(app, ActivityGameDetail.class)
				.putExtra("id", id).putExtra("name", "n").putExtra("rate", "8.5").putExtra("download_count", "1")
				.putExtra("tabname", "热门")).setup().get();
		waitFor(() -> d.state != 0);
		return d;
	}

	/**
	 * Compares the class name, pkgname, numofbutton and bplusx as one concatenated string. A
	 * missing int extra reads as -1 and fails the match. The method takes the next started
	 * activity, so it consumes that activity.
	 */
	private static void assertStarts(Activity a, String file, int buttons, int bplusx) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(MAME4all.class.getName() + file + buttons + bplusx, i.getComponent().getClassName()
				+ i.getStringExtra("pkgname") + i.getIntExtra("numofbutton", -1) + i.getIntExtra("bplusx", -1));
	}

	/**
	 * Calls the ClickableSpan covering the first character of the link text directly, which
	 * toggles the description.
	 */
	private static void tapDescLink(ActivityGameDetail d) {
		((Spanned) d.descMoreView.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(d.descMoreView);
	}

	private static boolean shown(Activity a, int id) {
		return shown(a.getWindow().getDecorView(), id);
	}

	/**
	 * isShown is false when the view or any ancestor is hidden. The call throws
	 * NullPointerException if the id is not in the tree.
	 */
	private static boolean shown(View v, int id) {
		return v.findViewById(id).isShown();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
