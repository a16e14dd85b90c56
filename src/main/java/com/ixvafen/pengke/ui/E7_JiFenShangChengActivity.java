/*
 * Shows the points mall: a grid of products fetched once when the screen is created, the member's
 * point total, and a link to the points record screen. JiFenShangCheng asks the product-list
 * endpoint for items flagged is_gift=1, page 1 of size 10. On success it refills
 * jifenshangchengdata and sets a new grid adapter. The total is read from shared preferences in
 * onResume rather than from the server, so it updates each time the screen becomes visible. The
 * Volley queue made in onCreate is stopped in onDestroy.
 */
package com.ixvafen.pengke.ui;

import android.content.Context;
import android.content.Intent;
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
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.E7_JiFenShangChengAdapter;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.utils.Tools;
import com.ixvafen.pengke.view.AutoGridView;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class E7_JiFenShangChengActivity extends BaseActivity {
	private Context mContext=this;
	private AutoGridView au_jifenshangcheng;
	private ImageView im_shangchengback;
	private RequestQueue mRequestQueue;
	private TextView tv_jifenjilu,tv_zongjifen;
	/**
	 * Six string fields per product; each successful load clears it and refills it.
	 */
	private List<Map<String, String>> jifenshangchengdata = new ArrayList<Map<String, String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e7_jifenshangcheng);
		// Must exist before JiFenShangCheng runs two lines later.
		mRequestQueue = Volley.newRequestQueue(this);
		initView();
		JiFenShangCheng();
	}
	public void initView(){
		im_shangchengback=(ImageView) findViewById(R.id.im_shangchengback);
		au_jifenshangcheng=(AutoGridView) findViewById(R.id.au_jifenshangcheng);
		tv_jifenjilu=(TextView) findViewById(R.id.tv_jifenjilu);
		tv_zongjifen=(TextView) findViewById(R.id.tv_zongjifen);
		// Only these two views are registered for this activity's click handling.
		setListener(im_shangchengback,tv_jifenjilu);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_shangchengback:
			finish();
			break;
		case R.id.tv_jifenjilu:
			Intent itjilu = new Intent();
			// Opens the points record screen, which reads the same member_point preference.
			itjilu.setClass(mContext, E7_1_JiFenJiLuActivity.class);
			startActivity(itjilu);
			break;
		default:
			break;
		}
	}
	// 积分商城
	public void JiFenShangCheng() {
		// 获取指定分类的产品列表
		Map<String, String> map = new HashMap<String, String>();
		// is_gift=1 is the only filter, so no category is sent.
		map.put("is_gift", "1");
		String json = JsonUtils.toJson(map);

		Map<String, String> map1 = new HashMap<String, String>();
		// Fixed to the first 10 products; nothing here requests further pages.
		map1.put("pagenumber", "1");
		map1.put("pagesize", "10");
		String json1 = JsonUtils.toJson(map1);

		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						JSONObject status = null;
						try {
							status = response.getJSONObject("status");
							// Any succeed value other than "1" shows status.errdesc and leaves the
							// grid as it was.
							if (status.getString("succeed").equals("1")) {
								jifenshangchengdata.clear();
								JSONObject datas = response
										.getJSONObject("data");
								JSONArray jsonArray = datas
										.getJSONArray("productlist");
								// A product missing any of the six keys makes getString throw into
								// the catch. The list is then left partly rebuilt and the old
								// adapter stays in place.
								for (int i = 0; i < jsonArray.length(); i++) {
									Map<String, String> listmap = new HashMap<String, String>();
									JSONObject jsonHuoQu = (JSONObject) jsonArray
											.get(i);
									listmap.put("production_id",jsonHuoQu.getString("production_id"));
									listmap.put("production_name",jsonHuoQu.getString("production_name"));
									listmap.put("production_keyword",jsonHuoQu.getString("production_keyword"));
									listmap.put("production_price",jsonHuoQu.getString("production_price"));
									listmap.put("category_id",jsonHuoQu.getString("category_id"));
									listmap.put("production_image",jsonHuoQu.getString("production_image"));
									jifenshangchengdata.add(listmap);
								}
								// A new adapter is built over the refilled list on each successful
								// load.
								E7_JiFenShangChengAdapter adapter = new E7_JiFenShangChengAdapter(E7_JiFenShangChengActivity.this, jifenshangchengdata);
								au_jifenshangcheng.setAdapter(adapter);
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(E7_JiFenShangChengActivity.this,
										errdesc, Toast.LENGTH_LONG).show();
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
						Toast.makeText(E7_JiFenShangChengActivity.this,"网络连接失败，请重试", Toast.LENGTH_LONG).show();
					}
				});
		mRequestQueue.add(jr);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reading the total here instead of in initView means a value changed in preferences
		// elsewhere shows on return.
		tv_zongjifen.setText(getSharedPreferenceValue("member_point")+"积分");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so nothing is sent after the activity is destroyed.
		mRequestQueue.stop();
	}
}
