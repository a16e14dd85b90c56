/*
 * Binds product maps to d0_jingxuanlistitem rows with an image, name, keyword and yen-prefixed
 * price. The adapter keeps the caller's list by reference and reads each map by position using
 * production_image, production_name, production_keyword, production_price and production_id. A tap
 * on the row's RelativeLayout starts A6_JiFenShangPinInfoActivity with the row's production_id.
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
 * Binds each product map to a row with image, name, keyword and price. Tapping the row opens
 * A6_JiFenShangPinInfoActivity.
 */
public class D0_JingXuanAdapter extends BaseAdapter {

	Context context;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Replaced by the constructor argument; when that is null, getCount reports no rows.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	int count;

	public D0_JingXuanAdapter(Context context, List<Map<String,String>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Returning zero for a null list means getView never indexes into it.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids equal positions, so they follow the list order rather than the product.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// For a new row, inflate the layout once and cache the five child views in a holder tied
		// to the view with setTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.d0_jingxuanlistitem, null);
			holder.im_shangpinimg = (ImageView) convertView
					.findViewById(R.id.im_shangpinimg);
			holder.tv_production_name = (TextView) convertView
					.findViewById(R.id.tv_production_name);
			holder.tv_production_keyword = (TextView) convertView
					.findViewById(R.id.tv_production_keyword);
			holder.tv_production_price = (TextView) convertView
					.findViewById(R.id.tv_production_price);
			holder.rl_d0_jxsp = (RelativeLayout) convertView
					.findViewById(R.id.rl_d0_jxsp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Product images are fetched from the server base plus /shop/uploads/product/ plus the
		// stored name, e.g. "d.jpg" gives .../shop/uploads/product/d.jpg.
		ImageLoader.getInstance().displayImage(
				HttpUtils.SERVER + "/shop/uploads/product/" + data.get(position).get("production_image"),
				holder.im_shangpinimg, 
				ImageOptions.getOpstion() ,animateFirstListener);
		holder.tv_production_name.setText(data.get(position).get("production_name"));
		holder.tv_production_keyword.setText(data.get(position).get("production_keyword"));
		// A price "30" shows as "￥30"; with no price key the text becomes "￥null", since the null
		// from Map.get is concatenated as text.
		holder.tv_production_price.setText("￥" + data.get(position).get("production_price"));
		
		// The listener is replaced on each bind, so a recycled row opens the product now at this
		// position.
		holder.rl_d0_jxsp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent itqd = new Intent();
				itqd.setClass(context, A6_JiFenShangPinInfoActivity.class);
				// The id is read when the row is tapped, not when it is bound, so it reflects the
				// list at that time.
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
		RelativeLayout rl_d0_jxsp;

	}
}
