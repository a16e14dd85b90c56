/*
 * Tests the category screens against ShopServer data: the category tab inside MainActivity, the
 * second-level page for one parent category and the third-level page for one sub-category. The
 * helpers read a banner's page count from its inner ViewPager, and read row texts by asking the
 * adapter for fresh views, so checks do not depend on which rows are laid out. Each tap is checked
 * through the intent it starts, not by building the next screen.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvafen.pengke.ui.A6_JiFenShangPinInfoActivity;
import com.ixvafen.pengke.ui.C0_FenLeiActivity;
import com.ixvafen.pengke.ui.C1_ErJiYeActivity;
import com.ixvafen.pengke.ui.C2_SanJiYeActivity;
import com.ixvafen.pengke.ui.E2_LoginActivity;
import com.ixvafen.pengke.ui.E4_WoDeXiaoXiActivity;
import com.ixvafen.pengke.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The category tab, the second-level page and the third-level page. */
public class FenLeiTest extends AppTestBase {

	/** How many images a banner (ImageCycleView) holds; 0 before it has any. */
	static int slides(View cycle) {
		// The banner's first child is its ViewPager.
		ViewPager pager = (ViewPager) ((ViewGroup) cycle).getChildAt(0);
		// No adapter means setImageResources has not run yet.
		return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	/** The texts of one view id in every row of a grid or list. */
	static List<String> texts(AdapterView<?> view, int id) {
		List<String> texts = new ArrayList<String>();
		Adapter adapter = view.getAdapter();
		// Without an adapter the list is empty, which keeps size checks polling.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// null as convertView builds each row anew, so rows off screen are read too.
			texts.add(((TextView) adapter.getView(i, null, view).findViewById(id)).getText().toString());
		}
		return texts;
	}

	static View row(AdapterView<?> view, int position, int id) {
		return view.getAdapter().getView(position, null, view).findViewById(id);
	}

	@Test
	public void categoryTabFillsItsGridsAndOpensTheDeeperPages() {
		// After the third tab is tapped, the tab host's current child activity is the category
		// screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_radio3).performClick();
		C0_FenLeiActivity c0 = (C0_FenLeiActivity) main.getLocalActivityManager().getCurrentActivity();
		// grid → the sub-categories under its title (parent 1 in grid 3, 3 in 1, the rest in their own)
		int[] grids = {R.id.au_fenlei1, R.id.au_fenlei2, R.id.au_fenlei3, R.id.au_fenlei4,
				R.id.au_fenlei5, R.id.au_fenlei6, R.id.au_fenlei7, R.id.au_fenlei8};
		// Expected names for each grid, in row order.
		String[][] names = {{"营养保健", "瘦身纤体"}, {"女装", "男装"}, {"面部护理", "彩妆香水"}, {"奶粉辅食", "早教玩具"},
				{"私密护理", "成人用品"}, {"厨房用品", "家居清洁"}, {"休闲零食", "新鲜水果"}, {"手机数码", "电脑配件"}};
		// The banner is awaited first; each grid then waits for its own adapter.
		waitUntil("the banner", () -> slides(c0.findViewById(R.id.ad_fenleiview)) == 2);
		for (int i = 0; i < grids.length; i++) {
			AdapterView<?> grid = c0.findViewById(grids[i]);
			waitUntil("au_fenlei" + (i + 1), () -> grid.getAdapter() != null);
			assertEquals("au_fenlei" + (i + 1), Arrays.asList(names[i]),
					texts(grid, R.id.tv_fenleiname));
		}

		int[] rows = {R.id.rl_mrhf, R.id.rl_fzfs, R.id.rl_bjjf, R.id.rl_myjy, R.id.rl_shcr, R.id.rl_rybh, R.id.rl_spsx, R.id.rl_wldz};
		String[] titles = {"美容护肤", "服装服饰", "保健减肥", "母婴教育", "私护成人", "日用百货", "食品生鲜", "网络电子"};
		// Row i must open the second level with parent id i + 1 and its title; e.g. the fourth
		// row, 母婴教育, passes "4".
		for (int i = 0; i < rows.length; i++) {
			c0.findViewById(rows[i]).performClick();
			Intent c1 = nextStarted(c0);
			assertEquals(C1_ErJiYeActivity.class.getName(), c1.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), c1.getStringExtra("category_parent_id"));
			assertEquals(titles[i], c1.getStringExtra("category_name"));
		}

