// Stand-in for the Umeng update SDK: never checks or downloads an update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static void update(Context c) {}
	public static void setUpdateOnlyWifi(boolean wifiOnly) {}
	public static void setOnDownloadListener(UmengDownloadListener l) {}
}
