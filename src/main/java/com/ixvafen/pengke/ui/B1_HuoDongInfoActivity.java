/*
 * Shows one activity's details as a server web page with JavaScript enabled, using the id from the
 * "activity_id" intent extra in the page's query string; the back image finishes the activity.
 */
package com.ixvafen.pengke.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.base.BaseActivity;

public class B1_HuoDongInfoActivity extends BaseActivity{
	private ImageView im_hdifoback;
	private WebView webView;
	private String activity_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_b1_huodonginfo);
		activity_id = getIntent().getStringExtra("activity_id");
		initView();
	}
	private void initView(){
		im_hdifoback = (ImageView)this.findViewById(R.id.im_hdifoback);
		webView = (WebView)findViewById(R.id.web);// 实例化WebView对象

		WebSettings wSet = webView.getSettings();// WebSettings类是用于配置和管理WebView的各种属性和状态的类。
		wSet.setJavaScriptEnabled(true);// 确定是否运行JavaScript在WebView运行
		try{
			// A missing extra is joined into the address as the text null.
			webView.loadUrl(HttpUtils.SERVER + "/pengkewang/index.php?r=api/web/viewActivity&id="+activity_id);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		setListener(im_hdifoback);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_hdifoback:
			finish();
			break;
		}
	}
	
	/**
	 * True only for a stored "1"; a missing value is written back as "0" and gives false.
	 */
	public boolean isLoged() {
		boolean isLoged = false;
		if ((getSharedPreferenceValue("isLoged") != null)) {
			if ((getSharedPreferenceValue("isLoged").equals("1"))) {
				isLoged = true;
			}
		} else {
			putSharedPreferenceValue("isLoged", "0");
		}
		return isLoged;
	}
}