		// The second entry of the first grid must open the third level with id 32 and its own
		// name.
		row(c0.findViewById(R.id.au_fenlei1), 1, R.id.rl_c0_fenlei).performClick();
		Intent c2 = nextStarted(c0);
		assertEquals(C2_SanJiYeActivity.class.getName(), c2.getComponent().getClassName());
		assertEquals("32", c2.getStringExtra("category_id"));
		assertEquals("瘦身纤体", c2.getStringExtra("category_name"));

		// The message icon needs a login: logged out it opens login, and after logIn the same tap
		// opens the messages screen.
		c0.findViewById(R.id.iv_erwei).performClick();
		assertEquals(E2_LoginActivity.class.getName(), nextStarted(c0).getComponent().getClassName());
		logIn(SEEDED_PHONE, SEEDED_PASSWORD);
		c0.findViewById(R.id.iv_erwei).performClick();
		assertEquals(E4_WoDeXiaoXiActivity.class.getName(), nextStarted(c0).getComponent().getClassName());
	}

	@Test
	public void secondLevelPageShowsEachSubCategoryWithItsProducts() {
		Intent intent = new Intent().putExtra("category_parent_id", "2").putExtra("category_name", "服装服饰");
		C1_ErJiYeActivity c1 = Robolectric.buildActivity(C1_ErJiYeActivity.class, intent).setup().get();
		assertEquals("服装服饰", ((TextView) c1.findViewById(R.id.tv_headtitle)).getText().toString());
		AdapterView<?> list = c1.findViewById(R.id.al_erji);
		// The banner and the sub-categories load separately, so the wait covers both.
		waitUntil("the banner and the sub-categories", () -> slides(c1.findViewById(R.id.ad_view)) == 2
				&& texts(list, R.id.tv_fenleiname).size() == 2);
		assertEquals(Arrays.asList("女装", "男装"), texts(list, R.id.tv_fenleiname));
		// The second row holds its own product grid; the same freshly built row view is read and
		// then clicked.
		View men = list.getAdapter().getView(1, null, list);
		AdapterView<?> products = men.findViewById(R.id.au_erjichanpin);
		assertEquals(Arrays.asList("休闲牛仔外套", "商务衬衫"), texts(products, R.id.tv_production_name));

		men.findViewById(R.id.rl_c0_fenlei).performClick();
		Intent c2 = nextStarted(c1);
		assertEquals(C2_SanJiYeActivity.class.getName(), c2.getComponent().getClassName());
		assertEquals("22", c2.getStringExtra("category_id"));
		assertEquals("男装", c2.getStringExtra("category_name"));
		// The second product in that row must open the detail page with id 8.
		row(products, 1, R.id.ll_jxsp).performClick();
		Intent a6 = nextStarted(c1);
		assertEquals(A6_JiFenShangPinInfoActivity.class.getName(), a6.getComponent().getClassName());
		assertEquals("8", a6.getStringExtra("production_id"));
	}

	@Test
	public void thirdLevelPageShowsTheProductsAndBackCloses() {
		Intent intent = new Intent().putExtra("category_id", "12").putExtra("category_name", "彩妆香水");
		C2_SanJiYeActivity c2 = Robolectric.buildActivity(C2_SanJiYeActivity.class, intent).setup().get();
		assertEquals("彩妆香水", ((TextView) c2.findViewById(R.id.tv_c1fenleiname)).getText().toString());
		AdapterView<?> grid = c2.findViewById(R.id.au_fenlei1);
		// Products and banner load separately, so both are awaited.
		waitUntil("the products and the banner", () -> slides(c2.findViewById(R.id.ad_fenleiview)) == 2
				&& texts(grid, R.id.tv_production_name).size() == 2);
		// the gift 化妆镜 of the same category is left out
		assertEquals(Arrays.asList("丝绒哑光口红", "淡香水50ml"), texts(grid, R.id.tv_production_name));
		row(grid, 0, R.id.ll_jxsp).performClick();
		assertEquals("3", nextStarted(c2).getStringExtra("production_id"));

		// The back icon finishes the page.
		c2.findViewById(R.id.im_lipinback).performClick();
		assertTrue(c2.isFinishing());
	}
}
