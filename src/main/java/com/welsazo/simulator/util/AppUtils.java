package com.welsazo.simulator.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.ae22c6013.lite.R;
import com.welsazo.simulator.ActivityDownloadPage;
import com.welsazo.simulator.AlertDialogBuilder;
import com.welsazo.simulator.DownloadService;
import com.welsazo.simulator.xmlloader.BaseXmlHandler;
import com.welsazo.simulator.xmlloader.XmlLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;

/**
 * Static helpers of the app: network and cached XML, first-run flags, desktop shortcuts,
 * leaving the app, and small package, file and message helpers.
 */
public final class AppUtils {
	/** Folder of the cached XML copies; DownloadService points it at the app's cache folder. */
	public static File cacheDir = new File(System.getProperty("java.io.tmpdir"));

	/** The active network's type, or -1 when none is connected. */
	public static int getNetworkType(Context c) {
		NetworkInfo n = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return n == null || !n.isConnected() ? -1 : n.getType();
	}

	/** Points the code's server address at the one the property simulator.server (host:port) names. */
	public static String formatUrl(String url) {
		String server = System.getProperty("simulator.server");
		return server == null ? url : url.replace("203.0.113.10", server);
	}

	/** The cached copy of a URL: the same file whether or not the URL was formatted. */
	public static String getCachePath(String url) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(formatUrl(url).getBytes(StandardCharsets.UTF_8));
			return new File(cacheDir, new BigInteger(1, md5).toString(16) + ".xml").getPath();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Parses the file at path through the loader (reply 102); false when it can't be opened. */
	public static boolean loadFromCache(XmlLoader loader, BaseXmlHandler h, String path, Handler replyTo) {
		try {
			loader.loadStream(new FileInputStream(path), h, replyTo);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Loads the cached copy of url (reply 102) if there is one; never goes to the network. */
	public static void loadXml(Context c, BaseXmlHandler h, String url, Handler replyTo) {
		loadFromCache(new XmlLoader(), h, getCachePath(url), replyTo);
	}

	public static boolean shouldShowGuide(Context c) {
		return firstTime(c, "guide_shown");
	}

	public static boolean needsShortcut(Context c) {
		return firstTime(c, "shortcut_made");
	}

	/** True on the first call for key only. */
	private static boolean firstTime(Context c, String key) {
		SharedPreferences p = c.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
		if (p.getBoolean(key, false))
			return false;
		p.edit().putBoolean(key, true).apply();
		return true;
	}

	/** Whether an enabled pinned shortcut has the id name. */
	public static boolean hasShortcut(Context c, String name) {
		for (ShortcutInfo s : c.getSystemService(ShortcutManager.class).getPinnedShortcuts())
			if (s.getId().equals(name) && s.isEnabled())
				return true;
		return false;
	}

	/** Pins a shortcut that starts ActivityMain with the game; false when one of that name exists. */
	public static boolean createShortcut(Context c, String name, String pkg, int numOfButton, int bplusX, Bitmap icon) {
		if (hasShortcut(c, name))
			return false;
		Intent i = new Intent(Intent.ACTION_MAIN).setClassName(c, "com.welsazo.simulator.ActivityMain")
				.putExtra("pkgname", pkg).putExtra("numofbutton", numOfButton).putExtra("bplusx", bplusX)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		ShortcutManager sm = c.getSystemService(ShortcutManager.class);
		// a shortcut left disabled by deleteGame can't be pinned again until enabled
		sm.enableShortcuts(Collections.singletonList(name));
		sm.requestPinShortcut(new ShortcutInfo.Builder(c, name).setShortLabel(name).setIntent(i)
				.setIcon(icon == null ? Icon.createWithResource(c, R.drawable.icon) : Icon.createWithBitmap(icon))
				.build(), null);
		return true;
	}

	/** Deletes the game's archive pkg.zip from the games folder and disables its shortcut. */
	public static void deleteGame(Context c, String gameName, String pkg, int numOfButton, int bplusX) {
		new File(c.getFilesDir(), "games/" + pkg + ".zip").delete();
		if (hasShortcut(c, gameName))
			c.getSystemService(ShortcutManager.class).disableShortcuts(Collections.singletonList(gameName));
	}

	/** Asks whether to quit; yes stops DownloadService and finishes a and its parents. */
	public static void exitApp(final Activity a) {
		new AlertDialogBuilder(a).setTitle("退出").setMessage("确定退出游戏中心？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						d.dismiss();
						a.stopService(new Intent(a, DownloadService.class));
						for (Activity x = a; x != null; x = x.getParent())
							x.finish();
					}
				}).show();
	}

	/** Back on a tab page. */
	public static void handleBackKey(Activity a) {
		exitApp(a);
	}

	public static void refreshPage(ActivityDownloadPage page) {
		((BaseAdapter) page.adapter).notifyDataSetChanged();
	}

	/** Whether the package is installed. */
	public static boolean isPackageValid(Context c, String pkg) {
		try {
			c.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isFileExists(String path) {
		return new File(path).exists();
	}

	public static String getVersionName(Context c) {
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void showToast(Context c, String text, int duration) {
		Toast.makeText(c, text, duration).show();
	}
}
