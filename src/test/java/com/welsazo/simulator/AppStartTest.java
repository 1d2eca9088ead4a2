/*
 * Drives a full launch: startApp brings up ActivityMain, and the test checks the five tab titles
 * in order, waits for a game title to show, prints every visible text and draws the window at 480
 * by 800 into a PNG. The launcher is then started again with the app's package removed from the
 * shadow PackageManager, and the test checks that no service was started or bound.
 */
package com.welsazo.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the app from its launcher to the main window; prints the texts it shows and saves
 * a screenshot as target/main-window.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {
	@Test
	public void startShowsTheFiveTabs() throws Exception {
		ActivityMain main = startApp();
		TabWidget tabs = main.findViewById(android.R.id.tabs);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getChildCount(); i++)
			titles.add(((TextView) tabs.getChildAt(i).findViewById(com.ae22c6013.lite.R.id.menu_tab_title)).getText().toString());
		assertEquals(List.of("主页", "类别", "管理", "搜索", "下载"), titles);
		// Polled with waitFor rather than checked once, since the text may appear only after later
		// looper work.
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("拳皇97"));
		System.out.println("Main window shows: " + texts(main.getWindow().getDecorView()));
		View root = main.getWindow().getDecorView();
		// Measured and laid out by hand at exactly 480 by 800 px so the drawing fills the bitmap
		// of that size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-window.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// with the package unknown to the PackageManager, the launcher starts and binds no service
		ActivityController<ActivityStartup> launcher = Robolectric.buildActivity(ActivityStartup.class);
		shadowOf(app.getPackageManager()).removePackage(app.getPackageName());
		// Idling first lets pending work finish; clearing the recorded service starts then leaves
		// only this launch's starts for the null check.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(app).clearStartedServices();
		ActivityStartup refused = launcher.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
		assertNull(refused.downloadService);
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		// Only shown TextViews with nonzero height and nonempty text count, so collapsed views are
		// skipped; the recursion visits children in order.
		if (view.isShown() && view.getHeight() > 0 && view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}
}
