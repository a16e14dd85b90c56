/*
 * Clicks each bottom radio button of the main screen and checks which activity its local activity
 * manager shows. It relies on the real tab classes that the test shadows let run.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;

import com.ixvafen.pengke.ui.A0_ShouYeActivity;
import com.ixvafen.pengke.ui.B0_HuoDongActivity;
import com.ixvafen.pengke.ui.C0_FenLeiActivity;
import com.ixvafen.pengke.ui.D0_JingXuanShangPinActivity;
import com.ixvafen.pengke.ui.E0_HuiYuanZhongXinActivity;
import com.ixvafen.pengke.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The bottom radio buttons switch the five tabs. */
public class TabsTest extends AppTestBase {

	@Test
	public void radioButtonsSwitchTheTabs() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(A0_ShouYeActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
		// The order starts with the second tab and ends with the first, so every click changes the
		// shown tab. That includes the return to the home tab, which is shown at first.
		int[] radios = {R.id.tab_radio2, R.id.tab_radio3, R.id.tab_radio4, R.id.tab_radio5, R.id.tab_radio1};
		Class<?>[] tabs = {B0_HuoDongActivity.class, C0_FenLeiActivity.class, D0_JingXuanShangPinActivity.class,
				E0_HuiYuanZhongXinActivity.class, A0_ShouYeActivity.class};
		for (int i = 0; i < radios.length; i++) {
			main.findViewById(radios[i]).performClick();
			assertEquals(tabs[i], main.getLocalActivityManager().getCurrentActivity().getClass());
		}
	}
}
