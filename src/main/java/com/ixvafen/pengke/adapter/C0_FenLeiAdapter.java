/*
 * Lists categories, showing each category's name and an image loaded from the server's category
 * upload folder. Each row's map supplies category_name, category_image and category_id, read by
 * position from the caller's list, which the adapter keeps by reference. Tapping a row starts
 * C2_SanJiYeActivity with the category name and id as extras.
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
import com.ixvafen.pengke.ui.C2_SanJiYeActivity;
import com.ixvafen.pengke.utils.AnimateFirstDisplayListener;
import com.ixvafen.pengke.utils.ImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class C0_FenLeiAdapter extends BaseAdapter {
	Context context;

	/**
	 * Overwritten by the constructor with the caller's list, which may be null; getCount then
	 * reports zero rows.
	 */
	List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public C0_FenLeiAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Zero rows for a null list keeps getView from being called.
		return data == null ? 0 : data.size();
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
		// A new row view gets its layout inflated and its three child views cached in a holder
		// tied to it by setTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.fenlei_listitem, null);
			holder.tv_fenleiname = (TextView) convertView
					.findViewById(R.id.tv_fenleiname);
			holder.rl_c0_fenlei = (RelativeLayout) convertView
					.findViewById(R.id.rl_c0_fenlei);
			holder.im_c0_flimg = (ImageView) convertView
					.findViewById(R.id.im_c0_flimg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A category map without category_name leaves the text view with a null text.
		holder.tv_fenleiname.setText(data.get(position).get("category_name"));
		// Category images live under /shop/uploads/category/, so image "c1.jpg" is fetched from
		// the server base plus /shop/uploads/category/c1.jpg.
		ImageLoader.getInstance().displayImage(
                HttpUtils.SERVER + "/shop/uploads/category/"
                        + data.get(position).get("category_image"),
				holder.im_c0_flimg,
				ImageOptions.getOpstion() ,animateFirstListener);
		// The click listener is reset on each bind, so recycled rows always open the category now
		// at this position.
		holder.rl_c0_fenlei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent itqd = new Intent();
				itqd.setClass(context, C2_SanJiYeActivity.class);
				// Both extras are strings taken from the row's map, so category_id is passed as
				// text, not as a number.
				itqd.putExtra("category_name",
						data.get(position).get("category_name"));
				itqd.putExtra("category_id",
						data.get(position).get("category_id"));
				context.startActivity(itqd);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_fenleiname;
		RelativeLayout rl_c0_fenlei;
		ImageView im_c0_flimg;
	}
}
