/*
 * Base for the app's screens: registers views to route their clicks into one overridable onClick,
 * sets layouts, and reads and writes strings in a single private preferences file.
 */
package com.ixvafen.pengke.base;

import android.app.Activity;
import android.view.View;

/**
 * 所有页面的基类：点击监听、布局设置和共享参数读写。
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	private static final String PREFS_NAME = "pengke";

	public void initView(int layout) {
		setContentView(layout);
	}

	public void setListener(View... views) {
		for (View v : views) {
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
	}

	public String getSharedPreferenceValue(String key) {
		// A missing key reads as an empty string, never null.
		return getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString(key, "");
	}

	public void putSharedPreferenceValue(String key, String value) {
		// commit writes synchronously before returning.
		getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
