/*
 * Drives the home tab that MainActivity hosts through Robolectric and checks both what it builds
 * from server replies and where its taps lead. The areas covered are the banner, the featured row,
 * the category grids and ads, the version dialog, the entry rows, search, the agent lookup,
 * sharing points, the ad page and the login gate. home() builds MainActivity and takes its current
 * local activity. It then waits until that screen's Volley queue is empty, so every test starts
 * from a fully answered screen. find and tap locate dialog buttons by their exact text, and
 * started clicks a view and returns the class of the activity it opened.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ixvafen.pengke.ui.A0_ShouYeActivity;
import com.ixvafen.pengke.ui.A2_SouSuoActivity;
import com.ixvafen.pengke.ui.A3_AdInfoActivity;
import com.ixvafen.pengke.ui.A6_JiFenShangPinInfoActivity;
import com.ixvafen.pengke.ui.C1_ErJiYeActivity;
import com.ixvafen.pengke.ui.E2_LoginActivity;
import com.ixvafen.pengke.ui.E4_WoDeXiaoXiActivity;
import com.ixvafen.pengke.ui.E9_WoDeQianDaoActivity;
import com.ixvafen.pengke.ui.MainActivity;
import com.ixvafen.pengke.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/** The home tab as MainActivity shows it, against the stand-in server. */
public class HomeTest extends AppTestBase {

	/**
	 * Index-aligned with ADS, so the loop in the first test checks grid i and ad i together; both
	 * arrays must keep eight entries for that loop.
	 */
	private static final int[] GRIDS = {R.id.au_fenlei1, R.id.au_fenlei2, R.id.au_fenlei3, R.id.au_fenlei4,
			R.id.au_fenlei5, R.id.au_fenlei6, R.id.au_fenlei7, R.id.au_fenlei8};
	private static final int[] ADS = {R.id.im_ad1, R.id.im_ad2, R.id.im_ad3, R.id.im_ad4, R.id.im_ad5, R.id.im_ad6,
			R.id.im_ad7, R.id.im_ad8};

	/** The home tab once every request it sent has been answered. */
	private static A0_ShouYeActivity home() {
		// setup() takes MainActivity to resumed, and the cast below relies on the home tab being
		// the current local activity at that point.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		A0_ShouYeActivity home = (A0_ShouYeActivity) main.getLocalActivityManager().getCurrentActivity();
		waitForReplies(home);
		return home;
	}

	/** Waits until the screen's request queue holds no request (a request leaves it once its answer is delivered). */
	private static void waitForReplies(Activity screen) {
		// Reads the private field mRequestQueue by reflection, so renaming that field in the
		// screen makes getField fail for every test here.
		RequestQueue queue = ReflectionHelpers.getField(screen, "mRequestQueue");
		// A one-element array, because the lambdas below must capture an effectively final local
		// yet still change the count.
		int[] pending = new int[1];
		waitUntil("every reply", () -> {
			// Reset on every evaluation of the condition, so counts from earlier polls don't pile
			// up.
			pending[0] = 0;
			// The filter returns the old count compared with zero, which is always false (0 < 0,
			// then 1 < 0, ...), so cancelAll cancels nothing and only counts the queued requests.
			queue.cancelAll(request -> pending[0]++ < 0);
			return pending[0] == 0;
		});
	}

	/** The first view of the type under root whose text is the given one (any text when null). */
	private static <T extends TextView> T find(View root, Class<T> type, String text) {
		// Checks root itself before its children, so the search is depth-first in child order and
		// the first match wins; text must equal exactly.
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		// A root that isn't a ViewGroup fails the instanceof test and skips the loop, ending that
		// branch with null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void tap(Dialog dialog, String button) {
		// If no button carries that text, find returns null and the click fails the test with a
		// NullPointerException.
		find(dialog.getWindow().getDecorView(), Button.class, button).performClick();
	}

	/**
	 * Clicks the view and hands back the class name from nextStarted, which the login-gate test
	 * compares against each screen's class.
	 */
	private static String started(Activity screen, int view) {
		screen.findViewById(view).performClick();
		Intent next = nextStarted(screen);
		return next.getComponent().getClassName();
	}

