/*
 * Shows a points-record screen. The header shows the member_point value kept in shared preferences
 * followed by 积分, the list gets an E7_1_JiFenJiLu_Adapter, and the back image closes the screen.
 */
package com.ixvafen.pengke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.E7_1_JiFenJiLu_Adapter;
import com.ixvafen.pengke.base.BaseActivity;

public class E7_1_JiFenJiLuActivity extends BaseActivity {
	private E7_1_JiFenJiLu_Adapter jifenjiluAdapter;
	public ListView list_jifenjilu;
	private ImageView im_jfjlback;
	private TextView tv_jljifen;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e7_1_jifenjilu);
		initView();
	}
	//初始化界面
	public void initView(){
		im_jfjlback=(ImageView) findViewById(R.id.im_jfjlback);
		list_jifenjilu=(ListView) findViewById(R.id.list_jifenjilu);
		tv_jljifen=(TextView) findViewById(R.id.tv_jljifen);
		// The point total is read once here, so it is not refreshed while this screen stays open.
		tv_jljifen.setText(getSharedPreferenceValue("member_point")+"积分");
		jifenjiluAdapter=new E7_1_JiFenJiLu_Adapter(this, 0);
		list_jifenjilu.setAdapter(jifenjiluAdapter);
		setListener(im_jfjlback);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_jfjlback:
			finish();
			break;

		default:
			break;
		}
	}
}
