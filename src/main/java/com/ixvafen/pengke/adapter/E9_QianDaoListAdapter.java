/*
 * Binds a list of string maps, one per sign-in, to rows showing weekday, time and points earned.
 * Child views are found once per inflated row and cached in a ViewHolder in the view tag for
 * recycled rows.
 */
package com.ixvafen.pengke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvafen.pengke.R;

import java.util.List;
import java.util.Map;

/**
 * 签到记录：星期、签到时间、获得积分。
 */
public class E9_QianDaoListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> data;

	public E9_QianDaoListAdapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
		// Inflate and cache children only when no recycled row is offered.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.e9_qiandao_listitem, null);
			holder.tv_qiandaoweek = (TextView) convertView
					.findViewById(R.id.tv_qiandaoweek);
			holder.tv_qiandaotime = (TextView) convertView
					.findViewById(R.id.tv_qiandaotime);
			holder.tv_qiandaojifen = (TextView) convertView
					.findViewById(R.id.tv_qiandaojifen);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_qiandaoweek.setText(data.get(position).get("week"));
		holder.tv_qiandaotime.setText(data.get(position).get("signin_time"));
		// Points are wrapped as "+N积分", so signin_point "5" shows "+5积分".
		holder.tv_qiandaojifen.setText("+" + data.get(position).get("signin_point") + "积分");
		return convertView;
	}

	/**
	 * Cached children of one sign-in row.
	 */
	class ViewHolder {
		TextView tv_qiandaoweek;
		TextView tv_qiandaotime;
		TextView tv_qiandaojifen;
	}
}
