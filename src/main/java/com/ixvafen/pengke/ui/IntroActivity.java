/*
 * Intro screen that stores the intro flag and the current version code as soon as it is created,
 * before any button press, then opens the main screen on tap and removes itself from the back
 * stack.
 */
package com.ixvafen.pengke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.utils.Tools;

/**
 * 引导页：首次运行或新版本时由 Welcome 打开；打开即记下已看过的版本，点击进入主界面。
 */
public class IntroActivity extends BaseActivity {

	private Button btn_jinru;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_intro);
		// Welcome 读这两个值决定是否再显示引导页
		putSharedPreferenceValue("is_intro", "1");
		putSharedPreferenceValue("version", String.valueOf(Tools.getAppVersion(this)));
		initView();
	}

	public void initView() {
		btn_jinru = (Button) findViewById(R.id.btn_jinru);
		setListener(btn_jinru);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_jinru:
			Intent intent = new Intent(IntroActivity.this, MainActivity.class);
			startActivity(intent);
			// Finishing keeps Back on the main screen from returning to the intro.
			finish();
			break;
		}
	}
}
