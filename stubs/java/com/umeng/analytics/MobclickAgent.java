// Stand-in for the Umeng analytics SDK: accepts the calls, sends and keeps nothing.
package com.umeng.analytics;

import android.content.Context;
import java.util.Map;

public class MobclickAgent {
	public static void onError(Context c) {}
	public static void onResume(Context c) {}
	public static void onPause(Context c) {}
	public static void onEvent(Context c, String event, Map<String, String> map) {}
}
