/*
 * Fills a grid of products from a JSON array passed in as a string. The constructor parses that
 * string with fastjson once, and getView then reads each product object by position for
 * production_image, production_name and production_id. Each item shows an image from the server's
 * product upload folder and the product name. Tapping an item starts A6_JiFenShangPinInfoActivity
 * with that product's id.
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

import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.ui.A6_JiFenShangPinInfoActivity;
import com.ixvafen.pengke.utils.AnimateFirstDisplayListener;
import com.ixvafen.pengke.utils.ImageOptions;

/**
 * Lists products from a JSON array held as a string. Tapping an item opens
 * A6_JiFenShangPinInfoActivity.
 */
public class C2_ErJiChanPinAdapter extends BaseAdapter {

	Context context;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Parsed once in the constructor and never changed, so the item count is fixed for the
	 * adapter's lifetime.
	 */
	private JSONArray productlist;

	public C2_ErJiChanPinAdapter(Context context,String productlist) {
		this.context = context;

		// The string must hold a JSON array, e.g. [{"production_id":"5",...}]; each element is
		// later read with getJSONObject.
		this.productlist = JSONArray.parseArray(productlist);
	}

	@Override
	public int getCount() {
		// A null parse result counts as an empty grid.
		return productlist == null ? 0 : productlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here; getView reads productlist directly.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New item views are inflated and their children cached in a tagged holder; recycled views
		// reuse it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.c2_erjichanpin_listview_item, null);
			holder.im_shangpinimg = (ImageView) convertView
					.findViewById(R.id.im_shangpinimg);
			holder.tv_production_name = (TextView) convertView
					.findViewById(R.id.tv_production_name);
			holder.tv_production_keyword = (TextView) convertView
					.findViewById(R.id.tv_production_keyword);
			holder.ll_jxsp = (LinearLayout) convertView
					.findViewById(R.id.ll_jxsp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image URL is the server base plus /shop/uploads/product/ plus the object's
		// production_image, e.g. "x.jpg" gives .../shop/uploads/product/x.jpg.
		ImageLoader.getInstance().displayImage(
				HttpUtils.SERVER + "/shop/uploads/product/" + productlist.getJSONObject(position).getString("production_image"), 
				holder.im_shangpinimg, 
				ImageOptions.getOpstion() ,animateFirstListener);
		// getString returns the field as text, so a numeric name value is shown in its string
		// form.
		holder.tv_production_name.setText(productlist.getJSONObject(position).getString("production_name"));
		holder.ll_jxsp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itqd = new Intent();
				itqd.setClass(context, A6_JiFenShangPinInfoActivity.class);
				// The id is read from the parsed array at tap time and passed as a string extra.
				itqd.putExtra("production_id", productlist.getJSONObject(position).getString("production_id"));
				context.startActivity(itqd);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView im_shangpinimg;
		TextView tv_production_name;
		TextView tv_production_keyword;
		LinearLayout ll_jxsp;
	}
}
