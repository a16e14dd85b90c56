/*
 * Logs in and builds E7_JiFenShangChengActivity on its own, then checks the point total and the
 * gifts grid with its second gift's name and points. It opens the 积分记录 screen from the recorded
 * intent, where the same total must show, and last it checks that a gift row opens the product
 * detail with that gift's id.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixvafen.pengke.ui.A6_JiFenShangPinInfoActivity;
import com.ixvafen.pengke.ui.E7_1_JiFenJiLuActivity;
import com.ixvafen.pengke.ui.E7_JiFenShangChengActivity;
import com.ixvafen.pengke.view.AutoGridView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The points mall lists the gifts and the point total; 积分记录 shows the same total; a gift opens its detail. */
public class PointsMallTest extends AppTestBase {

	@Test
	public void listsTheGiftsWithTheTotalAndOpensRecordAndDetail() {
		logIn(SEEDED_PHONE, SEEDED_PASSWORD);
		E7_JiFenShangChengActivity mall = Robolectric.buildActivity(E7_JiFenShangChengActivity.class).setup().get();
		// Asserted before any wait, so the total must already be set when setup() returns.
		assertEquals("500积分", ((TextView) mall.findViewById(R.id.tv_zongjifen)).getText().toString());
		AutoGridView grid = mall.findViewById(R.id.au_jifenshangcheng);
		waitUntil("the gifts", () -> grid.getAdapter() != null);
		ListAdapter gifts = grid.getAdapter();
		assertEquals(4, gifts.getCount());
		// Index 1 is the second gift, whose points show with a fraction ("12.8积分").
		View row = gifts.getView(1, null, grid);
		assertEquals("数据线", ((TextView) row.findViewById(R.id.tv_jifenname)).getText().toString());
		assertEquals("12.8积分", ((TextView) row.findViewById(R.id.tv_jifen)).getText().toString());

		mall.findViewById(R.id.tv_jifenjilu).performClick();
		Intent next = nextStarted(mall);
		assertEquals(E7_1_JiFenJiLuActivity.class.getName(), next.getComponent().getClassName());
		E7_1_JiFenJiLuActivity record = Robolectric.buildActivity(E7_1_JiFenJiLuActivity.class, next).setup().get();
		assertEquals("500积分", ((TextView) record.findViewById(R.id.tv_jljifen)).getText().toString());

		// The click goes to rl_flsp on a row inflated by getView rather than a laid-out one, and
		// must still start the detail with id "34".
		row.findViewById(R.id.rl_flsp).performClick();
		next = nextStarted(mall);
		assertEquals(A6_JiFenShangPinInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("34", next.getStringExtra("production_id"));
	}
}
