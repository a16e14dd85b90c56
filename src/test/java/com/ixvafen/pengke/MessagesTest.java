/*
 * Builds E4_WoDeXiaoXiActivity on its own, with no logIn, and waits for its list adapter. It
 * checks that three messages arrive and that the third row shows the expected title, content and
 * time.
 */
package com.ixvafen.pengke;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvafen.pengke.ui.E4_WoDeXiaoXiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My messages lists the seeded messages with title, content and time. */
public class MessagesTest extends AppTestBase {

	@Test
	public void listsTheSeededMessages() {
		ListView list = Robolectric.buildActivity(E4_WoDeXiaoXiActivity.class).setup().get()
				.findViewById(R.id.list_xiaoxi);
		waitUntil("the messages", () -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Index 2 is the third message, and getView with a null convertView inflates its row
		// fresh.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("发货通知", ((TextView) row.findViewById(R.id.tv_xiaoxititle)).getText().toString());
		assertEquals("您兑换的礼品已发货，请注意查收。", ((TextView) row.findViewById(R.id.tv_xiaoxicontent)).getText().toString());
		assertEquals("2024-03-08 09:00:00", ((TextView) row.findViewById(R.id.tv_xiaoxitime)).getText().toString());
	}
}
