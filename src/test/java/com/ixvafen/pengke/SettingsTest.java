/*
 * Checks the settings screen and the screens it opens, each built from the intent the previous
 * screen started. The two push toggles swap their picture and stored flag, and keep both when the
 * push screen is opened again. Clearing the cache closes its screen, and so does going back from
 * the about page. Logging out after confirming clears the login flag, so personal info and my
 * messages no longer open directly. The helpers read which drawable an ImageView shows, open the
 * push screen, and search a dialog's views for a button by its text.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvafen.pengke.ui.E0_HuiYuanZhongXinActivity;
import com.ixvafen.pengke.ui.E11AboutUsActivity;
import com.ixvafen.pengke.ui.E12QingHuanCunActivity;
import com.ixvafen.pengke.ui.E13TuiSongSetActivity;
import com.ixvafen.pengke.ui.E1_SheZhiActivity;
import com.ixvafen.pengke.ui.E3_WoDeZiLiaoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings — push toggles, clear cache, about, and logout. */
public class SettingsTest extends AppTestBase {

	/**
	 * Gives the resource id the shown drawable was created from, so it can be compared with
	 * R.drawable values.
	 */
	static int image(E13TuiSongSetActivity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Taps the push row, then builds the push screen from the intent that tap started.
	 */
	static E13TuiSongSetActivity pushSettings(E1_SheZhiActivity settings) {
		settings.findViewById(R.id.rl_tuisongshezhi).performClick();
		return Robolectric.buildActivity(E13TuiSongSetActivity.class, nextStarted(settings)).setup().get();
	}

	/**
	 * Depth-first search from view. It returns the view itself if it is a Button with that exact
	 * text, else the first match among its children in order, else null. A view that is not a
	 * group has no children to search.
	 */
	static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void pushTogglesFlipAndAreKept() {
		E1_SheZhiActivity settings = Robolectric.buildActivity(E1_SheZhiActivity.class).setup().get();
		E13TuiSongSetActivity push = pushSettings(settings);
		push.findViewById(R.id.im_kai).performClick();
		// Both toggles start on: the first tap turns each to guan and stores "0", and a second tap
		// turns it back to kai and "1".
		assertEquals(R.drawable.guan, image(push, R.id.im_kai));
		assertEquals("0", push.getSharedPreferenceValue("kai"));
		push.findViewById(R.id.im_kai1).performClick();
		assertEquals(R.drawable.guan, image(push, R.id.im_kai1));
		assertEquals("0", push.getSharedPreferenceValue("kai1"));
		push.findViewById(R.id.im_kai).performClick();
		assertEquals(R.drawable.kai, image(push, R.id.im_kai));
		assertEquals("1", push.getSharedPreferenceValue("kai"));

		// A new push screen must read the stored flags again: kai stays on and kai1 stays off.
		push = pushSettings(settings);
		assertEquals(R.drawable.kai, image(push, R.id.im_kai));
		assertEquals(R.drawable.guan, image(push, R.id.im_kai1));
	}

	@Test
	public void clearCacheAndAbout() {
		E1_SheZhiActivity settings = Robolectric.buildActivity(E1_SheZhiActivity.class).setup().get();
		settings.findViewById(R.id.rl_qingchuhuancun).performClick();
		E12QingHuanCunActivity cache = Robolectric.buildActivity(E12QingHuanCunActivity.class, nextStarted(settings)).setup().get();
		cache.findViewById(R.id.tv_qingchu).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(cache.isFinishing());

		settings.findViewById(R.id.rl_guanyuchengziquan).performClick();
		E11AboutUsActivity about = Robolectric.buildActivity(E11AboutUsActivity.class, nextStarted(settings)).setup().get();
		about.findViewById(R.id.im_aboutusback).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void logoutAsksThenSendsGatedEntriesToLogin() {
		logIn(SEEDED_PHONE, SEEDED_PASSWORD);
		E1_SheZhiActivity settings = Robolectric.buildActivity(E1_SheZhiActivity.class).setup().get();
		// While logged in, personal info opens the profile screen itself.
		settings.findViewById(R.id.rl_gerenxinxi).performClick();
		assertEquals(E3_WoDeZiLiaoActivity.class.getName(), nextStarted(settings).getComponent().getClassName());

		settings.findViewById(R.id.tv_tuichu).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The dialog logs out only once 确定 is tapped. The settings screen then closes and isLoged
		// becomes "0".
		button(dialog, "确定").performClick();
		assertTrue(settings.isFinishing());
		assertEquals("0", settings.getSharedPreferenceValue("isLoged"));

		// Fresh screens, so both take the logged-out state from the start.
		settings = Robolectric.buildActivity(E1_SheZhiActivity.class).setup().get();
		E0_HuiYuanZhongXinActivity huiyuan = Robolectric.buildActivity(E0_HuiYuanZhongXinActivity.class).setup().get();
		LoginTest.assertOpens(new Object[][] {
				{settings, R.id.rl_gerenxinxi, null},
				{huiyuan, R.id.tv_wodexiaoxi, null}}, false);
	}
}
