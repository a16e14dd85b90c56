/*
 * Fills rows of a0_jingxuan_listview_item from a list of product maps, with an image, name,
 * keyword and yen-prefixed price for each. It keeps the caller's list by reference and reads each
 * row's map by position when binding. The image comes from the server's product upload folder
 * through the shared ImageLoader. A tap on the row's LinearLayout starts
 * A6_JiFenShangPinInfoActivity, passing production_id.
 */
package com.ixvafen.pengke.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.ui.A6_JiFenShangPinInfoActivity;
import com.ixvafen.pengke.utils.AnimateFirstDisplayListener;
import com.ixvafen.pengke.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds each product map to a row with name, keyword and price. Tapping the row opens
 * A6_JiFenShangPinInfoActivity.
 */
public class A0_JingXuanAdapter extends BaseAdapter {

	Context context;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * The constructor replaces this with the caller's list, possibly null, so the initial empty
	 * list is never read.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();

	public A0_JingXuanAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}


	@Override
	public int getCount() {
		// With a null list, the adapter reports no rows, so getView cannot index into a missing
		// list.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		// No row data is exposed here; row content comes only from data inside getView.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflate and look up child views only for a new row; recycled rows reuse the holder
		// stored with setTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.a0_jingxuan_listview_item, null);
			holder.im_shangpinimg = (ImageView) convertView
					.findViewById(R.id.im_shangpinimg);
			holder.tv_production_name = (TextView) convertView
					.findViewById(R.id.tv_production_name);
			holder.tv_production_keyword = (TextView) convertView
					.findViewById(R.id.tv_production_keyword);
			holder.tv_production_price = (TextView) convertView
					.findViewById(R.id.tv_production_price);
			holder.ll_jxsp = (LinearLayout) convertView
					.findViewById(R.id.ll_jxsp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image path is the server base plus /shop/uploads/product/ plus the stored file name,
		// e.g. "a.png" gives .../shop/uploads/product/a.png.
		ImageLoader.getInstance().displayImage(
				HttpUtils.SERVER + "/shop/uploads/product/" + data.get(position).get("production_image"), 
				holder.im_shangpinimg, 
				ImageOptions.getOpstion() ,animateFirstListener);
		holder.tv_production_name.setText(data.get(position).get("production_name"));
		// The keyword and the price go to separate views here, unlike the list-item layout that
		// shows only the price.
		holder.tv_production_keyword.setText(data.get(position).get("production_keyword"));
		// The price string is prefixed as it stands, so "8" shows as "￥8". If the key is absent,
		// the view shows "￥null".
		holder.tv_production_price.setText("￥" + data.get(position).get("production_price"));
		// Rebinding sets a new listener each time, so the recycled view's old click target is
		// replaced.
		holder.ll_jxsp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itqd = new Intent();
				itqd.setClass(context, A6_JiFenShangPinInfoActivity.class);
				// The id is looked up when the row is tapped, so it reflects the list's contents
				// at that moment.
				itqd.putExtra("production_id", data.get(position).get("production_id"));
				context.startActivity(itqd);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		ImageView im_shangpinimg;
		TextView tv_production_name;
		TextView tv_production_keyword;
		TextView tv_production_price;
		LinearLayout ll_jxsp;

	}
}
