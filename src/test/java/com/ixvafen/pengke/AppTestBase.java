/*
 * Shared base for the Robolectric tests. ShopServer is started before each test. The helpers poll
 * the main looper for asynchronous replies, catch started activities, register and log in members,
 * call the server directly and read views and stored values. Everything that waits goes through
 * waitUntil, which idles the main looper so that callbacks the app posted there run on the test
 * thread.
 */
package com.ixvafen.pengke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvafen.pengke.ui.E2_LoginActivity;
import com.ixvafen.pengke.utils.HttpUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stub.server.ShopServer;

/** Brings up the backend stand-in and lets a test wait for Volley's answers on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/** The seeded member of the stand-in. */
	public static final String SEEDED_PHONE = "13800000000", SEEDED_PASSWORD = "123456";

	/**
	 * Static counter, so each newMember in the same JVM gets a distinct phone.
	 */
	private static final AtomicInteger members = new AtomicInteger();

	@Before
	public void startServer() {
		ShopServer.start();
	}

	/** Idles the main looper until the condition holds, for at most 15 seconds. */
	public static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Posted callbacks run only when the looper is idled, so it is idled before every
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so one that turns true on the last
			// poll still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				// The pause gives background threads time to post their replies.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity the given one starts, waiting for it. */
	public static Intent nextStarted(Activity activity) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so each start is returned once
		// and a second call waits for a later start.
		waitUntil("a started activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Logs in through the login screen, as a member would. */
	public static void logIn(String phone, String password) {
		E2_LoginActivity login = Robolectric.buildActivity(E2_LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_e2_shoujihao)).setText(phone);
		((EditText) login.findViewById(R.id.et_e2_mima)).setText(password);
		login.findViewById(R.id.tv_denglu).performClick();
		// The login screen finishing is taken as a successful login.
		waitUntil("the login", login::isFinishing);
	}

	/** A member of the test's own (password 123456), registered on the stand-in and logged in; gives its phone. */
	public static String newMember() throws Exception {
		// The third call gives 13900000003: 139 followed by the counter padded to eight digits.
		String phone = String.format("139%08d", members.incrementAndGet());
		call(HttpUtils.url_zhuce("{\"member_username\":\"" + phone + "\",\"member_password\":\"123456\"}"));
		logIn(phone, "123456");
		return phone;
	}

	/** Calls the stand-in directly (to set up what a test needs); gives its reply, which must succeed. */
	public static String call(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// A reply counts as success only if it contains "succeed":"1"; any other reply fails
			// the test with the reply as its message.
			if (!reply.contains("\"succeed\":\"1\"")) {
				throw new AssertionError(reply);
			}
			return reply;
		}
	}

	/** A stored value of the app, as getSharedPreferenceValue reads it. */
	public static String prefs(String key) {
		// A missing key gives the empty string.
		return RuntimeEnvironment.getApplication().getSharedPreferences("pengke", Context.MODE_PRIVATE).getString(key, "");
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
