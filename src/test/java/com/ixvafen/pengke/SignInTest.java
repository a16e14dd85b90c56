/*
 * Drives the daily sign-in screen against the local shop server, which keeps one sign-in per
 * member per day in the shop's GMT+8 time. The first test checks today's weekday picture and a
 * first sign-in. That sign-in adds the points, shows one record and one day in a row. A second tap
 * the same day is refused. The second test starts from a stored total that is not a number.
 * putPref writes straight into the pengke preferences before a screen is built.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvafen.pengke.ui.E9_WoDeQianDaoActivity;
import com.ixvafen.pengke.view.AutoGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

/** Daily sign-in adds the server's points to the stored total and reloads the records, once a day. */
public class SignInTest extends AppTestBase {

	@Test
	public void signingInAddsThePointsOnceADay() throws Exception {
		newMember();
		E9_WoDeQianDaoActivity signIn = Robolectric.buildActivity(E9_WoDeQianDaoActivity.class).setup().get();
		int[] weekdays = {R.drawable.mon, R.drawable.tur, R.drawable.wen, R.drawable.thr, R.drawable.fri,
				R.drawable.sat, R.drawable.sun};
		// This is the same zone the server dates sign-ins in, so the expected weekday and date
		// match the record at any hour.
		LocalDate today = LocalDate.now(ZoneId.of("GMT+8"));
		// getDayOfWeek gives Monday as 1, so Monday maps to index 0 and Sunday to 6, both here and
		// in the label below.
		int weekday = today.getDayOfWeek().getValue() - 1;
		assertEquals(weekdays[weekday],
				shadowOf(signIn.findViewById(R.id.im_xingqiji).getBackground()).getCreatedFromResId());
		AutoGridView records = signIn.findViewById(R.id.au_qiandao);
		waitUntil("the empty records", () -> records.getAdapter() != null);

		signIn.findViewById(R.id.im_qiandao).performClick();
		waitUntil("the new record", () -> records.getAdapter().getCount() == 1);
		assertEquals("您已成功签到！", ShadowToast.getTextOfLatestToast());
		// A new member has 0 points, so after one sign-in the stored total equals the server's
		// sign-in points, 5 here.
		assertEquals("5", prefs("member_point"));
		assertEquals("1天", ((TextView) signIn.findViewById(R.id.tv_lxqd)).getText().toString());
		View record = records.getAdapter().getView(0, null, records);
		assertEquals("+5积分", text(record, R.id.tv_qiandaojifen));
		// the server's day is the screen's day, at any hour
		assertEquals("星期" + "一二三四五六日".charAt(weekday), text(record, R.id.tv_qiandaoweek));
		// The record's time starts with yyyy-MM-dd, the same form LocalDate.toString gives.
		assertEquals(today.toString(), text(record, R.id.tv_qiandaotime).substring(0, 10));

		signIn.findViewById(R.id.im_qiandao).performClick();
		waitUntil("the refusal", () -> "今天已经签到过了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
		// The refused tap leaves the total unchanged.
		assertEquals("5", prefs("member_point"));
	}

	/** A stored total that is no number is left as it is; the sign-in still succeeds and reloads. */
	@Test
	public void aStoredTotalThatIsNoNumberStaysAsItWas() throws Exception {
		newMember();
		putPref("member_point", "abc");
		E9_WoDeQianDaoActivity signIn = Robolectric.buildActivity(E9_WoDeQianDaoActivity.class).setup().get();
		AutoGridView records = signIn.findViewById(R.id.au_qiandao);
		signIn.findViewById(R.id.im_qiandao).performClick();
		waitUntil("the new record", () -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
		assertEquals("您已成功签到！", ShadowToast.getTextOfLatestToast());
		assertEquals("abc", prefs("member_point"));
	}

	static void putPref(String key, String value) {
		// commit writes before returning, so a screen built right after reads the value.
		RuntimeEnvironment.getApplication().getSharedPreferences("pengke", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
