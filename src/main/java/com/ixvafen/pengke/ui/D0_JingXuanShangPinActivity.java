/*
 * Requests one page of recommended products when created and shows them in a grid. The request URL
 * carries two JSON strings, a filter map and a paging map; on success the product list is copied
 * into string maps and a new adapter is attached, on a server error its errdesc is toasted, and on
 * a network error a generic message is shown. The Volley queue lives from onCreate to onDestroy.
 */
package com.ixvafen.pengke.ui;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.D0_JingXuanAdapter;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.utils.Tools;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选商品（第4个标签）：与首页精选商品相同的请求，以网格显示。
 */
public class D0_JingXuanShangPinActivity extends BaseActivity {

	private GridView gv_jingxuan;
	private RequestQueue mRequestQueue;
	/**
	 * Refilled in place on each successful response, then handed to a new adapter.
	 */
	private List<Map<String, String>> jingxuandata = new ArrayList<Map<String, String>>();
	private D0_JingXuanAdapter jingXuanAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_d0_jingxuanshangpin);
		mRequestQueue = Volley.newRequestQueue(this);
		initView();
		JingXuanShangPin();
	}

	public void initView() {
		gv_jingxuan = (GridView) findViewById(R.id.gv_jingxuan);
	}

	/**
	 * Builds the filter and paging JSON, sends one GET through the queue, and fills the grid from
	 * productlist.
	 */
	public void JingXuanShangPin() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("is_gift", "0");
		map.put("is_recommend", "1");
		// Filter and paging parameters go to the URL builder as two separate JSON strings.
		String json = JsonUtils.toJson(map);

		Map<String, String> map1 = new HashMap<String, String>();
		// Requests page 1 with a page size of 8.
		map1.put("pagenumber", "1");
		map1.put("pagesize", "8");
		String json1 = JsonUtils.toJson(map1);

		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_huoqumoufenleichanpin(json, json1), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							if (status.getString("succeed").equals("1")) {
								// Cleared before refilling so repeated calls do not duplicate
								// rows.
								jingxuandata.clear();
								JSONArray jary = response.getJSONObject("data").getJSONArray("productlist");
								for (int i = 0; i < jary.length(); i++) {
									// getString throws JSONException on a missing field, which
									// ends the loop and leaves the grid without a new adapter.
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObject = (JSONObject) jary.get(i);
									map.put("production_id", jsonObject.getString("production_id"));
									map.put("production_name", jsonObject.getString("production_name"));
									map.put("production_keyword", jsonObject.getString("production_keyword"));
									map.put("production_price", jsonObject.getString("production_price"));
									map.put("production_image", jsonObject.getString("production_image"));
									jingxuandata.add(map);
								}
								// The adapter gets the same list object that was just filled.
								jingXuanAdapter = new D0_JingXuanAdapter(D0_JingXuanShangPinActivity.this, jingxuandata);
								gv_jingxuan.setAdapter(jingXuanAdapter);
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(D0_JingXuanShangPinActivity.this, errdesc, Toast.LENGTH_LONG).show();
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
						Toast.makeText(D0_JingXuanShangPinActivity.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
					}
				});
		mRequestQueue.add(jr);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.stop();
	}
}
