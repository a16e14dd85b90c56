/*
 * Horizontally scrolling row whose children all come from a ListAdapter. Setting the adapter or
 * the click listener, and any data change the adapter reports through the registered observer,
 * discards every child and builds the row again from position 0. Each child gets its own click
 * listener that reports its position and the adapter's item id.
 */
package com.ixvafen.pengke.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：由 ListAdapter 生成一行子视图，数据变化时整行重建。
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener onItemClickListener;

	/**
	 * Any change or invalidation from the adapter triggers a full rebuild.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// The inner row wraps its content in width, so the scroll view can scroll across all
		// children.
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregister from the old adapter so its later changes no longer rebuild this row.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		// Passing null clears the row.
		rebuild();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
		// Rebuilding gives children created earlier the new listener.
		rebuild();
	}

	private void rebuild() {
		// All children are dropped and getView is called with a null convertView, so no view is
		// ever recycled.
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// Final copies let each child's listener keep its own position.
			final int position = i;
			final View child = adapter.getView(i, null, row);
			if (onItemClickListener != null) {
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						onItemClickListener.onItemClick(null, child, position, adapter.getItemId(position));
					}
				});
			}
			row.addView(child);
		}
	}
}
