/*
 * Drives the address screens end to end against ShopServer. Each test registers and logs in its
 * own member and builds the listing and the add/edit form with Robolectric. Every screen a tap
 * starts is taken from nextStarted and built from that very intent. Replies arrive on the main
 * looper, so every check that depends on one goes through waitUntil. The tests use
 * pause().resume() to return to a screen and then wait for the data it reloads.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvafen.pengke.ui.B5_9_1_getArea;
import com.ixvafen.pengke.ui.E5_1_AddAdressActivity;
import com.ixvafen.pengke.ui.E5_ShouHuoDiZhiActivity;
import com.ixvafen.pengke.utils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** Addresses — add with the region picker, edit, set the only default, delete. */
public class AddressesTest extends AppTestBase {

	@Test
	public void addsAnAddressWithThePickedRegionThenEditsIt() throws Exception {
		newMember();
		// setup() runs the listing through create, start and resume; its first load lands later,
		// hence the wait for an adapter.
		ActivityController<E5_ShouHuoDiZhiActivity> listing = Robolectric.buildActivity(E5_ShouHuoDiZhiActivity.class).setup();
		ListView rows = listing.get().findViewById(R.id.list_shouhuodizhi);
		waitUntil("the empty list", () -> rows.getAdapter() != null);
		listing.get().findViewById(R.id.tv_addadress).performClick();
		ActivityController<E5_1_AddAdressActivity> add = Robolectric.buildActivity(E5_1_AddAdressActivity.class,
				nextStarted(listing.get())).setup();
		type(add.get(), R.id.et_shouhuoname, "李雷");
		type(add.get(), R.id.et_shouhuophone, "13912345678");
		type(add.get(), R.id.et_xiangxidizhi, "文三路2号");
		add.get().findViewById(R.id.tv_shengshiqu).performClick();
		// The picker is started but abandoned: its intent is taken off the queue and the form only
		// resumes, which checks that typed fields survive without a result.
		nextStarted(add.get());
		add.pause().resume();
		assertEquals("backing out of the picker keeps what was typed", "李雷", text(add.get(), R.id.et_shouhuoname));
		// pickRegion opens the picker again and returns a real result; the region text is the
		// three names joined without separators.
		pickRegion(add, "浙江省", "杭州市", "西湖区");
		assertEquals("浙江省杭州市西湖区", text(add.get(), R.id.tv_shengshiqu));
		assertEquals("李雷", text(add.get(), R.id.et_shouhuoname));
		add.get().findViewById(R.id.tv_saveadress).performClick();
		waitUntil("the added address", add.get()::isFinishing);
		assertEquals("收货地址添加成功！", ShadowToast.getTextOfLatestToast());

		listing.pause().resume();
		// The listing fetches again only after resuming, so the count is polled until the new
		// address appears.
		waitUntil("the listed address", () -> rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("姓名：李雷", text(row, R.id.tv_shouhuoname));
		assertEquals("地址：浙江省杭州市西湖区文三路2号", text(row, R.id.tv_address));

		row.findViewById(R.id.ll_shouhuolayout).performClick();
		// Tapping the row opens the same form, titled for editing and prefilled from that address.
		ActivityController<E5_1_AddAdressActivity> edit = Robolectric.buildActivity(E5_1_AddAdressActivity.class,
				nextStarted(listing.get())).setup();
		assertEquals("编辑收货地址", text(edit.get(), R.id.tv_adrtitle));
		assertEquals("李雷", text(edit.get(), R.id.et_shouhuoname));
		type(edit.get(), R.id.et_shouhuoname, "韩梅梅");
		edit.pause().resume();
		edit.get().findViewById(R.id.tv_saveadress).performClick();
		waitUntil("the edited address", edit.get()::isFinishing);
		assertEquals("收货地址修改成功！", ShadowToast.getTextOfLatestToast());

		listing.pause().resume();
		// The wait is on the row's text, not on the count, because an edit keeps a single row.
		waitUntil("the changed row", () -> "姓名：韩梅梅".equals(text(rows.getAdapter().getView(0, null, rows), R.id.tv_shouhuoname)));
		assertEquals("地址：浙江省杭州市西湖区文三路2号", text(rows.getAdapter().getView(0, null, rows), R.id.tv_address));
	}

	@Test
	public void theCircleSetsTheOnlyDefaultAndTheIconDeletes() throws Exception {
		newMember();
		String member = prefs("member_id");
		// Two addresses are added straight through the server, so the listing starts from the
		// known rows 甲 then 乙.
		for (String name : new String[] {"甲", "乙"}) {
			call(HttpUtils.url_addaddress("{\"member_id\":\"" + member + "\",\"consignee\":\"" + name
					+ "\",\"mobile\":\"13900000001\",\"province\":\"440000\",\"city\":\"440300\",\"area\":\"440305\",\"address\":\"1号\"}"));
		}
		ListView rows = Robolectric.buildActivity(E5_ShouHuoDiZhiActivity.class).setup().get().findViewById(R.id.list_shouhuodizhi);
		waitUntil("two addresses", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

		// chosen runs 1 then 0, so the default moves from the second row to the first, and each
		// tap must leave only that row marked.
		for (int chosen = 1; chosen >= 0; chosen--) {
			ListAdapter before = rows.getAdapter();
			before.getView(chosen, null, rows).findViewById(R.id.im_morenaddress).performClick();
			// The screen installs a new adapter after the change, so a different adapter instance
			// marks the reload.
			waitUntil("the reloaded list", () -> rows.getAdapter() != before);
			assertEquals("默认地址设置成功！", ShadowToast.getTextOfLatestToast());
			assertEquals(R.drawable.yuanquanxuan, circle(rows, chosen, null));
			assertNotEquals(R.drawable.yuanquanxuan, circle(rows, 1 - chosen, null));
			// A view of the marked row is passed as convertView for the other row; that row must
			// show its own unmarked circle, not the one left in the recycled view.
			View recycled = rows.getAdapter().getView(chosen, null, rows);
			assertNotEquals("a recycled row shows its own state", R.drawable.yuanquanxuan, circle(rows, 1 - chosen, recycled));
		}

		// Deletes the second row, 乙, so only 甲 remains.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.im_deladdress).performClick();
		waitUntil("one address left", () -> rows.getAdapter().getCount() == 1);
		assertEquals("收货地址删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("姓名：甲", text(rows.getAdapter().getView(0, null, rows), R.id.tv_shouhuoname));
	}

	/** 保存 reports only the first missing field, in the order name, phone, detail, region. */
	@Test
	public void saveNamesTheFirstMissingField() {
		E5_1_AddAdressActivity add = Robolectric.buildActivity(E5_1_AddAdressActivity.class,
				new Intent().putExtra("change", "add")).setup().get();
		int[] fields = {R.id.et_shouhuoname, R.id.et_shouhuophone, R.id.et_xiangxidizhi};
		String[] toasts = {"收货人姓名不能为空!", "收货人手机号不能为空", "收货人详细地址不能为空", "请选择省市区"};
		// Each round fills the field that the previous round reported, so round i expects toast i;
		// once all three text fields hold text, only the region is reported.
		for (int i = 0; i < toasts.length; i++) {
			if (i > 0) {
				type(add, fields[i - 1], "x");
			}
			add.findViewById(R.id.tv_saveadress).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// Exactly four toasts show that no click produced an extra message.
		assertEquals(4, ShadowToast.shownToastCount());
	}

	/** Goes through the region picker, as a member would, and hands its result back. */
	static void pickRegion(ActivityController<E5_1_AddAdressActivity> form, String... names) {
		form.get().findViewById(R.id.tv_shengshiqu).performClick();
		// The request intent is kept so that the result can be delivered back to it.
		Intent request = nextStarted(form.get());
		B5_9_1_getArea picker = Robolectric.buildActivity(B5_9_1_getArea.class, request).setup().get();
		ListView list = picker.findViewById(R.id.list_area);
		for (String name : names) {
			int[] at = {-1};
			// The picker loads each level asynchronously; the found position goes into a
			// one-element array because the lambda cannot assign a local.
			waitUntil(name, () -> (at[0] = position(list, name)) >= 0);
			// A click on one level loads the next; after the last name the picker must have
			// finished.
			list.performItemClick(null, at[0], at[0]);
		}
		assertTrue(picker.isFinishing());
		// The result is delivered while the form is paused, then the form resumes, as when
		// returning from another activity.
		form.pause();
		shadowOf(form.get()).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		form.resume();
	}

	private static int position(ListView list, String name) {
		// Gives -1 while there is no adapter yet or the name is absent, which keeps waitUntil
		// polling.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (name.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	private static int circle(ListView rows, int position, View convertView) {
		ImageView im = rows.getAdapter().getView(position, convertView, rows).findViewById(R.id.im_morenaddress);
		// Compares by the drawable resource the icon was created from, so tests check resource ids
		// rather than images.
		return shadowOf(im.getDrawable()).getCreatedFromResId();
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}
}
