/*
 * Checks the start-up chain through the intent each screen starts. The first Welcome leads to the
 * intro, and the intro's button leads to the main tabs. A second Welcome goes to the main tabs
 * directly.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ixvafen.pengke.ui.IntroActivity;
import com.ixvafen.pengke.ui.MainActivity;
import com.ixvafen.pengke.ui.Welcome;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Splash → intro on the first run → main tabs; a later start skips the intro. */
public class StartTest extends AppTestBase {

	@Test
	public void firstRunShowsTheIntroThenLaterRunsGoStraightToMain() {
		Intent next = nextStarted(Robolectric.buildActivity(Welcome.class).setup().get());
		assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, next).setup().get();
		intro.findViewById(R.id.btn_jinru).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(intro).getComponent().getClassName());

		// No intro this time: what the first run stored makes Welcome skip it.
		next = nextStarted(Robolectric.buildActivity(Welcome.class).setup().get());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
