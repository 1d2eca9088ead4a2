/*
 * Robolectric shadow that replaces the static check of SdkSandboxActivityAuthority from API 34 on;
 * isInAndroidSdk = false marks that class as hidden, outside the public SDK.
 */
package com.welsazo.simulator.shadows;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** No intent is an SDK sandbox activity here (else LocalActivityManager.startActivity throws). */
@Implements(value = SdkSandboxActivityAuthority.class, minSdk = 34, isInAndroidSdk = false)
public class NoSandboxActivity {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Both arguments are ignored.
        return false;
    }
}
