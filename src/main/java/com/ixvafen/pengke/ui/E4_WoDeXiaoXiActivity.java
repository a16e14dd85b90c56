/*
 * Loads the first page of messages when the screen opens and shows them in list_xiaoxi. onCreate
 * builds the views before calling HuoQuXiaoXi, so the list exists when the response arrives.
 * HuoQuXiaoXi sends an empty JSON object and a paging object to url_huoquxiaoxi by GET. On success
 * it rebuilds data from data.messagelist, copying five string fields per entry, and sets a new
 * E4_XiaoXi_Adapter over it. A server failure shows status.errdesc and a network failure shows a
 * toast.
 */
package com.ixvafen.pengke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.E4_XiaoXi_Adapter;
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

public class E4_WoDeXiaoXiActivity extends BaseActivity {

	private ImageView im_xiaoxiback;
	private RequestQueue mRequestQueue;
	public ListView list_xiaoxi;
	/**
	 * Backing list handed to the adapter; it is cleared and refilled on each successful response.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private E4_XiaoXi_Adapter xiaoxiAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e4_wodexiaoxi);
		mRequestQueue = Volley.newRequestQueue(E4_WoDeXiaoXiActivity.this);
		initView();
		// Runs once per creation; there is no refresh path besides recreating the screen.
		HuoQuXiaoXi();
	}

	public void initView(){
		im_xiaoxiback=(ImageView)findViewById(R.id.im_xiaoxiback);
		list_xiaoxi=(ListView)findViewById(R.id.list_xiaoxi);
		setListener(im_xiaoxiback);
	}
	

	
	public void onClick(View v) {
		// Passes the click to BaseActivity before handling the back button.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_xiaoxiback:
			finish();
			break;

		}
	}
	
	
	public void HuoQuXiaoXi() {
		Map<String, String> map0 = new HashMap<String, String>();
		// An empty map is serialized as the first URL argument.
		String json0 = JsonUtils.toJson(map0);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("pagenumber", "1");
		// Only page 1 with at most 80 messages is requested; later pages are never fetched.
		map1.put("pagesize", "80");
		String json1 = JsonUtils.toJson(map1);

		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_huoquxiaoxi(json0, json1), null,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							if (status.getString("succeed").equals("1")) {
								// Clearing first keeps a repeated response from doubling the
								// entries.
								data.clear();
								JSONArray jary = response.getJSONObject("data").getJSONArray("messagelist");
								for(int i=0;i<jary.length();i++){
									Map<String, String> map = new HashMap<String, String>();
									// Each entry must hold all five keys as strings; a missing key
									// throws JSONException, ends the loop and skips the adapter
									// step, so the list stays as before.
									JSONObject jsonObject = (JSONObject) jary.get(i);
									map.put("message_id", jsonObject.getString("message_id"));
									map.put("manager_id", jsonObject.getString("manager_id"));
									map.put("message_title", jsonObject.getString("message_title"));
									map.put("message_content", jsonObject.getString("message_content"));
									map.put("create_time", jsonObject.getString("create_time"));
									data.add(map);
								}
								// A new adapter is built over the refilled list rather than
								// notifying an existing one.
								xiaoxiAdapter = new E4_XiaoXi_Adapter(E4_WoDeXiaoXiActivity.this, data);
								list_xiaoxi.setAdapter(xiaoxiAdapter);
							} else {
								// This endpoint reports errors under errdesc.
								String errdesc = status.getString("errdesc");
								Toast.makeText(E4_WoDeXiaoXiActivity.this, errdesc, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						// The error text is logged before the toast, which shows no detail.
						Tools.Log("ErrorResponse="+error.getMessage());
						Toast.makeText(E4_WoDeXiaoXiActivity.this, "网络连接失败，请重试",	Toast.LENGTH_LONG).show();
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
