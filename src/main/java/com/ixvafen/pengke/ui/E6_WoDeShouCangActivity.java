/*
 * Shows the member's favourites for one category in a grid, with a horizontal category strip that
 * picks which category to load. MyShouCang sends a GET with member_id and the current categoryid
 * as one JSON argument and fixed paging as another. On success it refills shoucangdata and sets a
 * new grid adapter. The strip's adapter calls GetID with a category id, which replaces categoryid
 * and reloads. The load runs once in onCreate and again after each category pick, and the Volley
 * queue is stopped in onDestroy.
 */
package com.ixvafen.pengke.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.E6_FenLeiAdapter;
import com.ixvafen.pengke.adapter.E6_ShouCangAdapter;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.utils.Tools;
import com.ixvafen.pengke.view.AutoGridView;
import com.ixvafen.pengke.view.HorizontalListView;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class E6_WoDeShouCangActivity extends BaseActivity implements
		E6_FenLeiAdapter.FenLeiID {
	private Context mContext = this;
	private HorizontalListView listview;
	private AutoGridView au_shoucang;
	/**
	 * Refilled in place on each successful load; each map holds seven favourite fields.
	 */
	private List<Map<String, String>> shoucangdata = new ArrayList<Map<String, String>>();

	private RequestQueue mRequestQueue;

	private E6_FenLeiAdapter feileiAdapter;

	private ImageView im_shoucangback;

	/**
	 * The category loaded before any selection; GetID overwrites it.
	 */
	private String categoryid = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e6_wodeshoucang);
		mRequestQueue = Volley.newRequestQueue(this);
		initView();
		MyShouCang();
	}

	public void initView() {
		im_shoucangback = (ImageView) findViewById(R.id.im_shoucangback);
		listview = (HorizontalListView) findViewById(R.id.e6_fenleilistview);
		au_shoucang = (AutoGridView) findViewById(R.id.au_shoucang);
		// This activity is passed as the FenLeiID callback, so selections in the strip reach
		// GetID.
		feileiAdapter = new E6_FenLeiAdapter(mContext, this);
		listview.setAdapter(feileiAdapter);
		setListener(im_shoucangback);
	}

	@Override
	public void onClick(View v) {
		// BaseActivity handles the click first; this method only handles the back image.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_shoucangback:
			finish();
			break;
		default:
			break;
		}
	}

	// 获取我的收藏列表
	public void MyShouCang() {
		// 查询条件：会员与分类
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", getSharedPreferenceValue("member_id"));
		map.put("category_id", categoryid);
		String json = JsonUtils.toJson(map);

		// 分页参数
		Map<String, String> map1 = new HashMap<String, String>();
		// Only page 1 with page size 40 is ever requested; nothing here asks for later pages.
		map1.put("pagenumber", "1");
		map1.put("pagesize", "40");
		String json1 = JsonUtils.toJson(map1);
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_shoucangliebiao(json,json1), null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						JSONObject status = null;
						try {
							status = response.getJSONObject("status");
							// succeed must equal the string "1"; otherwise status.errdesc is shown
							// and the grid is left unchanged.
							if (status.getString("succeed").equals("1")) {
								shoucangdata.clear();
								JSONObject object = response
										.getJSONObject("data");
								JSONArray jary = object
										.getJSONArray("favoritelist");
								// If any entry lacks one of the seven keys, getString throws and
								// the catch only prints it. shoucangdata then stays partly filled
								// and no new adapter is set.
								for (int i = 0; i < jary.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObject = (JSONObject) jary
											.get(i);
									map.put("favorite_id",
											jsonObject.getString("favorite_id"));
									map.put("favorite_time",
											jsonObject.getString("favorite_time"));
									map.put("production_id",
											jsonObject.getString("production_id"));
									map.put("category_id",
											jsonObject.getString("category_id"));
									map.put("production_name",
											jsonObject.getString("production_name"));
									map.put("production_price",
											jsonObject.getString("production_price"));
									map.put("production_image",
											jsonObject.getString("production_image"));
									shoucangdata.add(map);
								}

								// A fresh adapter is created for each load, so the grid shows only
								// the current category's favourites.
								E6_ShouCangAdapter adapter = new E6_ShouCangAdapter(
										E6_WoDeShouCangActivity.this,
										shoucangdata);
								au_shoucang.setAdapter(adapter);
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(E6_WoDeShouCangActivity.this,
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
						// On network failure the grid keeps whatever the last successful load
						// showed.
						Tools.Log("ErrorResponse=" + error.getMessage());
						Toast.makeText(E6_WoDeShouCangActivity.this,
								"网络连接失败，请重试", Toast.LENGTH_LONG).show();
					}
				});
		mRequestQueue.add(jr);
	}

	@Override
	public void GetID(String flid) {
		// Example: a callback with "3" sets categoryid to "3" and reloads with category_id "3".
		categoryid = flid;
		MyShouCang();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so no further requests go out after destruction.
		mRequestQueue.stop();
	}
}
