/*
 * Lists the signed-in member's orders, filtered by a status code chosen with three tab icons.
 * onCreate finds the views and fetches the first tab at once. Each tab tap swaps the tab icons,
 * sets order_status and calls HuoQuDingDan again. HuoQuDingDan sends a GET request through a
 * Volley queue that lives as long as the activity. Its response listener flattens each order into
 * a string map in the shared data list and hands that list to a new E10_LiPin_Adapter on
 * list_lipin.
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
import com.ixvafen.pengke.adapter.E10_LiPin_Adapter;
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

public class E10_WoDeLiPinActivity extends BaseActivity {
	private ImageView im_lipinback, im_daifahuo, im_daishouhuo, im_yishouhuo;
	private ListView list_lipin;
	private RequestQueue mRequestQueue;
	/**
	 * The status code sent to the server: "1", "2" or "3", set by the three tabs; it starts at "1"
	 * to match the first tab, which is loaded in onCreate.
	 */
	private String order_status="1";
	/**
	 * One flat map per order; the same list object is reused by every request and by every adapter
	 * built over it.
	 */
	private   List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e10_wodelipin);
		initView();
		mRequestQueue = Volley.newRequestQueue(this);
		HuoQuDingDan();//获取订单信息
	}
	public void initView() {
		im_lipinback = (ImageView) findViewById(R.id.im_lipinback);
		list_lipin =(ListView) findViewById(R.id.list_lipin);
		im_daifahuo = (ImageView) findViewById(R.id.im_daifahuo);
		im_daishouhuo = (ImageView) findViewById(R.id.im_daishouhuo);
		im_yishouhuo = (ImageView) findViewById(R.id.im_yishouhuo);
		setListener(im_lipinback,im_daifahuo,im_daishouhuo,im_yishouhuo);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.im_lipinback:
			finish();
			break;
		// Each tab case lights its own icon, greys the other two, sets the matching status code
		// and then refetches, so the icons and the loaded list always refer to the same status.
		case R.id.im_daifahuo:
			im_daifahuo.setImageResource(R.drawable.daifahuo);
			im_daishouhuo.setImageResource(R.drawable.daishouhuohui);
			im_yishouhuo.setImageResource(R.drawable.yishouhuohui);
			order_status="1";
			HuoQuDingDan();
			break;
		case R.id.im_daishouhuo:
			im_daifahuo.setImageResource(R.drawable.daifahuohui);
			im_daishouhuo.setImageResource(R.drawable.daishouhuo);
			im_yishouhuo.setImageResource(R.drawable.yishouhuohui);
			order_status="2";
			HuoQuDingDan();
			break;
		case R.id.im_yishouhuo:
			im_daifahuo.setImageResource(R.drawable.daifahuohui);
			im_daishouhuo.setImageResource(R.drawable.daishouhuohui);
			im_yishouhuo.setImageResource(R.drawable.yishouhuo);
			order_status="3";
			HuoQuDingDan();
			break;
		}
	}
	public void HuoQuDingDan() {
		Map<String, String> map = new HashMap<String, String>();
		// The member id comes from shared preferences, so the list belongs to whichever member was
		// last stored there.
		map.put("member_id", getSharedPreferenceValue("member_id"));
		map.put("order_status", order_status);
		// The parameters are serialized to JSON and passed to the URL builder, because a GET
		// request sends no body (the null argument).
		String json = JsonUtils.toJson(map);
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, HttpUtils.url_weifukuandingdan(json), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							// Only a succeed value of "1" touches the list; any other value shows
							// the server's errdesc and keeps the previous rows.
							if (status.getString("succeed").equals("1")) {
								// Clearing first stops rows from the previous tab mixing with the
								// new ones.
								data.clear();
								JSONObject json_data = response.getJSONObject("data");
								JSONArray jary=json_data.getJSONArray("orderlist");
								for(int i=0;i<jary.length();i++){
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObject = (JSONObject) jary.get(i);
									map.put("order_id", jsonObject.getString("order_id"));
									map.put("order_number", jsonObject.getString("order_number"));
									map.put("member_id", jsonObject.getString("member_id"));
									// Only the first entry of production_info is read, so an order
									// with several products shows just the first. An empty array
									// makes get(0) throw JSONException, which skips the adapter
									// step and leaves data holding the orders parsed before it.
									map.put("production_id", ((JSONObject) jsonObject.getJSONArray("production_info").get(0)).getString("production_id"));
									map.put("production_count", ((JSONObject) jsonObject.getJSONArray("production_info").get(0)).getString("production_count"));
									map.put("production_image", ((JSONObject) jsonObject.getJSONArray("production_info").get(0)).getString("production_image"));
									map.put("production_name", ((JSONObject) jsonObject.getJSONArray("production_info").get(0)).getString("production_name"));
									map.put("production_price", ((JSONObject) jsonObject.getJSONArray("production_info").get(0)).getString("production_price"));
									map.put("order_total", jsonObject.getString("order_total"));
									map.put("shipping_time", jsonObject.getString("shipping_time"));
									map.put("shipping_method", jsonObject.getString("shipping_method"));
									map.put("leave_word", jsonObject.getString("leave_word"));
									map.put("address_id", jsonObject.getString("address_id"));
									map.put("order_status", jsonObject.getString("order_status"));
									map.put("create_time", jsonObject.getString("create_time"));
									
									data.add(map);
								}
								// A fresh adapter is built over the same data list on every
								// successful response and then attached, which redraws the
								// ListView.
								E10_LiPin_Adapter lipinadapter = new E10_LiPin_Adapter(E10_WoDeLiPinActivity.this, data);
								lipinadapter.notifyDataSetChanged();
								list_lipin.setAdapter(lipinadapter);
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(E10_WoDeLiPinActivity.this, errdesc,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							// Any missing key or wrong type ends parsing here with only a stack
							// trace, and no message for the user.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						Tools.Log("ErrorResponse=" + error.getMessage());
						Toast.makeText(E10_WoDeLiPinActivity.this, "网络连接失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				});

		mRequestQueue.add(jr);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatchers, so requests still queued are not processed
		// once the screen is gone.
		mRequestQueue.stop();
	}
}
