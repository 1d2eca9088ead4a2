package com.welsazo.simulator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import catalog.CatalogServer;

import com.welsazo.simulator.util.AppUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app on Robolectric against the catalog stand-in, started once on 127.0.0.1 and named
 * by the property simulator.server; does the host's part (the service's binder, the looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static CatalogServer server;
	protected Application app;
	protected DownloadService service;
	protected ActivityController<ActivityMain> mainWindow;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null)
			server = CatalogServer.start(0);
		System.setProperty("simulator.server", server.address());
	}

	@Before
	public void setUpApp() {
		app = RuntimeEnvironment.getApplication();
		// a phone's screens are in touch mode
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		AppUtils.cacheDir = app.getCacheDir();
	}

	/** Creates the service as the system would and hands its binder to the app's bind calls. */
	protected DownloadService startService() {
		service = Robolectric.buildService(DownloadService.class).create().get();
		Intent intent = new Intent(app, DownloadService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, DownloadService.class), service.onBind(intent));
		return service;
	}

	/** Runs the main looper, moving its clock, until cond holds; fails after about ten seconds. */
	protected static void waitFor(BooleanSupplier cond) {
		for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(cond.getAsBoolean());
	}

	/** Starts the app from its launcher; returns the main window once its tabs show. */
	protected ActivityMain startApp() {
		startService();
		Activity startup = Robolectric.buildActivity(ActivityStartup.class).setup().get();
		waitFor(() -> shadowOf(startup).peekNextStartedActivity() != null);
		Intent intent = shadowOf(startup).getNextStartedActivity();
		mainWindow = Robolectric.buildActivity(ActivityMain.class, intent).setup();
		ActivityMain main = mainWindow.get();
		waitFor(() -> main.findViewById(android.R.id.tabs) != null);
		return main;
	}

	/** The activity shown in the current tab of a group. */
	protected static Activity current(ActivityGroup group) {
		return group.getLocalActivityManager().getCurrentActivity();
	}
}
