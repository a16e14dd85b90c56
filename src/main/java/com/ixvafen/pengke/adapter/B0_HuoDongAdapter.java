/*
 * Binds a list of string maps, one per activity, to list rows: each bind loads the record's image
 * from the server through the shared ImageLoader, fills the title and date range, and wires the
 * row to open the detail screen. Child views are looked up once per inflated row and kept in a
 * ViewHolder stored in the row's tag, so recycled rows skip the lookups. The adapter holds the
 * caller's list by reference rather than keeping its own data.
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
import com.ixvafen.pengke.ui.B1_HuoDongInfoActivity;
import com.ixvafen.pengke.utils.AnimateFirstDisplayListener;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.ImageOptions;

import java.util.List;
import java.util.Map;

/**
 * 活动列表：图片、标题、起止日期，点击一行打开该活动的详情页。
 */
public class B0_HuoDongAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Same list object the caller passed in; rows read it by position, so caller edits appear
	 * after notifyDataSetChanged.
	 */
	private List<Map<String, String>> huodongdata;
	/**
	 * One listener for all rows; its record of shown images is static, so an image fades in only
	 * the first time its URI loads anywhere.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public B0_HuoDongAdapter(Context context, List<Map<String, String>> huodongdata) {
		this.context = context;
		this.huodongdata = huodongdata;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return huodongdata == null ? 0 : huodongdata.size();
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
		// Inflate and look up children only for a fresh row; a recycled row brings its holder back
		// through the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.b0_huodong_listitem, null);
			holder.im_huodongimg = (ImageView) convertView
					.findViewById(R.id.im_huodongimg);
			holder.tv_huodongtitle = (TextView) convertView
					.findViewById(R.id.tv_huodongtitle);
			holder.tv_huodongtime = (TextView) convertView
					.findViewById(R.id.tv_huodongtime);
			holder.rl_huodong = (RelativeLayout) convertView
					.findViewById(R.id.rl_huodong);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// URL is the server base, the activity upload folder and the record's file name;
		// activity_image "a.jpg" loads SERVER + "/pengkewang/uploads/activity/a.jpg".
		ImageLoader.getInstance().displayImage(
				HttpUtils.SERVER + "/pengkewang/uploads/activity/"
						+ huodongdata.get(position).get("activity_image"),
				holder.im_huodongimg, ImageOptions.getOpstion(),
				animateFirstListener);
		holder.tv_huodongtitle.setText(huodongdata.get(position).get("activity_title"));
		// Start S and end E show as "S 至 E".
		holder.tv_huodongtime.setText(huodongdata.get(position).get("start_time")
				+ " 至 " + huodongdata.get(position).get("end_time"));

		// A new listener is set on every bind so a recycled row opens the record at its current
		// position, not the one it was first built for.
		holder.rl_huodong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ithd = new Intent();
				ithd.setClass(context, B1_HuoDongInfoActivity.class);
				ithd.putExtra("activity_id", huodongdata.get(position).get("activity_id"));
				context.startActivity(ithd);
			}
		});
		return convertView;
	}

	/**
	 * Child views of one row, filled once at inflation and reused on every later bind.
	 */
	class ViewHolder {
		ImageView im_huodongimg;
		TextView tv_huodongtitle;
		TextView tv_huodongtime;
		RelativeLayout rl_huodong;
	}
}
