package com.ixvafen.pengke.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Replaces Robolectric's recording TabHost shadow so that the real TabHost starts its tabs' activities. */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** Replaces the recording TabSpec shadow the same way. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
