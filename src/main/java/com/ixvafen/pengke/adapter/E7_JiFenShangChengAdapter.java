/*
 * Binds a list of points-shop product maps to rows with an image, name, keyword line and points
 * price. Images load by URL through the ImageLoader singleton. Tapping a row opens the product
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

public class E7_JiFenShangChengAdapter extends BaseAdapter {
	private Context mContext;
	private List<Map<String, String>> jifenshangchengdata = new ArrayList<Map<String, String>>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public E7_JiFenShangChengAdapter(Context mContext,
			List<Map<String, String>> jifenshangcheng) {
		this.mContext = mContext;
		this.jifenshangchengdata = jifenshangcheng;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return jifenshangchengdata == null ? 0 : jifenshangchengdata.size();
	}

	@Override
	public Object getItem(int arg0) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if (convertView != null) {
			view = convertView;
		} else {
			// Inflating against the parent without attaching keeps the root layout parameters from
			// the XML, which inflating with a null root would drop.
			view = LayoutInflater.from(mContext).inflate(
					R.layout.e7_jifenshangcheng_listview_item, parent, false);
		}
		// The holder is found by tag whether the view is new or recycled. A view with no tag,
		// including a freshly inflated one, gets its children looked up and a holder attached.
		holder = (ViewHolder) view.getTag();
		if (null == holder) {
			holder = new ViewHolder();
			holder.im_jifen = (ImageView) view.findViewById(R.id.im_jifen);
			holder.tv_jifenname = (TextView) view.findViewById(R.id.tv_jifenname);
			holder.tv_jifenjieshao = (TextView) view.findViewById(R.id.tv_jifenjieshao);
			holder.tv_jifen = (TextView) view.findViewById(R.id.tv_jifen);
			holder.rl_flsp = (RelativeLayout) view
					.findViewById(R.id.rl_flsp);
			view.setTag(holder);
		}
		
		holder.tv_jifenname.setText(jifenshangchengdata.get(position).get("production_name"));
		holder.tv_jifenjieshao.setText(jifenshangchengdata.get(position).get("production_keyword"));
		// The stored price gets a "积分" suffix, so "300" shows as "300积分".
		holder.tv_jifen.setText(jifenshangchengdata.get(position).get("production_price")+"积分");
		
		// The URL is the server base plus a fixed upload path plus production_image, the same
		// layout used for favourite-product images.
		ImageLoader.getInstance().displayImage(
				HttpUtils.SERVER + "/pengkewang/uploads/product/"
						+ jifenshangchengdata.get(position).get("production_image"),
				holder.im_jifen, ImageOptions.getOpstion(),
				animateFirstListener);
		
		holder.rl_flsp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itqd = new Intent();
				itqd.setClass(mContext, A6_JiFenShangPinInfoActivity.class);
				// The map is read at tap time, so the id comes from whatever the list holds at
				// this position then.
				itqd.putExtra("production_id", jifenshangchengdata.get(position).get(
						"production_id"));
				mContext.startActivity(itqd);
			}
		});
		return view;
	}

	class ViewHolder {
		ImageView im_jifen;
		TextView tv_jifenname;
		TextView tv_jifenjieshao;
		TextView tv_jifen;
		RelativeLayout rl_flsp;
	}

}
