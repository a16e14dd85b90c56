/*
 * Runs the profile screen against the local shop server. A newly registered member's stored fields
 * fill the form, and a nickname and a sex picked from a dialog are saved. Logging in again then
 * brings the saved values back from the server. The second test checks how each stored sex value
 * is shown, then saves sex "0".
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ixvafen.pengke.ui.E3_WoDeZiLiaoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile shows the stored member and saves nickname and sex on the server and in the stored fields. */
public class ProfileTest extends AppTestBase {

	/** Picks a sex in the dialog, saves and waits for the screen to close. */
	static void chooseSexAndSave(E3_WoDeZiLiaoActivity screen, int which) {
		// Opens the sex dialog. As the tests below show, item 0 stores "0" and item 1 stores "1".
		screen.findViewById(R.id.tv_xingbie).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		screen.findViewById(R.id.tv_save).performClick();
		// The screen closes itself only once the save reply is handled, so the toast is read after
		// this wait and not before.
		waitUntil("the save", screen::isFinishing);
		assertEquals("会员资料修改成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileShowsTheMemberAndSavesNicknameAndSex() throws Exception {
		String phone = newMember();
		E3_WoDeZiLiaoActivity screen = Robolectric.buildActivity(E3_WoDeZiLiaoActivity.class).setup().get();
		// A new member's nickname starts as the phone number and the signature as empty, as the
		// server's register route stores them.
		assertEquals(phone, text(screen, R.id.et_nicheng));
		assertEquals("", text(screen, R.id.et_qianming));
		assertEquals(screen.getSharedPreferenceValue("member_id"), text(screen, R.id.tv_zhanghao));
		assertEquals(phone, text(screen, R.id.tv_shoujihao));
		// A new member is stored with sex "0", which the screen shows as 男.
		assertEquals("男", text(screen, R.id.tv_xingbie));

		((EditText) screen.findViewById(R.id.et_nicheng)).setText("小芳");
		chooseSexAndSave(screen, 1);
		assertEquals("小芳", screen.getSharedPreferenceValue("member_nickname"));
		assertEquals("1", screen.getSharedPreferenceValue("member_sex"));

		// The stored values are blanked first, so the login below can restore them only from what
		// the server saved.
		screen.putSharedPreferenceValue("member_nickname", "");
		screen.putSharedPreferenceValue("member_sex", "");
		logIn(phone, "123456");
		assertEquals("小芳", screen.getSharedPreferenceValue("member_nickname"));
		assertEquals("1", screen.getSharedPreferenceValue("member_sex"));
	}

	@Test
	public void sexOneShowsWomanAnythingElseMan() throws Exception {
		newMember();
		E3_WoDeZiLiaoActivity screen = Robolectric.buildActivity(E3_WoDeZiLiaoActivity.class).setup().get();
		// Each pair is a stored sex and the label expected for it. Only "1" gives 女, and an empty
		// or unknown value falls back to 男.
		for (String[] sex : new String[][] {{"0", "男"}, {"", "男"}, {"2", "男"}, {"1", "女"}}) {
			screen.putSharedPreferenceValue("member_sex", sex[0]);
			// A fresh screen is built each time because the label is set from the stored value
			// when the screen is set up.
			screen = Robolectric.buildActivity(E3_WoDeZiLiaoActivity.class).setup().get();
			assertEquals("stored " + sex[0], sex[1], text(screen, R.id.tv_xingbie));
		}
		// The loop ends with 女 showing, so picking item 0 must change the stored value back to
		// "0".
		chooseSexAndSave(screen, 0);
		assertEquals("0", screen.getSharedPreferenceValue("member_sex"));
	}
}
