/*
 * Shows an ad page in a JavaScript-enabled WebView, taking the address from the "adurl" intent
 * extra. isWebUrl gates both the first load and every later link, so only http and https addresses
 * are ever loaded.
 */
package com.ixvafen.pengke.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseActivity;

public class A3_AdInfoActivity extends BaseActivity{
	private ImageView im_adback;
	private WebView webView;
	private String adurl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_a3_adinfo);
		try{
			// A missing extra leaves adurl null, which isWebUrl rejects, so nothing is loaded.
			adurl = this.getIntent().getStringExtra("adurl");
		}catch(Exception e){}
		
		initView();
	}
	
	public void initView(){
		im_adback = (ImageView)this.findViewById(R.id.im_adback);
		webView = (WebView)this.findViewById(R.id.web);// 实例化WebView对象

		webView.setWebViewClient(new webViewClient());
		WebSettings wSet = webView.getSettings();// WebSettings类是用于配置和管理WebView的各种属性和状态的类。
		wSet.setJavaScriptEnabled(true);// 确定是否运行JavaScript在WebView运行
		try{
			if(isWebUrl(adurl)){
				webView.loadUrl(adurl);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		setListener(im_adback);
	}
	
	/**
	 * Trims the text and compares its scheme without regard to case, so an upper-case HTTPS scheme
	 * passes while a mailto or relative address gives false.
	 */
	private static boolean isWebUrl(String url){
		if(url == null){
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_adback:
			finish();
			break;
		}
	}
	
    class webViewClient extends WebViewClient
    {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                    if(isWebUrl(url)){
                            view.loadUrl(url);
                    }
                    // Returning true stops the WebView navigating by itself; accepted links are
                    // loaded into the same view by hand and all others are dropped.
                    return true;
            }
    }

}
