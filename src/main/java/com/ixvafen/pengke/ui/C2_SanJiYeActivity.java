/*
 * Shows a third-level category screen. It reads a category name and id from the Intent, puts the
 * name in the header and in a label, and sends two Volley GET requests on its own queue. One
 * request asks for the first page of 100 non-gift products in the category and binds them to an
 * AutoGridView through A0_JingXuanAdapter. The other fetches slides of type "2" for the
 * ImageCycleView carousel. The product request is queued first, but the callbacks run in the order
 * the responses arrive, and the queue is stopped in onDestroy.
 */
package com.ixvafen.pengke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.A0_JingXuanAdapter;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.data.ADInfo;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.utils.Tools;
import com.ixvafen.pengke.view.AutoGridView;
import com.ixvafen.pengke.view.ImageCycleView;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class C2_SanJiYeActivity extends BaseActivity {
	private RequestQueue mRequestQueue;
	private String category_name, category_id;
	private TextView tv_c1fenleiname;
	private ImageView im_lipinback;
	private AutoGridView au_fenlei1;
	private TextView tv_headtitle;
	private A0_JingXuanAdapter jingXuanAdapter;
	/**
	 * One map per product with six fields as text; it is cleared on each successful product
	 * response.
	 */
	private List<Map<String, String>> data1 = new ArrayList<Map<String,String>>();
	private ImageCycleView mAdView;
	private String[] imageUrls;
	/**
	 * Carousel entries built from the slides and passed to mAdView.setImageResources.
	 */
	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_c1_sanjiye);
		// 初始化Volley请求队列
		mRequestQueue = Volley.newRequestQueue(this);
		category_name = getIntent().getStringExtra("category_name");
		// Unlike the second-level screen, this reads the extra named "category_id"; a missing
		// extra leaves it null and it is sent unchanged.
		category_id = getIntent().getStringExtra("category_id");
		// initView must come before the requests because their callbacks use au_fenlei1 and
		// mAdView.
		initView();
		
		// The product filter is is_gift "0" plus the category id, serialized to JSON.
		Map<String, String> map = new HashMap<String, String>();
		map.put("is_gift", "0");
		map.put("category_id",category_id);
		String json = JsonUtils.toJson(map);
		
		// Paging is fixed at page 1 with size 100; no later pages are requested here.
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("pagenumber", "1");
		map1.put("pagesize", "100");
		String json1 = JsonUtils.toJson(map1);
		HuoQuFenLeiCP(json,json1);
		
		LunBoTu();

	}
	 public void initView() {
		 im_lipinback=(ImageView)findViewById(R.id.im_lipinback);
		 mAdView = (ImageCycleView) findViewById(R.id.ad_fenleiview);
		 au_fenlei1=(AutoGridView)findViewById(R.id.au_fenlei1);
		 tv_headtitle=(TextView)findViewById(R.id.tv_headtitle);
		 tv_c1fenleiname=(TextView)findViewById(R.id.tv_c1fenleiname);
		 tv_c1fenleiname.setText(category_name);
		 tv_headtitle.setText(category_name);
		 setListener(im_lipinback);
		 
	}
	@Override
	public void onClick(View v) {
		// BaseActivity's handling runs first, and only then is the back arrow checked.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_lipinback:
			finish();
			break;
		}
	}
	 /**
	  * Both JSON strings go into HttpUtils.url_huoqumoufenleichanpin. On a "succeed" of "1", each
	  * entry of data.productlist is copied into data1 and a new adapter is set on the grid;
	  * otherwise the status "errdesc" is shown in a toast.
	  */
	 public void HuoQuFenLeiCP(String json,String json1) {
			JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
					HttpUtils.url_huoqumoufenleichanpin(json,json1),
					null, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							RequestDailog.closeDialog();
							try {
								JSONObject status = response.getJSONObject("status");
								// Only the exact string "1" counts as success; a missing key
								// throws and is caught below.
								boolean ret = status.getString("succeed").equals("1");
								if (ret) {
									data1.clear();
									JSONObject object=response.getJSONObject("data");
									JSONArray jary=object.getJSONArray("productlist");
									for (int i = 0; i < jary.length(); i++) {
										Map<String, String> map = new HashMap<String, String>();
										JSONObject jsonObject = (JSONObject) jary.get(i);
										map.put("production_id", jsonObject.getString("production_id"));
										map.put("production_name", jsonObject.getString("production_name"));
										map.put("production_keyword", jsonObject.getString("production_keyword"));
										map.put("production_price", jsonObject.getString("production_price"));
										map.put("category_id", jsonObject.getString("category_id"));
										map.put("production_image", jsonObject.getString("production_image"));
										
										data1.add(map);

									}
									// A new adapter is built for each response, so the grid shows
									// exactly the current data1.
									jingXuanAdapter=new A0_JingXuanAdapter(C2_SanJiYeActivity.this, data1);
									au_fenlei1.setAdapter(jingXuanAdapter);
								} else {
									String errdesc = status.getString("errdesc");
									Toast.makeText(C2_SanJiYeActivity.this, errdesc,Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								// Parse errors are only printed, and data1 may already have been
								// cleared.
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							RequestDailog.closeDialog();
							Tools.Log("ErrorResponse=" + error.getMessage());
							// Every Volley failure shows the same fixed toast, and the message is
							// also logged.
							Toast.makeText(C2_SanJiYeActivity.this, "网络连接失败，请重试",Toast.LENGTH_LONG).show();
						}
					});

			mRequestQueue.add(jr);
		}
	 /**
	  * Builds the slide-type filter and passes it on; HuoQuLunBoTu accepts any filter JSON.
	  */
	 public void LunBoTu() {
		 Map<String, String> map = new HashMap<String, String>();
		 map.put("slide_type", "2");
		 String json = JsonUtils.toJson(map);
		 HuoQuLunBoTu(json);
		 
	 }
	 
		 /**
		  * On success each slide becomes an ADInfo for the carousel; a failed status reads
		  * "message", whereas the product request reads "errdesc".
		  */
		 public void HuoQuLunBoTu(String json){
			 JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
						HttpUtils.url_lunbotu(json), null,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								RequestDailog.closeDialog();
								try {
									JSONObject status = response.getJSONObject("status");
									boolean ret = status.getString("succeed").equals("1");
									if (ret) {
										JSONObject object = response.getJSONObject("data");
										JSONArray jary = object.getJSONArray("slidelist");
										imageUrls = new String[jary.length()];

										for (int i = 0; i < jary.length(); i++) {
											Map<String, String> map = new HashMap<String, String>();
											JSONObject jsonObject = (JSONObject) jary.get(i);
											map.put("slide_id",jsonObject.getString("slide_id"));
											map.put("slide_type",jsonObject.getString("slide_type"));
											map.put("slide_title",jsonObject.getString("slide_title"));
											map.put("slide_url",jsonObject.getString("slide_url"));
											map.put("slide_img",jsonObject.getString("slide_img"));
											map.put("slide_description",jsonObject.getString("slide_description"));
											map.put("create_time",jsonObject.getString("create_time"));

											ADInfo info = new ADInfo();
											// For example, slide_img "a.jpg" gives SERVER +
											// "/pengkewang/uploads/slide/a.jpg"; the label below
											// is "top-->" plus the zero-based index.
											info.setUrl(HttpUtils.SERVER + "/pengkewang/uploads/slide/"+ jsonObject.getString("slide_img"));
											info.setContent("top-->" + i);
											infos.add(info);
					
												
										}
										 // This runs only after every slide parses, so one missing
										 // field leaves the carousel unchanged.
										 mAdView.setImageResources(infos,mAdCycleViewListener);
									} else {
										String errdesc = status.getString("message");
										Toast.makeText(C2_SanJiYeActivity.this,errdesc, Toast.LENGTH_LONG).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								RequestDailog.closeDialog();
								Toast.makeText(C2_SanJiYeActivity.this, "网络连接失败，请重试",	Toast.LENGTH_LONG).show();
							}
						});

				mRequestQueue.add(jr);
		 }
		 /**
		  * Clicks on a slide do nothing; images are loaded through the ImageLoader singleton.
		  */
		 private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

				public void onImageClick(ADInfo info, int position, View imageView) {
					}

				
				public void displayImage(String imageURL, ImageView imageView) {
					ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片

				}
			};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatcher threads so it processes no further requests after the
		// screen closes.
		mRequestQueue.stop();
	}
}
