/*
 * Tests the exchange flow from a product's detail page to the order confirmation page and on to
 * the gift list, against ShopServer. The confirmation page loads the member's default address and
 * loads it again on resume. Without an address it shows a toast and starts the address list, or
 * starts login when nobody is logged in. The plus and minus buttons change the piece count and
 * both points totals, which are whole pieces times the price with its fraction dropped.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvafen.pengke.ui.A6_JiFenShangPinInfoActivity;
import com.ixvafen.pengke.ui.E10_WoDeLiPinActivity;
import com.ixvafen.pengke.ui.E2_LoginActivity;
import com.ixvafen.pengke.ui.E5_ShouHuoDiZhiActivity;
import com.ixvafen.pengke.ui.QueRenDingDanActivity;
import com.ixvafen.pengke.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 兑换 opens the order confirmation, which needs a default address and creates the order. */
public class ConfirmOrderTest extends AppTestBase {

	@Test
	public void exchangeAsksForAnAddressThenCreatesTheOrder() throws Exception {
		newMember();
		// Product 34 loads asynchronously, so its name is awaited before exchange is tapped.
		A6_JiFenShangPinInfoActivity detail = Robolectric.buildActivity(A6_JiFenShangPinInfoActivity.class,
				new Intent().putExtra("production_id", "34")).setup().get();
		waitUntil("the product", () -> "数据线".equals(text(detail, R.id.tv_shangpinming)));
		detail.findViewById(R.id.tv_duihuan).performClick();
		ActivityController<QueRenDingDanActivity> confirm = Robolectric.buildActivity(QueRenDingDanActivity.class,
				nextStarted(detail)).setup();
		QueRenDingDanActivity order = confirm.get();
		assertEquals("数据线", text(order, R.id.tv_shangpinname));
		// A new member has no address, so the page sends the user to the address list.
		assertEquals(E5_ShouHuoDiZhiActivity.class.getName(), nextStarted(order).getComponent().getClassName());
		assertEquals("请先设置默认收货地址", ShadowToast.getTextOfLatestToast());
		// The toast count is saved and must rise, which shows the page reloaded on resume and
		// again found no default.
		int toasts = ShadowToast.shownToastCount();
		confirm.pause().resume();
		waitUntil("the reload", () -> ShadowToast.shownToastCount() > toasts);
		// That reload must not start the address list a second time.
		assertNull("back without an address, the page stays", shadowOf(order).getNextStartedActivity());

		// The default is created on the server with is_default set, and the page must pick it up
		// on its next resume.
		call(HttpUtils.url_addaddress("{\"member_id\":\"" + prefs("member_id")
				+ "\",\"consignee\":\"王五\",\"mobile\":\"13911112222\",\"province\":\"440000\",\"city\":\"440300\","
				+ "\"area\":\"440305\",\"address\":\"科技园路9号\",\"is_default\":\"1\"}"));
		confirm.pause().resume();
		waitUntil("the default address", () -> "收货人：王五".equals(text(order, R.id.tv_shouhuoren)));
		assertEquals("手机号：13911112222", text(order, R.id.tv_shoujihao));
		assertEquals("收货地址：广东省深圳市南山区科技园路9号", text(order, R.id.tv_shouhuodizhi));

		// Minus at one piece is refused with a toast; the two pluses then make three pieces, 3 ×
		// 12 = 36 points.
		order.findViewById(R.id.im_jian).performClick();
		assertEquals("不能再减啦，已经减到最低了！！", ShadowToast.getTextOfLatestToast());
		order.findViewById(R.id.im_jia).performClick();
		order.findViewById(R.id.im_jia).performClick();
		assertEquals("X3", text(order, R.id.tv_jianshu));
		assertEquals("兑换积分：36", text(order, R.id.tv_duihuanjifen));
		order.findViewById(R.id.tv_tijiaodingdan).performClick();
		waitUntil("the order", order::isFinishing);
		assertEquals("订单创建成功！", ShadowToast.getTextOfLatestToast());

		// The new order is the single entry of the gift list, with the same count and points.
		ListView gifts = Robolectric.buildActivity(E10_WoDeLiPinActivity.class).setup().get().findViewById(R.id.list_lipin);
		waitUntil("the 待发货 order", () -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 1);
		assertEquals("×3", ((TextView) gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.tv_lipincount)).getText().toString());
		assertEquals("36积分", ((TextView) gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.tv_lipinjifen)).getText().toString());
	}

	/** Logged out, the order page finds no default address and sends the user to login. */
	@Test
	public void exchangeWhileLoggedOutLeadsToLogin() {
		A6_JiFenShangPinInfoActivity detail = Robolectric.buildActivity(A6_JiFenShangPinInfoActivity.class,
				new Intent().putExtra("production_id", "34")).setup().get();
		waitUntil("the product", () -> "数据线".equals(text(detail, R.id.tv_shangpinming)));
		detail.findViewById(R.id.tv_duihuan).performClick();
		QueRenDingDanActivity order = Robolectric.buildActivity(QueRenDingDanActivity.class, nextStarted(detail)).setup().get();
		// Logged out, the page starts login instead of the address list.
		assertEquals(E2_LoginActivity.class.getName(), nextStarted(order).getComponent().getClassName());
		assertEquals("请先设置默认收货地址", ShadowToast.getTextOfLatestToast());
	}

	/** A price of "12.8" counts 12 a piece; plus and minus keep both totals at pieces × 12, never below one piece. */
	@Test
	public void pointsAreWholePiecesTimesTheCutPrice() {
		// The seeded member already has a default address, so the page shows it without setup.
		logIn(SEEDED_PHONE, SEEDED_PASSWORD);
		// The extras are given directly, without the detail page, so the test controls the price.
		QueRenDingDanActivity order = Robolectric.buildActivity(QueRenDingDanActivity.class, new Intent()
				.putExtra("production_id", "34").putExtra("production_name", "数据线").putExtra("production_price", "12.8"))
				.setup().get();
		waitUntil("the default address", () -> "收货人：王小明".equals(text(order, R.id.tv_shouhuoren)));
		// 12.8 is cut to 12 for one piece.
		assertEquals("兑换积分：12", text(order, R.id.tv_dibujifen));
		for (int i = 0; i < 3; i++) {
			order.findViewById(R.id.im_jia).performClick();
		}
		assertEquals("4", text(order, R.id.tv_jijian));
		// Three pluses make four pieces, 4 × 12 = 48.
		assertEquals("兑换积分：48", text(order, R.id.tv_dibujifen));
		// From four, three minuses bring it back to one and the fourth is refused, which the last
		// toast shows.
		for (int i = 0; i < 4; i++) {
			order.findViewById(R.id.im_jian).performClick();
		}
		assertEquals("X1", text(order, R.id.tv_jianshu));
		assertEquals("兑换积分：12", text(order, R.id.tv_duihuanjifen));
		assertEquals("兑换积分：12", text(order, R.id.tv_dibujifen));
		assertEquals("不能再减啦，已经减到最低了！！", ShadowToast.getTextOfLatestToast());
	}
}
