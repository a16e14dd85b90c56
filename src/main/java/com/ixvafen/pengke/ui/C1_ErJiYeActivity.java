/*
 * Shows a second-level category screen. onCreate reads a category name and parent id from the
 * launching Intent, sets the header title, and then sends two independent Volley GET requests on a
 * queue that this activity owns. One request fetches slides of type "2" and feeds them to the
 * ImageCycleView carousel. The other fetches the child categories of the parent id, each carrying
 * its product list, and binds them to the AutoListView through C1_ErJiFenLeiAdapter. The callbacks
 * run in whatever order the responses arrive, and the queue is stopped in onDestroy.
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
import com.ixvafen.pengke.adapter.C1_ErJiFenLeiAdapter;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.data.ADInfo;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.utils.Tools;
import com.ixvafen.pengke.view.AutoListView;
import com.ixvafen.pengke.view.ImageCycleView;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class C1_ErJiYeActivity extends BaseActivity {
	private String category_name, category_id;
	private ImageView im_hdifoback;
	private TextView tv_headtitle;
	private AutoListView al_erji;
	private RequestQueue mRequestQueue;
	/**
	 * One map per slide, holding every slide field as text; it is cleared on each successful slide
	 * response before being refilled.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();// 轮播图
	/**
	 * One map per child category; the "productlist" entry holds that category's product array as
	 * JSON text so the whole row fits a Map<String, String>.
	 */
	private List<Map<String, String>> fenleidata = new ArrayList<Map<String, String>>();// 分类
	private ImageCycleView mAdView;
	/**
	 * Carousel entries built from the slides and passed to mAdView.setImageResources.
	 */
	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
	private String[] imageUrls;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_c1_erjiye);

		// 初始化Volley请求队列
		mRequestQueue = Volley.newRequestQueue(this);

		category_name = getIntent().getStringExtra("category_name");
		// The extra named "category_parent_id" is stored in category_id, and HuoQuFenLei sends it
		// as the parent, so the children of that category are listed; a missing extra leaves it
		// null and it is passed on unchanged.
		category_id = getIntent().getStringExtra("category_parent_id");

		// initView has to run before the requests because the response callbacks use mAdView and
		// al_erji, which it assigns.
		initView();
		LunBoTu();
		HuoQuFenLei(category_id);
	}

	private void initView() {
		mAdView = (ImageCycleView) findViewById(R.id.ad_view);
		im_hdifoback = (ImageView) findViewById(R.id.im_hdifoback);
		tv_headtitle = (TextView) findViewById(R.id.tv_headtitle);
		al_erji = (AutoListView) findViewById(R.id.al_erji);

		tv_headtitle.setText(category_name);

		// onClick below closes the screen when the view passed here reports its id.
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
	 * Clicks on a slide do nothing; each slide URL is loaded into its ImageView through the
	 * ImageLoader singleton.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		public void onImageClick(ADInfo info, int position, View imageView) {
		}

		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片

		}
	};

	/**
	 * The filter map becomes JSON through JsonUtils, and HttpUtils.url_lunbotu builds the URL from
	 * it. On success each entry of data.slidelist is copied into data and becomes an ADInfo;
	 * otherwise the status "message" is shown in a toast.
	 */
	public void LunBoTu() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("slide_type", "2");

		String json = JsonUtils.toJson(map);

		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_lunbotu(json), null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// The shared RequestDailog is closed on both the success and the error
						// path.
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							// Only the exact string "1" counts as success; a missing "succeed" key
							// throws JSONException and ends in the catch below.
							boolean ret = status.getString("succeed").equals(
									"1");
							if (ret) {
								data.clear();
								JSONObject object = response
										.getJSONObject("data");
								JSONArray jary = object
										.getJSONArray("slidelist");
								imageUrls = new String[jary.length()];

								for (int i = 0; i < jary.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObject = (JSONObject) jary
											.get(i);
									map.put("slide_id",
											jsonObject.getString("slide_id"));
									map.put("slide_type",
											jsonObject.getString("slide_type"));
									map.put("slide_title",
											jsonObject.getString("slide_title"));
									map.put("slide_url",
											jsonObject.getString("slide_url"));
									map.put("slide_img",
											jsonObject.getString("slide_img"));
									map.put("slide_description",
											jsonObject
													.getString("slide_description"));
									map.put("create_time",
											jsonObject.getString("create_time"));

									ADInfo info = new ADInfo();
									// For example, slide_img "a.jpg" gives SERVER +
									// "/pengkewang/uploads/slide/a.jpg".
									info.setUrl(HttpUtils.SERVER + "/pengkewang/uploads/slide/"
											+ jsonObject.getString("slide_img"));
									// The label is "top-->" plus the zero-based index, for example
									// "top-->0" for the first slide.
									info.setContent("top-->" + i);
									infos.add(info);

									data.add(map);
								}
								// This runs only after the whole loop, so a slide with a missing
								// field throws before this line and the carousel is not updated.
								mAdView.setImageResources(infos,
										mAdCycleViewListener);// 图片滚动框架
							} else {
								String errdesc = status.getString("message");
								Toast.makeText(C1_ErJiYeActivity.this, errdesc,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							// Parse errors are only printed; the user sees no message, and data
							// may already have been cleared.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						// Every Volley failure, whether a timeout, no connection or an HTTP error,
						// shows the same fixed toast.
						Toast.makeText(C1_ErJiYeActivity.this, "网络连接失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				});

		mRequestQueue.add(jr);
	}

	/**
	 * Asks for the children of category_id. On success six fields of each category are copied, and
	 * its productlist is stored as text. A failed status reads "errdesc", whereas the slide
	 * request reads "message".
	 */
	public void HuoQuFenLei(String category_id) {
		Map<String, String> categoryMap = new HashMap<String, String>();
		categoryMap.put("category_parent_id", category_id);
		String categoryJson = JsonUtils.toJson(categoryMap);
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_getcategorieswithproducts(categoryJson), null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							boolean ret = status.getString("succeed").equals(
									"1");
							if (ret) {
								fenleidata.clear();

								JSONObject object = response
										.getJSONObject("data");
								JSONArray jary = object
										.getJSONArray("categorylist");
								for (int i = 0; i < jary.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObject = (JSONObject) jary
											.get(i);
									map.put("category_id",
											jsonObject.getString("category_id"));
									map.put("category_name",
											jsonObject
													.getString("category_name"));
									map.put("category_image", jsonObject
											.getString("category_image"));
									map.put("category_parent_id", jsonObject
											.getString("category_parent_id"));
									map.put("category_path", jsonObject
											.getString("category_path"));
									map.put("status_code",
											jsonObject.getString("status_code"));

									JSONArray jsonpro = jsonObject
											.getJSONArray("productlist");

									// JSONArray.toString gives compact JSON text such as
									// [{"production_id":"7"}].
									String strparo = jsonpro.toString();
									map.put("productlist", strparo);

									fenleidata.add(map);

								}
								// A new adapter is built for every successful response, so the
								// list always shows exactly the current fenleidata.
								C1_ErJiFenLeiAdapter adapter = new C1_ErJiFenLeiAdapter(
										C1_ErJiYeActivity.this, fenleidata);
								al_erji.setAdapter(adapter);
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(C1_ErJiYeActivity.this, errdesc,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						Tools.Log("ErrorResponse=" + error.getMessage());
						Toast.makeText(C1_ErJiYeActivity.this, "网络连接失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				});

		mRequestQueue.add(jr);
	}

	/**
	 * The flag comes from the "isLoged" preference and is true only when it equals "1". When the
	 * key is absent, "0" is written so that later reads find a value. Any other stored value
	 * returns false without changing anything.
	 */
	public boolean isLoged() {
		boolean flag = false;
		if (getSharedPreferenceValue("isLoged") != null) {
			if (getSharedPreferenceValue("isLoged").equals("1")) {
				flag = true;
			}
		} else {
			putSharedPreferenceValue("isLoged", "0");
		}

		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatcher threads so it processes no further requests after the
		// screen closes.
		mRequestQueue.stop();
	}
}
