/*
 * Covers favourites against the local shop server, which toggles a favourite on each create call
 * and lists a member's favourites filtered by category. The first test shows that a logged-out tap
 * leads to login, and that once logged in, taps alternate between adding and removing. The second
 * fills two categories, then checks the lit label, the grid and the product a row opens. The third
 * checks the label adapter on its own. detail and tapFavourite wait for server replies, and
 * highlighted finds the lit label.
 */
package com.ixvafen.pengke;

import static com.ixvafen.pengke.FenLeiTest.row;
import static com.ixvafen.pengke.FenLeiTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvafen.pengke.adapter.E6_FenLeiAdapter;
import com.ixvafen.pengke.ui.A6_JiFenShangPinInfoActivity;
import com.ixvafen.pengke.ui.E2_LoginActivity;
import com.ixvafen.pengke.ui.E6_WoDeShouCangActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The favourite button on the product detail, my favourites by category. */
public class ShouCangTest extends AppTestBase {

	/** The detail screen of a product, once its details have arrived. */
	private static A6_JiFenShangPinInfoActivity detail(String productionId) {
		A6_JiFenShangPinInfoActivity a6 = Robolectric.buildActivity(A6_JiFenShangPinInfoActivity.class,
				new Intent().putExtra("production_id", productionId)).setup().get();
		// An empty product name means the details have not arrived yet.
		waitUntil("the product", () -> ((TextView) a6.findViewById(R.id.tv_shangpinming)).length() > 0);
		return a6;
	}

	/** Taps 收藏 and waits for the server's message. */
	private static void tapFavourite(A6_JiFenShangPinInfoActivity a6, String message) {
		// Clearing old toasts stops a message from an earlier tap, such as a previous 收藏成功, from
		// ending the wait at once.
		ShadowToast.reset();
		a6.findViewById(R.id.tv_shoucang).performClick();
		waitUntil(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void favouriteAddsThenRemovesAndAsksToLogInFirst() throws Exception {
		A6_JiFenShangPinInfoActivity a6 = detail("3");
		a6.findViewById(R.id.tv_shoucang).performClick();
		// With no member logged in, the tap opens login instead of calling the server.
		assertEquals(E2_LoginActivity.class.getName(), nextStarted(a6).getComponent().getClassName());

		newMember();
		tapFavourite(a6, "收藏成功");
		// On the second call the server finds the existing favourite and removes it, so the same
		// tap now reports the removal.
		tapFavourite(a6, "已取消收藏");
	}

	@Test
	public void myFavouritesShowOneCategoryAtATime() throws Exception {
		newMember();
		// Products 2 and 7 fall under the first and second category labels.
		tapFavourite(detail("2"), "收藏成功");
		tapFavourite(detail("7"), "收藏成功");

		E6_WoDeShouCangActivity e6 = Robolectric.buildActivity(E6_WoDeShouCangActivity.class).setup().get();
		AdapterView<?> grid = e6.findViewById(R.id.au_shoucang);
		// The labels sit inside the first child of the category list.
		ViewGroup labels = (ViewGroup) ((ViewGroup) e6.findViewById(R.id.e6_fenleilistview)).getChildAt(0);
		waitUntil("美容护肤's favourites", () -> grid.getAdapter() != null);
		assertEquals(Collections.singletonList("氨基酸洁面乳"), texts(grid, R.id.tv_production_name));
		// When the screen opens, the first category is lit and its favourites are loaded.
		assertEquals(0, highlighted(labels));

		labels.getChildAt(1).findViewById(R.id.tv_e6_fenlei).performClick();
		waitUntil("服装服饰's favourites", () -> texts(grid, R.id.tv_production_name).contains("休闲牛仔外套"));
		assertEquals(Collections.singletonList("休闲牛仔外套"), texts(grid, R.id.tv_production_name));
		assertEquals(1, highlighted(labels));

		// Tapping the only row opens the detail screen with that product's id.
		row(grid, 0, R.id.rl_flsp).performClick();
		Intent a6 = nextStarted(e6);
		assertEquals(A6_JiFenShangPinInfoActivity.class.getName(), a6.getComponent().getClassName());
		assertEquals("7", a6.getStringExtra("production_id"));
	}

	/** The one category label with a background (the highlight). */
	private static int highlighted(ViewGroup labels) {
		List<Integer> lit = new ArrayList<Integer>();
		for (int i = 0; i < labels.getChildCount(); i++) {
			if (labels.getChildAt(i).findViewById(R.id.tv_e6_fenlei).getBackground() != null) {
				lit.add(i);
			}
		}
		// Fails the test unless exactly one label has a background.
		assertEquals(1, lit.size());
		return lit.get(0);
	}

	/** Rule: the category labels report 1-based ids, position 0 sends "1" and position 7 sends "8"; only the tapped one stays lit. */
	@Test
	public void categoryLabelsSendOneBasedIds() {
		List<String> ids = new ArrayList<String>();
		// The adapter reports each tapped label's id through ids::add, so the list holds the ids
		// in tap order.
		E6_FenLeiAdapter adapter = new E6_FenLeiAdapter(RuntimeEnvironment.getApplication(), ids::add);
		adapter.getView(0, null, null).findViewById(R.id.tv_e6_fenlei).performClick();
		adapter.getView(7, null, null).findViewById(R.id.tv_e6_fenlei).performClick();
		assertEquals(Arrays.asList("1", "8"), ids);
		// Position 7 was tapped last, so a fresh view for it is lit. Passed back as the recycled
		// view for position 1, it must lose that background.
		assertNull("a recycled label loses the highlight", adapter.getView(1, adapter.getView(7, null, null), null)
				.findViewById(R.id.tv_e6_fenlei).getBackground());
	}
}
