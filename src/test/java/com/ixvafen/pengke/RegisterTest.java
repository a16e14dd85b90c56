/*
 * Walks through registration using SMSSDK and the local shop server. Step 1 refuses an empty
 * phone, opens the agreement page and starts the code countdown. It then checks the typed code
 * through SMSSDK and hands the phone to step 2. Step 2 checks the two passwords before
 * registering. The new account then logs in, and a second registration of the same phone is
 * refused by the server. smsCode finds the issued code in the Android log, the only place SMSSDK
 * puts it.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvafen.pengke.ui.E2_1_ZhuCeActivity;
import com.ixvafen.pengke.ui.E2_2_ZhuCeNextActivity;
import com.ixvafen.pengke.ui.XieYiActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.smssdk.SMSSDK;

/** Register with the SMS code (step 1), then set the password (step 2); the new member can log in. */
public class RegisterTest extends AppTestBase {

	/** The SDK keeps its handlers for the whole process, and Robolectric never destroys the screens. */
	@After
	public void forgetSmsHandlers() {
		// Without this, handlers registered by earlier tests' screens would still be called when
		// this test asks for or submits a code.
		SMSSDK.unregisterAllEventHandler();
	}

	/** The last code the SMS stand-in issued for the phone, read from the Android log. */
	static String smsCode(String phone) {
		// Stays null when no code was logged for the phone. Later lines overwrite earlier ones, so
		// the newest code wins. For "code for 13700000001: 4821" the text after the last space,
		// 4821, is returned.
		String code = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
			if (item.msg.startsWith("code for " + phone + ": ")) {
				code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
			}
		}
		return code;
	}

	@Test
	public void registerWithSmsCodeThenLogIn() {
		ActivityController<E2_1_ZhuCeActivity> controller = Robolectric.buildActivity(E2_1_ZhuCeActivity.class).setup();
		E2_1_ZhuCeActivity step1 = controller.get();
		step1.findViewById(R.id.tv_yanzhengma).performClick();
		assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());

		// the agreement, then back to step 1
		step1.findViewById(R.id.tv_xieyi).performClick();
		Intent xieyi = nextStarted(step1);
		assertEquals(XieYiActivity.class.getName(), xieyi.getComponent().getClassName());
		WebView web = Robolectric.buildActivity(XieYiActivity.class, xieyi).setup().get().findViewById(R.id.web);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("r=api/web/viewagreement"));
		// Runs the callbacks step 1 gets when it comes back to the front after the agreement
		// screen, so the rest of the test works on a resumed screen.
		controller.pause().stop().restart().start().resume();

		String phone = "13700000001";
		((EditText) step1.findViewById(R.id.et_shoujihao)).setText(phone);
		step1.findViewById(R.id.tv_yanzhengma).performClick();
		TextView countdown = step1.findViewById(R.id.tv_getCode_time);
		assertEquals(View.VISIBLE, countdown.getVisibility());
		assertEquals(View.GONE, step1.findViewById(R.id.tv_yanzhengma).getVisibility());
		// Advances the main looper by one second, enough for one countdown tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59s", countdown.getText().toString().trim());
		String code = smsCode(phone);

		EditText codeField = step1.findViewById(R.id.et_yanzhengma);
		// Issued codes run from 1000 to 9999, so this value is always wrong: 1001 when the issued
		// code is 1000, otherwise 1000.
		codeField.setText(code.equals("1000") ? "1001" : "1000");
		step1.findViewById(R.id.tv_e2xiayibu).performClick();
		// The refusal comes back through the SDK handler and then the screen's own Handler, so the
		// test waits for the toast instead of reading it at once.
		waitUntil("the code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(step1.isFinishing());
		codeField.setText(code);
		step1.findViewById(R.id.tv_e2xiayibu).performClick();
		// Only the code SMSSDK issued for this phone opens step 2, and step 2 receives that phone
		// as the mobile extra.
		Intent next = nextStarted(step1);
		assertEquals(E2_2_ZhuCeNextActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(phone, next.getStringExtra("mobile"));

		E2_2_ZhuCeNextActivity step2 = Robolectric.buildActivity(E2_2_ZhuCeNextActivity.class, next).setup().get();
		EditText password = step2.findViewById(R.id.et_srmm), again = step2.findViewById(R.id.et_zcsrmm);
		password.setText("abc123");
		step2.findViewById(R.id.tv_tijiao).performClick();
		// Both password checks happen on the screen before any request is sent, so their toasts
		// are there at once.
		assertEquals("再次输入密码不能为空", ShadowToast.getTextOfLatestToast());
		again.setText("abc124");
		step2.findViewById(R.id.tv_tijiao).performClick();
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		again.setText("abc123");
		step2.findViewById(R.id.tv_tijiao).performClick();
		waitUntil("the registration", step2::isFinishing);
		assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());

		logIn(phone, "abc123");
		// The login succeeded if the stored isLoged flag reads "1".
		assertEquals("1", step2.getSharedPreferenceValue("isLoged"));

		// Reusing the same intent registers the same phone again. The server finds that username
		// and refuses, so the screen stays open.
		E2_2_ZhuCeNextActivity repeat = Robolectric.buildActivity(E2_2_ZhuCeNextActivity.class, next).setup().get();
		((EditText) repeat.findViewById(R.id.et_srmm)).setText("abc123");
		((EditText) repeat.findViewById(R.id.et_zcsrmm)).setText("abc123");
		repeat.findViewById(R.id.tv_tijiao).performClick();
		waitUntil("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(repeat.isFinishing());
	}
}
