/*
 * Exercises the activities tab that MainActivity opens from its second radio button: first page,
 * load more, pull to refresh and opening an activity's page. titles reads each row's title through
 * the adapter and leaves out the footer row. seeded builds the expected titles, and loadMore
 * clicks the footer and waits for a row count. With pages of six rows and fourteen seeded
 * activities, loading goes 6, then 12, then 14.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixvafen.pengke.ui.B0_HuoDongActivity;
import com.ixvafen.pengke.ui.B1_HuoDongInfoActivity;
import com.ixvafen.pengke.ui.MainActivity;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.view.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The activities tab pages by row offset, loads more, refreshes and opens an activity's page. */
public class HuoDongTest extends AppTestBase {

	/** The activities tab as the app shows it, with its first page loaded. */
	private static B0_HuoDongActivity openTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_radio2).performClick();
		B0_HuoDongActivity b0 = (B0_HuoDongActivity) main.getLocalActivityManager().getCurrentActivity();
		// Six titles mark the first page, and waiting on the count avoids reading a half-filled
		// adapter.
		waitUntil("the first page", () -> titles(b0).size() == 6);
		return b0;
	}

	/** The titles the list shows, in order (the last adapter row is the footer). */
	private static List<String> titles(B0_HuoDongActivity b0) {
		XListView list = b0.findViewById(R.id.shangjia_listview);
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Stops at count - 1 to leave out the footer, and a null adapter gives an empty list, so
		// waits can call this before any data arrives.
		for (int i = 0; adapter != null && i < adapter.getCount() - 1; i++) {
			// A null convertView makes the adapter inflate a fresh row, so the text doesn't depend
			// on which rows are laid out.
			TextView title = adapter.getView(i, null, list).findViewById(R.id.tv_huodongtitle);
			titles.add(title.getText().toString());
		}
		return titles;
	}

	/** Activity titles from..to of the seed. */
	private static List<String> seeded(int from, int to) {
		List<String> titles = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			titles.add("第" + i + "期会员活动");
		}
		return titles;
	}

	/** Taps the footer and waits until the list holds rows. */
	private static void loadMore(B0_HuoDongActivity b0, int rows) {
		XListView list = b0.findViewById(R.id.shangjia_listview);
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		// Runs main-looper tasks posted up to one second ahead before the wait starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil(rows + " rows", () -> titles(b0).size() == rows);
	}

	@Test
	public void loadMoreAppendsRefreshStartsAgainAndARowOpensItsPage() {
		B0_HuoDongActivity b0 = openTab();
		assertEquals(seeded(1, 6), titles(b0));
		XListView list = b0.findViewById(R.id.shangjia_listview);
		// Scrolls to row 3 and records the first visible position, so the check after load more
		// can show the list didn't jump.
		list.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		int shown = list.getFirstVisiblePosition();
		loadMore(b0, 12);
		assertEquals(seeded(1, 12), titles(b0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("load more keeps the list where it was", shown, list.getFirstVisiblePosition());

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// A press at y=10 and a release at y=300 while at the top act as a pull-down, and the
		// one-second idle lets the refresh run.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil("the refreshed first page", () -> titles(b0).size() == 6);
		assertEquals(seeded(1, 6), titles(b0));

		// Row index 2 holds the third activity, so the detail intent carries id "3".
		list.getAdapter().getView(2, null, list).findViewById(R.id.rl_huodong).performClick();
		Intent open = nextStarted(b0);
		assertEquals("3", open.getStringExtra("activity_id"));
		B1_HuoDongInfoActivity b1 = Robolectric.buildActivity(B1_HuoDongInfoActivity.class, open).setup().get();
		assertEquals(HttpUtils.SERVER + "/pengkewang/index.php?r=api/web/viewActivity&id=3",
				shadowOf((WebView) b1.findViewById(R.id.web)).getLastLoadedUrl());
	}

	/** Rule: pagenumber is a row offset, 0 then 6 then 12, so three pages give the 14 activities once each. */
	@Test
	public void pagesAreRowOffsetsZeroSixTwelve() {
		B0_HuoDongActivity b0 = openTab();
		// The first page plus one load gives 6+6=12 rows, and a second load adds the last 2 for
		// 14.
		loadMore(b0, 12);
		loadMore(b0, 14);
		assertEquals(seeded(1, 14), titles(b0));
	}
}
