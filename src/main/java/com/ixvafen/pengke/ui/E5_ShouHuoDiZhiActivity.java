/*
 * Shows the member's saved delivery addresses in a list, and reloads them from the server each
 * time the screen resumes or the adapter reports a default change. ShouHuoDiZhi builds a GET
 * request whose URL carries the stored member_id as JSON and queues it on the activity's own
 * Volley queue. On success it replaces the shared data list and installs a fresh adapter. The add
 * button opens the address editor with change=add. Because onResume refetches, returning from the
 * editor shows the current list. The queue is created in onCreate and stopped in onDestroy.
 */
package com.ixvafen.pengke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.E5_ShouHuoDiZhi_Adapter;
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

public class E5_ShouHuoDiZhiActivity extends BaseActivity implements
		E5_ShouHuoDiZhi_Adapter.SetZhuangTai {
	/**
	 * Rebuilt on every successful load, and given this activity as its SetZhuangTai callback.
	 */
	private E5_ShouHuoDiZhi_Adapter dizhiAdapter;
	public ListView list_shouhuodizhi;
	private RequestQueue mRequestQueue;
	private ImageView im_shouhuoback;
	private TextView tv_addadress;
	/**
	 * Holds one map of string fields per address; each successful response clears it and refills
	 * it in place.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	/**
	 * Holds the position last reported through MoRenState.
	 */
	private int morenposition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e5_shouhuodizhi);
		// Must exist before onResume runs, because onResume sends the first request.
		mRequestQueue = Volley.newRequestQueue(this);
		initView();
	}

	// 初始化界面
	private void initView() {
		im_shouhuoback = (ImageView) findViewById(R.id.im_shouhuoback);
		list_shouhuodizhi = (ListView) findViewById(R.id.list_shouhuodizhi);
		tv_addadress = (TextView) findViewById(R.id.tv_addadress);
		setListener(im_shouhuoback, tv_addadress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_shouhuoback:
			finish();
			break;
		case R.id.tv_addadress:
			// 点击添加收货地址
			Intent ittianjia = new Intent();
			ittianjia.setClass(E5_ShouHuoDiZhiActivity.this,
					E5_1_AddAdressActivity.class);
			// Sends the mode string "add" and no address_id with it.
			ittianjia.putExtra("change", "add");
			startActivity(ittianjia);
			break;
		default:
			break;
		}
	}

	// 获取所以收货地址的方法
	public void ShouHuoDiZhi() {
		// The only query field is member_id, read from shared preferences and serialized to JSON
		// for the URL builder.
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", getSharedPreferenceValue("member_id"));
		String json = JsonUtils.toJson(map);
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_huoquhuiyuanaddress(json), null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// 请求成功
						RequestDailog.closeDialog();
						JSONObject status;
						try {
							status = response.getJSONObject("status");
							// The server reports success as the string "1" in status.succeed; any
							// other value shows status.errdesc instead.
							if (status.getString("succeed").equals("1")) {
								// Clearing happens only after success, so an error reply keeps the
								// previous list.
								data.clear();
								JSONObject object = response
										.getJSONObject("data");
								JSONArray jary = object
										.getJSONArray("addresslist");
								// Each entry must contain all twelve keys. A missing key makes
								// getString throw, and the catch below only prints it. The list is
								// then left partly filled and no new adapter is set.
								for (int i = 0; i < jary.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObject = (JSONObject) jary
											.get(i);
									map.put("address_id",
											jsonObject.getString("address_id"));
									map.put("member_id",
											jsonObject.getString("member_id"));
									map.put("consignee",
											jsonObject.getString("consignee"));
									map.put("mobile",
											jsonObject.getString("mobile"));
									map.put("province",
											jsonObject.getString("province"));
									map.put("province_name", jsonObject
											.getString("province_name"));
									map.put("city",
											jsonObject.getString("city"));
									map.put("city_name",
											jsonObject.getString("city_name"));
									map.put("area", jsonObject.getString("area"));
									map.put("area_name",
											jsonObject.getString("area_name"));
									map.put("address",
											jsonObject.getString("address"));
									map.put("is_default",
											jsonObject.getString("is_default"));
									data.add(map);
								}
								// Creates a new adapter for each load, given the refilled list and
								// this activity for MoRenState callbacks.
								dizhiAdapter = new E5_ShouHuoDiZhi_Adapter(
										E5_ShouHuoDiZhiActivity.this, data,
										E5_ShouHuoDiZhiActivity.this);
								dizhiAdapter.notifyDataSetChanged();
								list_shouhuodizhi.setAdapter(dizhiAdapter);
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(E5_ShouHuoDiZhiActivity.this,
										errdesc, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// 请求失败
						RequestDailog.closeDialog();
						// Network and HTTP failures land here; the list is left as it was.
						Tools.Log("ErrorResponse=" + error.getMessage());
						Toast.makeText(E5_ShouHuoDiZhiActivity.this,
								"网络连接失败，请重试", Toast.LENGTH_LONG).show();
					}
				});
		mRequestQueue.add(jr);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on every resume covers both the first display and the return from the
		// add-address screen.
		ShouHuoDiZhi();
	}

	@Override
	public void MoRenState(int mrstate) {
		// Stores the reported position, then reloads the whole list from the server.
		morenposition = mrstate;
		ShouHuoDiZhi();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so queued requests are not sent after the activity is
		// destroyed.
		mRequestQueue.stop();
	}
}
