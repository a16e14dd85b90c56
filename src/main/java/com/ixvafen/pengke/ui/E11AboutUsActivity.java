/*
 * Shows a static about screen whose only action, the back icon, closes it.
 */
package com.ixvafen.pengke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseActivity;

public class E11AboutUsActivity extends BaseActivity {
	private ImageView im_aboutusback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e11_aboutus);
		initView();
	}

	public void initView() {
		im_aboutusback = (ImageView) findViewById(R.id.im_aboutusback);
		setListener(im_aboutusback);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.im_aboutusback:
			finish();
			break;
		}
	}
}
