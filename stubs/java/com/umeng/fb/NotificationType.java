// Stand-in for the Umeng feedback SDK's notification style.
package com.umeng.fb;

public enum NotificationType { NotificationBar }
