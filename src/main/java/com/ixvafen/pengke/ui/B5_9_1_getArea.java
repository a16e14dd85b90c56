/*
 * Three-step area picker on one ListView: each tap stores the chosen name and id for the current
 * level, raises the level and requests that area's children, and the list is refilled when the
 * response arrives. The level counter and the stored province and city values carry state between
 * taps; the third tap returns all six values to the caller and finishes. Requests go through a
 * Volley queue created in onCreate and stopped in onDestroy.
 */
package com.ixvafen.pengke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
 * 省市区选择：省 → 市 → 区县，选定区县后以结果码 1 返回名称和 id。
 */
public class B5_9_1_getArea extends BaseActivity {

	private ImageView im_areaback;
	private TextView tv_areatitle;
	private ListView list_area;
	private RequestQueue mRequestQueue;
	// 0 省，1 市，2 区县
	private int level = 0;
	private String province, city, sheng_id, city_id;
	/**
	 * Parallel lists: index i of each describes list row i of the current level, so a tapped
	 * position indexes both.
	 */
	private List<String> idlist = new ArrayList<String>();
	private List<String> namelist = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_b5_9_1_getarea);
		mRequestQueue = Volley.newRequestQueue(this);
		initView();
		Map<String, String> map = new HashMap<String, String>();
		// The first request sends area_parent_id "0" through url_huoqusheng to fill level 0.
		map.put("area_parent_id", "0");
		HuoQuDiQu(HttpUtils.url_huoqusheng(JsonUtils.toJson(map)));
	}

	public void initView() {
		im_areaback = (ImageView) findViewById(R.id.im_areaback);
		tv_areatitle = (TextView) findViewById(R.id.tv_areatitle);
		list_area = (ListView) findViewById(R.id.list_area);
		// Each tap advances one level; level only moves forward, so the user cannot step back to a
		// parent list on this screen.
		list_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String area_id = idlist.get(position);
				String area_name = namelist.get(position);
				if (level == 0) {
					province = area_name;
					sheng_id = area_id;
					level = 1;
					tv_areatitle.setText("选择城市");
				} else if (level == 1) {
					city = area_name;
					city_id = area_id;
					level = 2;
					tv_areatitle.setText("选择区县");
				} else {
					Intent intent = new Intent();
					intent.putExtra("province", province);
					intent.putExtra("city", city);
					intent.putExtra("area", area_name);
					intent.putExtra("sheng_id", sheng_id);
					intent.putExtra("city_id", city_id);
					intent.putExtra("area_id", area_id);
					setResult(1, intent);
					finish();
					// Returning here keeps the child request below from being sent after finish.
					return;
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("area_parent_id", area_id);
				// Child lists come from url_huoqushengxiashi keyed by the picked id; picking id
				// "11" sends area_parent_id "11".
				HuoQuDiQu(HttpUtils.url_huoqushengxiashi(JsonUtils.toJson(map)));
			}
		});
		setListener(im_areaback);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_areaback:
			finish();
			break;
		}
	}

	/**
	 * 读取 data.arealist 的 area_id、area_name 显示在列表中。
	 */
	public void HuoQuDiQu(String url) {
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							// succeed must be the string "1"; any other value shows errdesc and
							// leaves the current rows untouched.
							if (status.getString("succeed").equals("1")) {
								// Both lists are cleared together so ids and names stay aligned
								// for the new level.
								idlist.clear();
								namelist.clear();
								JSONArray jary = response.getJSONObject("data").getJSONArray("arealist");
								for (int i = 0; i < jary.length(); i++) {
									JSONObject jsonObject = jary.getJSONObject(i);
									idlist.add(jsonObject.getString("area_id"));
									namelist.add(jsonObject.getString("area_name"));
								}
								// A new ArrayAdapter over namelist replaces the previous one each
								// time a level loads.
								list_area.setAdapter(new ArrayAdapter<String>(B5_9_1_getArea.this,
										android.R.layout.simple_list_item_1, namelist));
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(B5_9_1_getArea.this, errdesc, Toast.LENGTH_LONG).show();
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
						Toast.makeText(B5_9_1_getArea.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
					}
				});
		// Volley delivers these callbacks on the main thread, so the lists and views can be
		// updated inside them.
		mRequestQueue.add(jr);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue created in onCreate.
		mRequestQueue.stop();
	}
}
