/*
 * Binds a list of favourite-product maps to rows showing a product image, name and price. Each
 * row's image is loaded by URL through the ImageLoader singleton. Tapping a row opens the product
 * detail screen with that product's production_id.
 */
package com.ixvafen.pengke.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class E6_ShouCangAdapter extends BaseAdapter {
	int count;
	Context context;
	/**
	 * Replaced by the caller's list in the constructor, so this empty list is never used once the
	 * adapter is built.
	 */
	private List<Map<String, String>> shoucangdata = new ArrayList<Map<String, String>>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public E6_ShouCangAdapter(Context context,
			List<Map<String, String>> shoucangdata) {
		this.context = context;
		this.shoucangdata = shoucangdata;
	};

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return shoucangdata == null ? 0 : shoucangdata.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated, then reused through the
		// ViewHolder tag on recycled rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem, null);
			holder.im_shangpinimg = (ImageView) convertView
					.findViewById(R.id.im_shangpinimg);
			holder.tv_production_name = (TextView) convertView
					.findViewById(R.id.tv_production_name);
			holder.tv_production_keyword = (TextView) convertView
					.findViewById(R.id.tv_production_keyword);
			holder.rl_flsp = (RelativeLayout) convertView
					.findViewById(R.id.rl_flsp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_production_name.setText(shoucangdata.get(position).get(
				"production_name"));
		// The image URL is the server base plus a fixed upload path plus the file name. For
		// example, "a.jpg" becomes SERVER + "/pengkewang/uploads/product/a.jpg". One
		// animateFirstListener is shared by all rows.
		ImageLoader.getInstance().displayImage(
				HttpUtils.SERVER + "/pengkewang/uploads/product/"
						+ shoucangdata.get(position).get("production_image"),
				holder.im_shangpinimg, ImageOptions.getOpstion(),
				animateFirstListener);
		// The price is shown as stored with a "￥" prefix, so "25" displays as "￥25".
		holder.tv_production_keyword.setText("￥"
				+ shoucangdata.get(position).get("production_price"));

		holder.rl_flsp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itqd = new Intent();
				itqd.setClass(context, A6_JiFenShangPinInfoActivity.class);
				// The map is read at tap time, so the id comes from whatever the list holds at
				// this position then.
				itqd.putExtra("production_id", shoucangdata.get(position).get(
						"production_id"));
				context.startActivity(itqd);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView im_shangpinimg;
		TextView tv_production_name;
		TextView tv_production_keyword;
		RelativeLayout rl_flsp;
	}
}
