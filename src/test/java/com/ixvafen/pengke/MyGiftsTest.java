/*
 * Logs in, opens E10_WoDeLiPinActivity and switches through its status tabs, waiting each time for
 * the first order name that tab should show. It also checks which drawable each tab image was
 * created from. firstName returns null until rows exist, so each wait can poll before any reply.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvafen.pengke.ui.E10_WoDeLiPinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My gifts shows the orders of the chosen status (待发货, 待收货, 已收货). */
public class MyGiftsTest extends AppTestBase {

	@Test
	public void eachStatusTabShowsItsOrders() {
		logIn(SEEDED_PHONE, SEEDED_PASSWORD);
		E10_WoDeLiPinActivity gifts = Robolectric.buildActivity(E10_WoDeLiPinActivity.class).setup().get();
		ListView list = gifts.findViewById(R.id.list_lipin);
		// The screen opens on the 待发货 tab, whose first order is 保温杯.
		waitUntil("the 待发货 orders", () -> "保温杯".equals(firstName(list)));

		gifts.findViewById(R.id.im_daishouhuo).performClick();
		waitUntil("the 待收货 orders", () -> "化妆镜".equals(firstName(list)));
		// After the switch, the chosen tab shows its own drawable and im_daifahuo shows
		// R.drawable.daifahuohui.
		assertEquals(R.drawable.daishouhuo, resource(gifts, R.id.im_daishouhuo));
		assertEquals(R.drawable.daifahuohui, resource(gifts, R.id.im_daifahuo));

		gifts.findViewById(R.id.im_yishouhuo).performClick();
		waitUntil("the 已收货 orders", () -> "零食大礼包".equals(firstName(list)));
		// The 已收货 tab must hold exactly one order.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(R.drawable.yishouhuo, resource(gifts, R.id.im_yishouhuo));
	}

	private static String firstName(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Returns null for both a missing adapter and an empty one, so waits treat either as not
		// ready yet.
		return adapter == null || adapter.getCount() == 0 ? null
				: ((TextView) adapter.getView(0, null, list).findViewById(R.id.tv_lipinname)).getText().toString();
	}

	private static int resource(E10_WoDeLiPinActivity gifts, int id) {
		// Robolectric's shadow reports the resource id the drawable was created from, so the check
		// holds for a drawable set from a resource.
		return shadowOf(((ImageView) gifts.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
