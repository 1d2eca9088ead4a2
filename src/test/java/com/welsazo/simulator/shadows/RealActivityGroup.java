package com.welsazo.simulator.shadows;

import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Replaces Robolectric's ActivityGroup shadow so getCurrentActivity is the real one. */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {
}
