/*
 * Empty shadows registered for TabActivity and ActivityGroup, so their real code runs in tests and
 * the main screen's tabs start real activities.
 */
package com.ixvafen.pengke.shadows;

import android.app.ActivityGroup;
import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Lets the real TabActivity and ActivityGroup run (Robolectric's own shadows hand out an empty TabHost). */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}
}
