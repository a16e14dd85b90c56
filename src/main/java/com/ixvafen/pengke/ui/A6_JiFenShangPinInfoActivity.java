/*
 * Shows one points-shop product: a description web page, an image carousel, name, price and item
 * number, plus exchange and favourite buttons. The product id comes from the "production_id"
 * intent extra; initView loads the description page with it and then calls SPXQHQ, whose response
 * fills the text views and carousel and stores name, price and category id in fields. The exchange
 * button forwards name, price and id to QueRenDingDanActivity, and the favourite button calls
 * ShouCang when logged in or opens the login screen otherwise. All requests go through one Volley
 * queue that is stopped in onDestroy.
 */
package com.ixvafen.pengke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.data.ADInfo;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.view.ImageCycleView;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class A6_JiFenShangPinInfoActivity extends BaseActivity{
	private ImageView im_spinfoback;
	private ImageCycleView mAdView;
	/**
	 * Carousel entries; SPXQHQ appends one per image of the response and then hands the list to
	 * mAdView.
	 */
	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
	private TextView tv_shangpinming,tv_jiage,tv_shanghuhao,tv_duihuan,tv_shoucang;//商品名称,价格,商品货号,兑换支付,收藏
	private String production_id;//商品ID
	private RequestQueue mRequestQueue;
	private String[] imageUrls;
	/**
	 * Set only by a successful SPXQHQ response and null until then; the exchange and favourite
	 * actions pass them on as they are.
	 */
	private String production_name,production_price,category_id;//商品名称,价格,分类ID
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_a6_jifenshangpininfo);
		mRequestQueue = Volley.newRequestQueue(this);
		initView();
	}
	
	private void initView(){
		im_spinfoback = (ImageView)this.findViewById(R.id.im_spinfoback);
		production_id = this.getIntent().getStringExtra("production_id");
		mAdView = (ImageCycleView)this.findViewById(R.id.ad_view);
		tv_shangpinming = (TextView)this.findViewById(R.id.tv_shangpinming);
		tv_jiage = (TextView)this.findViewById(R.id.tv_jiage);
		tv_shanghuhao = (TextView)this.findViewById(R.id.tv_shanghuhao);
		tv_duihuan = (TextView)this.findViewById(R.id.tv_duihuan);
		tv_shoucang = (TextView)this.findViewById(R.id.tv_shoucang);
		webView = (WebView)findViewById(R.id.web);// 实例化WebView对象

		WebSettings wSet = webView.getSettings();// WebSettings类是用于配置和管理WebView的各种属性和状态的类。
		wSet.setJavaScriptEnabled(true);// 确定是否运行JavaScript在WebView运行
		try{
			// The id is appended to the query string of a page on HttpUtils.SERVER; this page
			// loads separately from the JSON detail request below.
			webView.loadUrl(HttpUtils.SERVER + "/pengkewang/index.php?r=api/web/viewProduct&id="+production_id);
		}catch(Exception e){
			e.printStackTrace();
		}
		SPXQHQ();
		setListener(im_spinfoback, tv_duihuan, tv_shoucang);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_spinfoback:
			finish();
			break;
			
		case R.id.tv_duihuan:
			Intent itqrdd = new Intent();
			itqrdd.setClass(A6_JiFenShangPinInfoActivity.this, QueRenDingDanActivity.class);
			// Name and price come from the detail response, so a tap before it arrives forwards
			// null extras.
			itqrdd.putExtra("production_name", production_name);
			itqrdd.putExtra("production_price", production_price);
			itqrdd.putExtra("production_id", production_id);
			startActivity(itqrdd);
			break;
		// 收藏：已登录加入或取消收藏，否则进入登录
		case R.id.tv_shoucang:
			if (isLoged()) {
				ShouCang();
			} else {
				startActivity(new Intent(A6_JiFenShangPinInfoActivity.this, E2_LoginActivity.class));
			}
			break;
		}
	}
	
	public void SPXQHQ(){
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("production_id", production_id);
		
		String json = JsonUtils.toJson(map);
			JsonObjectRequest jr=new JsonObjectRequest(Method.GET, HttpUtils.url_huoquchanpininfo(json), null, 
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							RequestDailog.closeDialog();
							try {
								JSONObject status = response.getJSONObject("status");
								if (status.getString("succeed").equals("1")) {
									
									JSONObject job = response.getJSONObject("data");
									// Only the first entry of productlist is used; an empty array
									// makes get(0) throw JSONException, which is printed and
									// leaves the screen unfilled.
									JSONObject jsonObject = (JSONObject) (job.getJSONArray("productlist")).get(0);
									
									JSONArray imglistarry = jsonObject.getJSONArray("imglist");
									
							    	imageUrls = new String[imglistarry.length()];
							    	for(int j=0; j<imglistarry.length();j++){
										JSONObject jsonimg = (JSONObject)(imglistarry.get(j));
										ADInfo info = new ADInfo();
										// Each picture_path is joined to the server's product
										// upload directory to form the full image URL.
										info.setUrl(HttpUtils.SERVER + "/pengkewang/uploads/product/"+jsonimg.getString("picture_path"));
										infos.add(info);
										
									}
							    	
							    	production_name = jsonObject.getString("production_name");
							    	production_price = jsonObject.getString("production_price");
							    	category_id = jsonObject.getString("category_id");
									tv_shangpinming.setText(jsonObject.getString("production_name"));
									// The price gets a leading ￥, so "12.50" from the server shows
									// as ￥12.50.
									tv_jiage.setText("￥"+jsonObject.getString("production_price"));
									tv_shanghuhao.setText("商户货号："+jsonObject.getString("production_no"));
									mAdView.setImageResources(infos, mAdCycleViewListener);//显示轮播图
								} else{
									// On failure the toast text comes from the status's "message"
									// key.
									String errdesc = status.getString("message");
									Toast.makeText(A6_JiFenShangPinInfoActivity.this, errdesc, Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							RequestDailog.closeDialog();
							Toast.makeText(A6_JiFenShangPinInfoActivity.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
						}
					});
			mRequestQueue.add(jr);
	}
	
	/**
	 * Carousel callbacks: image clicks do nothing, and each image is fetched and drawn by
	 * Universal Image Loader's shared instance.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
		}
		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片
		}
	};

	
	
	/**
	 * Sends the stored member_id, the product id and the category id from the detail response;
	 * category_id is null if SPXQHQ has not yet succeeded.
	 */
	public void ShouCang(){
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("member_id", getSharedPreferenceValue("member_id"));
		map.put("production_id", production_id);
		map.put("category_id", category_id);
		
		String json = JsonUtils.toJson(map);
			JsonObjectRequest jr=new JsonObjectRequest(Method.GET, HttpUtils.url_jiaruquxiaoshoucang(json), null, 
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							RequestDailog.closeDialog();
							try {
								JSONObject status = response.getJSONObject("status");
								String succeed = status.getString("succeed");
								String errdesc = status.getString("message");
								
								// Both outcomes show the server's message, so success and failure
								// differ only in its text.
								if (succeed.equals("1")) {
									Toast.makeText(A6_JiFenShangPinInfoActivity.this, errdesc, Toast.LENGTH_LONG).show();
								} else{
									Toast.makeText(A6_JiFenShangPinInfoActivity.this, errdesc, Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							RequestDailog.closeDialog();
							Toast.makeText(A6_JiFenShangPinInfoActivity.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
						}
					});
			mRequestQueue.add(jr);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers when the activity is destroyed.
		mRequestQueue.stop();
	}
}
