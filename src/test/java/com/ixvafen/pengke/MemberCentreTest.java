/*
 * Opens the member centre from MainActivity's fifth radio button and checks the logged-out prompt
 * and its link to login. After logIn, a pause and resume must refresh the member's name and
 * points. Each entry then opens its screen, with entries and screens matched by index.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.ixvafen.pengke.ui.E10_WoDeLiPinActivity;
import com.ixvafen.pengke.ui.E1_SheZhiActivity;
import com.ixvafen.pengke.ui.E2_LoginActivity;
import com.ixvafen.pengke.ui.E4_WoDeXiaoXiActivity;
import com.ixvafen.pengke.ui.E5_ShouHuoDiZhiActivity;
import com.ixvafen.pengke.ui.E6_WoDeShouCangActivity;
import com.ixvafen.pengke.ui.E7_JiFenShangChengActivity;
import com.ixvafen.pengke.ui.E9_WoDeQianDaoActivity;
import com.ixvafen.pengke.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The member centre tab asks to log in, then shows the member and opens each entry. */
public class MemberCentreTest extends AppTestBase {

	@Test
	public void showsLoginThenTheMemberAndOpensEachEntry() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.tab_radio5).performClick();
		Activity centre = main.get().getLocalActivityManager().getCurrentActivity();
		TextView name = centre.findViewById(R.id.tv_huiyuanname);
		assertEquals("请登录", name.getText().toString());
		// While logged out, tapping the name opens the login screen.
		name.performClick();
		assertEquals(E2_LoginActivity.class.getName(), nextStarted(centre).getComponent().getClassName());

		logIn(SEEDED_PHONE, SEEDED_PASSWORD);
		// logIn alone doesn't refresh the views; the pause and resume do, so the name and points
		// are reread in that lifecycle.
		main.pause().resume();
		assertEquals("橙子", name.getText().toString());
		assertEquals("500积分", ((TextView) centre.findViewById(R.id.tv_huiyuanjifen)).getText().toString());

		// Index-aligned with screens: entry i must open screens[i].
		int[] entries = {R.id.tv_shezhi, R.id.tv_wodexiaoxi, R.id.tv_shouhuodizhi, R.id.tv_wodeshoucang,
				R.id.tv_jifenshangcheng, R.id.tv_wodeqiandao, R.id.tv_wodelipin};
		Class<?>[] screens = {E1_SheZhiActivity.class, E4_WoDeXiaoXiActivity.class, E5_ShouHuoDiZhiActivity.class,
				E6_WoDeShouCangActivity.class, E7_JiFenShangChengActivity.class, E9_WoDeQianDaoActivity.class,
				E10_WoDeLiPinActivity.class};
		for (int i = 0; i < entries.length; i++) {
			centre.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(centre).getComponent().getClassName());
		}
	}
}
