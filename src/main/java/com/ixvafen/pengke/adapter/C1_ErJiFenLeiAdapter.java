/*
 * Shows one row per category, with the category name above an AutoGridView of that category's
 * products. Each category map carries its products as a JSON string under productlist, which is
 * handed to a C2_ErJiChanPinAdapter built for that row. Tapping the row's header starts
 * C2_SanJiYeActivity with category_name and category_id. The caller's list is kept by reference
 * and read by position.
 */
package com.ixvafen.pengke.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.ui.C2_SanJiYeActivity;
import com.ixvafen.pengke.utils.AnimateFirstDisplayListener;
import com.ixvafen.pengke.view.AutoGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class C1_ErJiFenLeiAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Replaced in the constructor by the caller's list; a null list gives zero rows through
	 * getCount.
	 */
	List<Map<String,String>> data=new ArrayList<Map<String,String>>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	public C1_ErJiFenLeiAdapter(Context context,List<Map<String,String>> data){
		this.context=context;
		this.data=data;
	}

	@Override
	public int getCount() {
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
		// Only newly inflated rows look up their views. Recycled rows take the holder saved with
		// setTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.erjifenlei_listitem, null);
			holder.tv_fenleiname = (TextView)convertView.findViewById(R.id.tv_fenleiname);
			holder.rl_c0_fenlei = (RelativeLayout)convertView.findViewById(R.id.rl_c0_fenlei);
			holder.au_erjichanpin = (AutoGridView)convertView.findViewById(R.id.au_erjichanpin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_fenleiname.setText(data.get(position).get("category_name"));
		// A fresh nested adapter is built on each bind, which parses this row's productlist string
		// again, so a recycled grid shows the current category's products.
		C2_ErJiChanPinAdapter adapter = new C2_ErJiChanPinAdapter(context, data.get(position).get("productlist"));
		holder.au_erjichanpin.setAdapter(adapter);
		// The listener goes on the header layout, so taps inside the nested grid are handled by
		// the grid's own rows.
		holder.rl_c0_fenlei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent itqd=new Intent();
				itqd.setClass(context, C2_SanJiYeActivity.class);
				itqd.putExtra("category_name", data.get(position).get("category_name"));
				itqd.putExtra("category_id", data.get(position).get("category_id"));
				context.startActivity(itqd);
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_fenleiname;
		AutoGridView au_erjichanpin;
		RelativeLayout rl_c0_fenlei;
		
	}
}