	@Test
	public void j3HomeFillsBannerFeaturedRowCategoryGridsAndAds() {
		A0_ShouYeActivity home = home();
		// The ViewPager is the first child of the ad_view container, and three pages mean three
		// banner entries came back.
		ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_view)).getChildAt(0);
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(8, ((GridView) home.findViewById(R.id.hl_a0_jxsplistview)).getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			assertEquals(4, ((GridView) home.findViewById(GRIDS[i])).getAdapter().getCount());
			assertEquals(View.VISIBLE, home.findViewById(ADS[i]).getVisibility());
		}
		GridView grid = home.findViewById(R.id.au_fenlei3);
		// The adapter's count is known at once, but child rows exist only after layout, so this
		// waits for children before reading row 0.
		waitUntil("the grid's rows", () -> grid.getChildCount() > 0);
		assertEquals("复合维生素片", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_production_name)).getText());
		// The click goes to rl_flsp inside the row rather than to the row, and it opens the
		// product detail with product id 9.
		grid.getChildAt(0).findViewById(R.id.rl_flsp).performClick();
		Intent next = nextStarted(home);
		assertEquals(A6_JiFenShangPinInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("9", next.getStringExtra("production_id"));
	}

	@Test
	public void j4EqualVersionsShowNoDialogADifferentOneOffersTheDownload() {
		home();
		// With the package's own version name, no dialog appears, which means that version matches
		// the one the server reports.
		assertNull(ShadowDialog.getLatestDialog());

		// Sets versionName to "0.9" in Robolectric's package manager; the change lasts for the
		// rest of this test, so both later home() calls see a differing version.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
		A0_ShouYeActivity home = home();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		tap(dialog, "取消");
		assertFalse(dialog.isShowing());
		// Cancelling only dismisses the dialog and starts no activity.
		assertNull(shadowOf(home).getNextStartedActivity());

		// A new home instance shows a fresh dialog, and confirming it starts an ACTION_VIEW intent
		// to the download page.
		home = home();
		tap(ShadowDialog.getLatestDialog(), "确定");
		Intent next = nextStarted(home);
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("https://www.pgyer.com/sampleapp", next.getDataString());
	}

	@Test
	public void j5EntriesAndTitleRowsOpenTheSecondLevelPage() {
		A0_ShouYeActivity home = home();
		// The first eight ids are entry layouts and the next eight are title rows. Both halves map
		// index i to parent id i%8+1 and names[i%8]; for example, i=8 (rl_bjjf) expects "1" and
		// names[0], the same as ll_meishi at i=0.
		int[] entries = {R.id.ll_meishi, R.id.ll_gouwu, R.id.ll_jiudian, R.id.ll_liren, R.id.ll_qinzi,
				R.id.ll_xiuxianyule, R.id.ll_shouyirenshangmen, R.id.ll_waimaiwaisong,
				R.id.rl_bjjf, R.id.rl_fzfs, R.id.rl_mrhf, R.id.rl_myjy, R.id.rl_rybh, R.id.rl_spsx, R.id.rl_shcr, R.id.rl_wldz};
		String[] names = {"美容护肤", "服装服饰", "保健减肥", "母婴教育", "私护成人", "日用百货", "食品生鲜", "网络电子"};
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			Intent next = nextStarted(home);
			assertEquals(C1_ErJiYeActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(String.valueOf(i % 8 + 1), next.getStringExtra("category_parent_id"));
			assertEquals(names[i % 8], next.getStringExtra("category_name"));
		}
	}

	@Test
	public void j6SearchShowsAllThenTheMatchesThenNothing() {
		A0_ShouYeActivity home = home();
		// Tapping the search field starts the search screen, and the test builds that screen from
		// the recorded intent.
		home.findViewById(R.id.et_sousuo).performClick();
		A2_SouSuoActivity search = Robolectric.buildActivity(A2_SouSuoActivity.class, nextStarted(home)).setup().get();
		GridView grid = search.findViewById(R.id.au_fenlei1);
		waitUntil("the first results", () -> grid.getAdapter() != null);
		// Before any keyword is entered, the search lists 30 products.
		assertEquals(30, grid.getAdapter().getCount());
		String[] keywords = {"鱼油", "没有这个商品"};
		int[] counts = {1, 0};
		for (int i = 0; i < keywords.length; i++) {
			// Keeps the old adapter because the wait below relies on identity. It passes only if
			// each search installs a new adapter, and it would time out if the same adapter were
			// refilled.
			Object before = grid.getAdapter();
			((EditText) search.findViewById(R.id.et_sousuo)).setText(keywords[i]);
			search.findViewById(R.id.tv_sousuo).performClick();
			waitUntil("the results for " + keywords[i], () -> grid.getAdapter() != before);
			assertEquals(counts[i], grid.getAdapter().getCount());
		}
	}

	@Test
	public void j7AgentLookupTellsOfficialUnknownAndEmpty() {
		A0_ShouYeActivity home = home();
		// The inputs are a known agent id, an unknown id and an empty string, and each pass opens
		// a fresh dialog from rl_shouquanchaxun.
		String[] inputs = {"chengzi002", "nobody-here", ""};
		String[] toasts = {"您好！您所查询的代理为橙子圈官方授权代理", "您所查询的代理商信息在橙子圈官方代理系统中未查询到！请谨防假冒！", "请输入代理微信号"};
		for (int i = 0; i < inputs.length; i++) {
			home.findViewById(R.id.rl_shouquanchaxun).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A null text matches any text, so this fills the dialog's first EditText.
			find(dialog.getWindow().getDecorView(), EditText.class, null).setText(inputs[i]);
			tap(dialog, "确定");
			String want = toasts[i];
			waitUntil(want, () -> want.equals(ShadowToast.getTextOfLatestToast()));
			// The dialog closes in all three cases, the empty input included.
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void j8SharingEarnsAPointOnTheServerAndInTheStoredMember() throws Exception {
		// Expecting exactly "1" after one share assumes the fresh member starts with no points.
		String phone = newMember();
		A0_ShouYeActivity home = home();
		home.findViewById(R.id.rl_shangpinfenxiang).performClick();
		// Item 0 of the share chooser is the choice that earns the point.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitUntil("the share point", () -> "您的分享已获得积分".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", home.getSharedPreferenceValue("member_point"));
		// Logs in again through the login URL and checks the reply carries the point as the string
		// "1"; the password here must match the one newMember registers with.
		String url = HttpUtils.url_denglu("{\"member_username\":\"" + phone + "\",\"member_password\":\"123456\"}");
		assertTrue(call(url).contains("\"member_point\":\"1\""));
	}

	@Test
	public void j9AdOpensItsPageAndANonWebUrlIsNotLoaded() {
		A0_ShouYeActivity home = home();
		home.findViewById(R.id.im_ad5).performClick();
		Intent next = nextStarted(home);
		// Ad 5's expected URL is built from HttpUtils.SERVER with id=5, and the detail screen's
		// WebView must load exactly this URL.
		String url = HttpUtils.SERVER + "/pengkewang/index.php?r=api/web/viewActivity&id=5";
		assertEquals(url, next.getStringExtra("adurl"));
		A3_AdInfoActivity ad = Robolectric.buildActivity(A3_AdInfoActivity.class, next).setup().get();
		assertEquals(url, shadowOf((WebView) ad.findViewById(R.id.web)).getLastLoadedUrl());

		// The same intent, reused with a javascript: URL, must leave the WebView with no loaded
		// URL at all.
		next.putExtra("adurl", "javascript:alert(1)");
		ad = Robolectric.buildActivity(A3_AdInfoActivity.class, next).setup().get();
		assertNull(shadowOf((WebView) ad.findViewById(R.id.web)).getLastLoadedUrl());
	}

	@Test
	public void aFailedStatusShowsTheServersText() {
		// logged out, the share's point request names no member and the server refuses it
		A0_ShouYeActivity home = home();
		// The share rows are tapped with no logIn before them, which is the logged-out case this
		// test needs.
		home.findViewById(R.id.rl_shangpinfenxiang).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitUntil("the server's text", () -> "会员不存在，请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void messageAndSignInGoToLoginWhenLoggedOutAndToTheirScreensWhenLoggedIn() {
		A0_ShouYeActivity home = home();
		// started consumes each recorded intent, so the next check sees only its own click.
		assertEquals(E2_LoginActivity.class.getName(), started(home, R.id.im_xiaoxishouye));
		assertEquals(E2_LoginActivity.class.getName(), started(home, R.id.rl_qiandao));
		// The same home instance is kept, so the gate must read the login state at click time
		// rather than at create.
		logIn(SEEDED_PHONE, SEEDED_PASSWORD);
		assertEquals(E4_WoDeXiaoXiActivity.class.getName(), started(home, R.id.im_xiaoxishouye));
		assertEquals(E9_WoDeQianDaoActivity.class.getName(), started(home, R.id.rl_qiandao));
	}
}
