// Stand-in for the Umeng feedback SDK: no replies to notify; opening it says feedback is not available.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class UMFeedbackService {
	public static void enableNewReplyNotification(Context c, NotificationType type) {}

	public static void openUmengFeedbackSDK(Context c) {
		Toast.makeText(c, "反馈功能在此不可用", Toast.LENGTH_SHORT).show();
	}
}
