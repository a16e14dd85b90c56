/*
 * Binds a list of string maps, one per message, to text-only rows holding title, content and
 * creation time. Inflation and child lookups happen once per row, and recycled rows return their
 * ViewHolder from the view tag.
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
 * 我的消息：标题、内容、时间。
 */
public class E4_XiaoXi_Adapter extends BaseAdapter {
	private Context context;
	/**
	 * Caller's list by reference; updates appear after notifyDataSetChanged.
	 */
	private List<Map<String, String>> data;

	public E4_XiaoXi_Adapter(Context context, List<Map<String, String>> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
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
		// Fresh rows are inflated and their children cached; recycled rows reuse the cached
		// holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.e4_xiaoxi_listitem, null);
			holder.tv_xiaoxititle = (TextView) convertView
					.findViewById(R.id.tv_xiaoxititle);
			holder.tv_xiaoxicontent = (TextView) convertView
					.findViewById(R.id.tv_xiaoxicontent);
			holder.tv_xiaoxitime = (TextView) convertView
					.findViewById(R.id.tv_xiaoxitime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Values go to setText unchanged, so a missing key leaves the view blank.
		holder.tv_xiaoxititle.setText(data.get(position).get("message_title"));
		holder.tv_xiaoxicontent.setText(data.get(position).get("message_content"));
		holder.tv_xiaoxitime.setText(data.get(position).get("create_time"));
		return convertView;
	}

	/**
	 * Cached children of one message row.
	 */
	class ViewHolder {
		TextView tv_xiaoxititle;
		TextView tv_xiaoxicontent;
		TextView tv_xiaoxitime;
	}
}
