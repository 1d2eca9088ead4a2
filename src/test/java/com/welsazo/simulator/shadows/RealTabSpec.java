package com.welsazo.simulator.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/** Replaces Robolectric's fake TabSpec shadow so a tab's Intent content really starts. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
