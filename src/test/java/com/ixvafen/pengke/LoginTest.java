/*
 * Checks E2_LoginActivity's field checks, its password visibility toggle, a refused wrong password
 * and a successful login. On success the screen must store the member in shared preferences and
 * finish. The second test builds five screens on their own and passes one table of (screen, view
 * id, target) through assertOpens twice. The first pass runs before logIn and expects the login
 * screen each time, and the second runs after and expects each target.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.ixvafen.pengke.ui.A0_ShouYeActivity;
import com.ixvafen.pengke.ui.B0_HuoDongActivity;
import com.ixvafen.pengke.ui.C0_FenLeiActivity;
import com.ixvafen.pengke.ui.E0_HuiYuanZhongXinActivity;
import com.ixvafen.pengke.ui.E10_WoDeLiPinActivity;
import com.ixvafen.pengke.ui.E1_SheZhiActivity;
import com.ixvafen.pengke.ui.E2_LoginActivity;
import com.ixvafen.pengke.ui.E3_WoDeZiLiaoActivity;
import com.ixvafen.pengke.ui.E4_WoDeXiaoXiActivity;
import com.ixvafen.pengke.ui.E5_ShouHuoDiZhiActivity;
import com.ixvafen.pengke.ui.E6_WoDeShouCangActivity;
import com.ixvafen.pengke.ui.E7_JiFenShangChengActivity;
import com.ixvafen.pengke.ui.E9_WoDeQianDaoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Login checks its fields, stores the member and closes; the login-gated entries go to login until then. */
public class LoginTest extends AppTestBase {

	@Test
	public void loginChecksFieldsShowsPasswordAndStoresTheMember() {
		E2_LoginActivity login = Robolectric.buildActivity(E2_LoginActivity.class).setup().get();
		EditText phone = login.findViewById(R.id.et_e2_shoujihao), password = login.findViewById(R.id.et_e2_mima);
		login.findViewById(R.id.tv_denglu).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		phone.setText(SEEDED_PHONE);
		// The phone is checked first; once it is filled in, the same click reports the empty
		// password.
		login.findViewById(R.id.tv_denglu).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		// Each click flips the transformation: the first shows the password and the second hides
		// it again.
		login.findViewById(R.id.im_e2_isshow).performClick();
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		login.findViewById(R.id.im_e2_isshow).performClick();
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

		// Appending a digit gives a wrong password, which the server refuses, and the screen must
		// stay open.
		password.setText(SEEDED_PASSWORD + "9");
		login.findViewById(R.id.tv_denglu).performClick();
		waitUntil("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		password.setText(SEEDED_PASSWORD);
		login.findViewById(R.id.tv_denglu).performClick();
		// isFinishing becoming true marks success, and the toast and the stored values are read
		// only after that.
		waitUntil("the login", login::isFinishing);
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", login.getSharedPreferenceValue("isLoged"));
		// The seeded member is stored with id "1", and all of these values are stored as strings.
		assertEquals("1", login.getSharedPreferenceValue("member_id"));
		assertEquals(SEEDED_PHONE, login.getSharedPreferenceValue("member_username"));
		assertFalse(login.getSharedPreferenceValue("member_point").isEmpty());
	}

	@Test
	public void gatedEntriesOpenLoginUntilLoggedIn() {
		// Each screen is built on its own rather than inside MainActivity, so every click records
		// an intent against that screen.
		Activity home = Robolectric.buildActivity(A0_ShouYeActivity.class).setup().get();
		Activity huodong = Robolectric.buildActivity(B0_HuoDongActivity.class).setup().get();
		Activity fenlei = Robolectric.buildActivity(C0_FenLeiActivity.class).setup().get();
		Activity huiyuan = Robolectric.buildActivity(E0_HuiYuanZhongXinActivity.class).setup().get();
		Activity shezhi = Robolectric.buildActivity(E1_SheZhiActivity.class).setup().get();
		Object[][] entries = {
				{home, R.id.im_xiaoxishouye, E4_WoDeXiaoXiActivity.class},
				{home, R.id.rl_qiandao, E9_WoDeQianDaoActivity.class},
				{huodong, R.id.iv_huodongxiaoxi, E4_WoDeXiaoXiActivity.class},
				{fenlei, R.id.iv_erwei, E4_WoDeXiaoXiActivity.class},
				{huiyuan, R.id.tv_wodexiaoxi, E4_WoDeXiaoXiActivity.class},
				{huiyuan, R.id.tv_shouhuodizhi, E5_ShouHuoDiZhiActivity.class},
				{huiyuan, R.id.tv_wodeshoucang, E6_WoDeShouCangActivity.class},
				{huiyuan, R.id.tv_jifenshangcheng, E7_JiFenShangChengActivity.class},
				{huiyuan, R.id.tv_wodeqiandao, E9_WoDeQianDaoActivity.class},
				{huiyuan, R.id.tv_wodelipin, E10_WoDeLiPinActivity.class},
				{shezhi, R.id.rl_gerenxinxi, E3_WoDeZiLiaoActivity.class},
				{shezhi, R.id.rl_shouhuodizhi, E5_ShouHuoDiZhiActivity.class}};
		assertOpens(entries, false);
		// The screens built above are reused after logIn, so every gate must check the login state
		// at click time.
		logIn(SEEDED_PHONE, SEEDED_PASSWORD);
		assertOpens(entries, true);
	}

	/**
	 * Each entry must be {Activity, Integer view id, Class}. The failure message is the view's
	 * resource entry name, so a failed assertion names the entry that broke.
	 */
	static void assertOpens(Object[][] entries, boolean loggedIn) {
		for (Object[] entry : entries) {
			Activity screen = (Activity) entry[0];
			screen.findViewById((Integer) entry[1]).performClick();
			String want = loggedIn ? ((Class<?>) entry[2]).getName() : E2_LoginActivity.class.getName();
			assertEquals(screen.getResources().getResourceEntryName((Integer) entry[1]), want,
					nextStarted(screen).getComponent().getClassName());
		}
	}
}
