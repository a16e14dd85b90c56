/*
 * Shows a page from the server's viewagreement route in a WebView with JavaScript on, and a back
 * image closes the screen. onCreate reads the adurl extra, then initView binds the views, loads
 * the page and registers the listener that onClick handles.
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

public class XieYiActivity extends BaseActivity {
	private ImageView im_xyback;
	private WebView webView;
	private String adurl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xieyi);
		try{
			adurl = getIntent().getStringExtra("adurl");
		}catch(Exception e){

		}
		initView();
	}

	public void initView() {
		im_xyback=(ImageView) findViewById(R.id.im_xyback);
		webView = (WebView) findViewById(R.id.web);
		//WebView加载web资源
		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);
		try {
			// The URL is built from HttpUtils.SERVER, so it follows the pengke.server system
			// property.
			webView.loadUrl(HttpUtils.SERVER + "/pengkewang/index.php?r=api/web/viewagreement");
		} catch (Exception e) {
			e.printStackTrace();
		}
		setListener(im_xyback);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_xyback:
			finish();
			break;
		}
	}
}
