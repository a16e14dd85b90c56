/*
 * Shows a fixed list of eight category names, one per row, with the selected row highlighted.
 * Tapping a row passes the host a one-based category id as a string through FenLeiID, stores the
 * row as selected and redraws the list so the highlight moves.
 */
package com.ixvafen.pengke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvafen.pengke.R;

public class E6_FenLeiAdapter extends BaseAdapter{
private Context mContext;
	public E6_FenLeiAdapter(Context context,FenLeiID id) {
		mContext=context;
		refresh=id;
	}
	
	@Override
	public int getCount() {
		// The row count is fixed at eight to match the eight names set in getView; the positions
		// run from 0 to 7.
		return 8;
	}

	@Override
	public Object getItem(int arg0) {
		return 0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.e6_shoucang_listview_item, null);
			holder = new ViewHolder();
			holder.tv_e6_fenlei = (TextView) convertView.findViewById(R.id.tv_e6_fenlei);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(position==0){
			holder.tv_e6_fenlei.setText("美容护肤");
		}else if(position==1){
			holder.tv_e6_fenlei.setText("服装服饰");
		}else if(position==2){
			holder.tv_e6_fenlei.setText("保健减肥");
		}else if(position==3){
			holder.tv_e6_fenlei.setText("母婴教育");
		}else if(position==4){
			holder.tv_e6_fenlei.setText("私护成人");
		}else if(position==5){
			holder.tv_e6_fenlei.setText("日用百货");
		}else if(position==6){
			holder.tv_e6_fenlei.setText("食品生鲜");
		}else if(position==7){
			holder.tv_e6_fenlei.setText("网络电子");
		}
		
		// shuzhi starts at 0, so the first category is highlighted before any tap; the other rows,
		// recycled ones too, lose the highlight.
		if(position==shuzhi){
			holder.tv_e6_fenlei.setBackgroundResource(R.color.theme_color);
		}else{
			holder.tv_e6_fenlei.setBackgroundResource(0);
		}
		holder.tv_e6_fenlei.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The id is one-based, so tapping position 2 sends "3". The selection is stored,
				// then notifyDataSetChanged rebinds every row so only the new row keeps the theme
				// background.
				refresh.GetID(position+1+"");
				shuzhi=position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	/**
	 * The selected row index. It starts at 0 and only changes when a row is tapped.
	 */
	int shuzhi;

	class ViewHolder {
		TextView tv_e6_fenlei;
	}
	
	private FenLeiID refresh;
	
	public interface FenLeiID{
		 void GetID(String id);
	 }

}
