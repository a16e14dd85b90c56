/*
 * Shows a fixed number of rows, each the plain inflated item layout with nothing bound to it, so
 * the count passed at construction is the only input.
 */
package com.ixvafen.pengke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvafen.pengke.R;

/**
 * 积分记录：只有行数，没有数据（调用方传 0，列表为空）。
 */
public class E7_1_JiFenJiLu_Adapter extends BaseAdapter {
	private Context context;
	private int count;

	public E7_1_JiFenJiLu_Adapter(Context context, int count) {
		this.context = context;
		this.count = count;
	}

	@Override
	public int getCount() {
		// Row count is whatever the constructor received; 0 gives an empty list.
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are returned as they are, since no per-row data is set.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.e7_1_jifenjilu_listitem, null);
		}
		return convertView;
	}
}
