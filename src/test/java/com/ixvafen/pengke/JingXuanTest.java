/*
 * Checks the featured tab's product grid, the product detail screen and its exchange button, using
 * the row, slides and texts helpers from FenLeiTest. The detail test counts Volley dispatcher
 * threads before building the screen. After destroying it, the test waits for that count to come
 * back, so teardown must stop the threads the screen's queue started.
 */
package com.ixvafen.pengke;

import static com.ixvafen.pengke.FenLeiTest.row;
import static com.ixvafen.pengke.FenLeiTest.slides;
import static com.ixvafen.pengke.FenLeiTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.ixvafen.pengke.ui.A6_JiFenShangPinInfoActivity;
import com.ixvafen.pengke.ui.D0_JingXuanShangPinActivity;
import com.ixvafen.pengke.ui.MainActivity;
import com.ixvafen.pengke.ui.QueRenDingDanActivity;
import com.ixvafen.pengke.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The featured tab, the product detail and its exchange button. */
public class JingXuanTest extends AppTestBase {

	@Test
	public void featuredTabListsRecommendedProductsAndOpensOne() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_radio4).performClick();
		D0_JingXuanShangPinActivity d0 = (D0_JingXuanShangPinActivity) main.getLocalActivityManager().getCurrentActivity();
		AdapterView<?> grid = d0.findViewById(R.id.gv_jingxuan);
		waitUntil("the featured products", () -> grid.getAdapter() != null);
		// The names must arrive in this exact order, because the test compares whole lists.
		assertEquals(Arrays.asList("补水保湿面膜", "纯棉印花T恤", "复合维生素片", "深海鱼油软胶囊", "婴儿配方奶粉", "益智拼图",
				"私处护理液", "情趣香薰蜡烛"), texts(grid, R.id.tv_production_name));
		assertEquals("￥90", texts(grid, R.id.tv_production_price).get(3));
		// Row 3 shows "￥90" and opens product id "10"; the click goes to rl_d0_jxsp inside the
		// row.
		row(grid, 3, R.id.rl_d0_jxsp).performClick();
		Intent a6 = nextStarted(d0);
		assertEquals(A6_JiFenShangPinInfoActivity.class.getName(), a6.getComponent().getClassName());
		assertEquals("10", a6.getStringExtra("production_id"));
	}

	@Test
	public void productDetailShowsTheProductAndExchangeOpensTheOrder() {
		Intent intent = new Intent().putExtra("production_id", "5");
		// Counted before the screen exists, so threads left over from other tests form part of the
		// baseline.
		long running = dispatchers();
		ActivityController<A6_JiFenShangPinInfoActivity> detail = Robolectric.buildActivity(A6_JiFenShangPinInfoActivity.class, intent).setup();
		A6_JiFenShangPinInfoActivity a6 = detail.get();
		// Two slides in ad_view show that the product reply has been applied, after which the text
		// fields can be read.
		waitUntil("the product", () -> slides(a6.findViewById(R.id.ad_view)) == 2);
		assertEquals("纯棉印花T恤", ((TextView) a6.findViewById(R.id.tv_shangpinming)).getText().toString());
		assertEquals("￥55", ((TextView) a6.findViewById(R.id.tv_jiage)).getText().toString());
		assertEquals("商户货号：PK0005", ((TextView) a6.findViewById(R.id.tv_shanghuhao)).getText().toString());
		// The WebView URL is built from the production_id extra, which here is 5.
		assertEquals(HttpUtils.SERVER + "/pengkewang/index.php?r=api/web/viewProduct&id=5",
				shadowOf((WebView) a6.findViewById(R.id.web)).getLastLoadedUrl());

		a6.findViewById(R.id.tv_duihuan).performClick();
		Intent order = nextStarted(a6);
		assertEquals(QueRenDingDanActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("纯棉印花T恤", order.getStringExtra("production_name"));
		// The price extra is passed without the currency sign the screen shows.
		assertEquals("55", order.getStringExtra("production_price"));
		assertEquals("5", order.getStringExtra("production_id"));

		detail.destroy();
		// Returning to the starting count shows that destroy stopped the dispatchers this screen's
		// queue started.
		waitUntil("the detail's request threads to stop", () -> dispatchers() == running);
	}

	/** Volley dispatcher threads still running. */
	private static long dispatchers() {
		// Scans every live thread and counts those that are Volley NetworkDispatcher or
		// CacheDispatcher instances.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
	}
}
