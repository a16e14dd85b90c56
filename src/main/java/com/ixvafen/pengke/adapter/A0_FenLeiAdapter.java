/*
 * Turns a list of product maps into list rows that show a remotely loaded image, the product name
 * and a yen-prefixed price. The constructor keeps the caller's list by reference, and getView
 * reads it by position through the keys production_image, production_name, production_price and
 * production_id. Tapping a row starts A6_JiFenShangPinInfoActivity with that row's production_id
 * as an extra.
 */
package com.ixvafen.pengke.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * Binds each product map to a listitem row. Tapping the row opens A6_JiFenShangPinInfoActivity for that
 * product.
 */
public class A0_FenLeiAdapter extends BaseAdapter {

	Context context;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * The empty initial list is always replaced by the constructor argument, which may be null;
	 * getCount guards that case.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();

	public A0_FenLeiAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}


	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never called with a position to look up.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id only matches the same product while the
		// list order stays unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first use of a row view, inflate the layout and cache its children in a tagged
		// ViewHolder, so recycled views skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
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
		// The URL joins the server base, the product upload path and the stored file name; for
		// production_image "p1.jpg" it ends in /shop/uploads/product/p1.jpg.
		ImageLoader.getInstance().displayImage(
				HttpUtils.SERVER + "/shop/uploads/product/" + data.get(position).get("production_image"),
				holder.im_shangpinimg,
				ImageOptions.getOpstion() ,animateFirstListener);
		holder.tv_production_name.setText(data.get(position).get("production_name"));

		// For price "12.50" this shows "￥12.50"; a missing key shows "￥null" because Map.get
		// returns null and string concatenation prints it.
		holder.tv_production_keyword.setText("￥" + data.get(position).get("production_price"));
		// A fresh listener is set on every bind, so a recycled row opens the product at its
		// current position, not the one it showed before.
		holder.rl_flsp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent itqd = new Intent();
				itqd.setClass(context, A6_JiFenShangPinInfoActivity.class);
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
		RelativeLayout rl_flsp;

	}
}
