/*
 * Binds a list of string maps, one per gift order, to rows showing the product image from the
 * server's product upload folder and the order's name, count, points and number. Rows are recycled
 * through a ViewHolder kept in the view tag, so child lookups run once per inflated row. The
 * adapter reads the caller's list by reference.
 */
package com.ixvafen.pengke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.utils.AnimateFirstDisplayListener;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.ImageOptions;

import java.util.List;
import java.util.Map;

/**
 * 我的礼品订单：商品图片、名称、数量、积分、订单号。
 */
public class E10_LiPin_Adapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list itself; changes show after notifyDataSetChanged.
	 */
	private List<Map<String, String>> data;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public E10_LiPin_Adapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row needs its children found; a recycled row returns its holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.e10_lipin_listitem, null);
			holder.im_lipinimg = (ImageView) convertView
					.findViewById(R.id.im_lipinimg);
			holder.tv_lipinname = (TextView) convertView
					.findViewById(R.id.tv_lipinname);
			holder.tv_lipincount = (TextView) convertView
					.findViewById(R.id.tv_lipincount);
			holder.tv_lipinjifen = (TextView) convertView
					.findViewById(R.id.tv_lipinjifen);
			holder.tv_lipinordernumber = (TextView) convertView
					.findViewById(R.id.tv_lipinordernumber);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// URL is SERVER + "/pengkewang/uploads/product/" + production_image; production_image
		// "p.png" loads that folder's p.png.
		ImageLoader.getInstance().displayImage(
				HttpUtils.SERVER + "/pengkewang/uploads/product/"
						+ data.get(position).get("production_image"),
				holder.im_lipinimg, ImageOptions.getOpstion(),
				animateFirstListener);
		holder.tv_lipinname.setText(data.get(position).get("production_name"));
		// Count is prefixed with "×", so production_count "2" shows "×2".
		holder.tv_lipincount.setText("×" + data.get(position).get("production_count"));
		// order_total is shown with the points suffix, e.g. "300" becomes "300积分".
		holder.tv_lipinjifen.setText(data.get(position).get("order_total") + "积分");
		// A missing order_number shows as the text "null" after the label, since string
		// concatenation turns null into "null".
		holder.tv_lipinordernumber.setText("订单号：" + data.get(position).get("order_number"));
		return convertView;
	}

	/**
	 * Child views of one row, reused on every bind of that row.
	 */
	class ViewHolder {
		ImageView im_lipinimg;
		TextView tv_lipinname;
		TextView tv_lipincount;
		TextView tv_lipinjifen;
		TextView tv_lipinordernumber;
	}
}
