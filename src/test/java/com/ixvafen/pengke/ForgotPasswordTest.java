/*
 * Tests the forgot-password screen, which asks for an SMS code through SMSSDK and resets the
 * password on the server once the code and two matching passwords are given. askCode brings the
 * screen up to the point of confirming. The tests then check mismatched passwords, a reset
 * confirmed by logging in, and a wrong code that changes nothing. SMS event handlers are
 * unregistered after each test so none carry into the next.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.ixvafen.pengke.ui.E2_3_WangJiMiMaActivity;
import com.ixvafen.pengke.ui.E2_LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.smssdk.SMSSDK;

/** Forgot password resets it with the SMS code; the stand-in's SMS error shows its description. */
public class ForgotPasswordTest extends AppTestBase {

	@After
	public void forgetSmsHandlers() {
		SMSSDK.unregisterAllEventHandler();
	}

	/** Opens the screen, asks a code for the phone and fills the two new passwords and the code. */
	static E2_3_WangJiMiMaActivity askCode(String phone, String password, String again) {
		ActivityController<E2_3_WangJiMiMaActivity> controller = Robolectric.buildActivity(E2_3_WangJiMiMaActivity.class).setup();
		E2_3_WangJiMiMaActivity screen = controller.get();
		((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
		screen.findViewById(R.id.txt_yanzhengma).performClick();
		// The countdown shows as soon as a code is requested; the screen is then stopped and
		// restarted, and the fields are filled only afterwards.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_getCode_time).getVisibility());
		// the member reads the SMS in another app and comes back
		controller.pause().stop().restart().start().resume();
		((EditText) screen.findViewById(R.id.et_yanzhengma)).setText(RegisterTest.smsCode(phone));
		((EditText) screen.findViewById(R.id.et_new_mima1_byYanZhengMa)).setText(password);
		((EditText) screen.findViewById(R.id.et_new_mima2_byYanZhengMa)).setText(again);
		return screen;
	}

	static void assertLoginRefused(String phone, String password) {
		E2_LoginActivity login = Robolectric.buildActivity(E2_LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_e2_shoujihao)).setText(phone);
		((EditText) login.findViewById(R.id.et_e2_mima)).setText(password);
		login.findViewById(R.id.tv_denglu).performClick();
		// Only the wrong-password toast counts as a refusal, and the login screen must stay open.
		waitUntil("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void resetPasswordWithSmsCode() throws Exception {
		String phone = newMember();
		E2_3_WangJiMiMaActivity screen = askCode(phone, "newpw1", "newpw2");
		screen.findViewById(R.id.btn_queren).performClick();
		// Mismatched passwords are refused at once with a toast.
		assertEquals("两次输入新密码不一致!", ShadowToast.getTextOfLatestToast());
		// Idling the looper once lets any posted work run before checking that the screen stayed
		// open.
		waitUntil("the looper", () -> true);
		assertFalse(screen.isFinishing());

		((EditText) screen.findViewById(R.id.et_new_mima2_byYanZhengMa)).setText("newpw1");
		screen.findViewById(R.id.btn_queren).performClick();
		waitUntil("the reset", screen::isFinishing);
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		// The new password logs in and the old one is then refused.
		logIn(phone, "newpw1");
		assertLoginRefused(phone, "123456");
	}

	@Test
	public void smsErrorShowsItsDescriptionAndResetsNothing() throws Exception {
		String phone = newMember();
		E2_3_WangJiMiMaActivity screen = askCode(phone, "newpw1", "newpw1");
		EditText code = screen.findViewById(R.id.et_yanzhengma);
		// Picks a code that differs from the real one, whatever that is.
		code.setText(code.getText().toString().equals("1000") ? "1001" : "1000");
		screen.findViewById(R.id.btn_queren).performClick();
		// The SMS error's description appears as the toast.
		waitUntil("the SMS error", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		// The password is unchanged, so the new one is refused.
		assertLoginRefused(phone, "newpw1");
	}
}
