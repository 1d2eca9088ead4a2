package com.welsazo.simulator.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's fake TabHost shadow so the real TabHost code runs. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
