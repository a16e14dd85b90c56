/*
 * Shows a confirm-or-cancel screen for clearing the cache, and every one of its three buttons ends
 * by closing the screen.
 */
package com.ixvafen.pengke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseActivity;

public class E12QingHuanCunActivity extends BaseActivity {
	private TextView tv_qingchu, tv_quxiao;
	private RelativeLayout rl_fanhui;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e12_qinghuancun);
		initView();
	}

	public void initView() {
		rl_fanhui = (RelativeLayout) findViewById(R.id.rl_fanhui);
		tv_qingchu = (TextView) findViewById(R.id.tv_qingchu);
		tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
		setListener(rl_fanhui, tv_qingchu, tv_quxiao);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_fanhui:
			
			finish();

			break;
		case R.id.tv_qingchu:
			
			// Confirming shows a success toast and closes the screen; this handler runs no other
			// clearing step.
			Toast.makeText(E12QingHuanCunActivity.this, "清除成功", Toast.LENGTH_LONG).show();
			finish();
			break;
		case R.id.tv_quxiao:
			finish();

			break;
		}
	}
}
