/*
 * Runs a product keyword search and shows the results in a grid. SouSuoJieGuo puts the keyword
 * into one JSON map and fixed paging (page 1, 30 items) into another, builds the URL from both
 * with HttpUtils.url_huoqumoufenleichanpin, and queues a GET on the activity's own Volley queue.
 * onCreate sends one search with the empty starting keyword, and each tap on tv_sousuo sends
 * another. A successful response replaces fenleidata and binds a new A0_FenLeiAdapter to
 * au_fenlei1, while a failed status or a network error shows a toast.
 */
package com.ixvafen.pengke.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.A0_FenLeiAdapter;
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

public class A2_SouSuoActivity extends BaseActivity{
	private ImageView im_sousuoback;
	private EditText et_sousuo;//搜索内容
	private AutoGridView au_fenlei1;
	private TextView tv_sousuo;//搜索
	/**
	 * One map of six string fields per product, cleared and refilled on each successful response.
	 */
	private List<Map<String, String>> fenleidata = new ArrayList<Map<String,String>>();
	/**
	 * Stays empty until the first tap on tv_sousuo, so the search made from onCreate sends an
	 * empty keyword.
	 */
	private String sousuoneirong = "";//搜索内容
	private RequestQueue mRequestQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a2_sousuoshezhi);
		mRequestQueue = Volley.newRequestQueue(this);
		// The search is queued before initView runs; Volley delivers the response on the main
		// thread after onCreate returns, so au_fenlei1 is bound by the time onResponse uses it.
		SouSuoJieGuo();
		initView();
		
	}
	private void initView(){
		im_sousuoback = (ImageView)this.findViewById(R.id.im_sousuoback);
		et_sousuo = (EditText)this.findViewById(R.id.et_sousuo);
		au_fenlei1 = (AutoGridView)this.findViewById(R.id.au_fenlei1);
		tv_sousuo = (TextView)this.findViewById(R.id.tv_sousuo);
		
		setListener(im_sousuoback, tv_sousuo);
	}
	
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_sousuo:
				// SouSuoJieGuo reads this field, not the EditText, so the text must be copied
				// first.
				sousuoneirong = et_sousuo.getText().toString();
				SouSuoJieGuo();
				break;

			case R.id.im_sousuoback:
				finish();
				break;
			}
	}
	
	public void SouSuoJieGuo(){
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("production_keyword", sousuoneirong);
		
		String json = JsonUtils.toJson(map);
		Map<String, String> map1 = new HashMap<String, String>();
		
		map1.put("pagenumber", "1");
		map1.put("pagesize", "30");
	
		
		String json1 = JsonUtils.toJson(map1);
			JsonObjectRequest jr=new JsonObjectRequest(Method.GET, HttpUtils.url_huoqumoufenleichanpin(json,json1), null, 
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							RequestDailog.closeDialog();
							try {
								JSONObject status = response.getJSONObject("status");
								// Only succeed equal to "1" counts as success; any other value
								// shows the server's errdesc, and a missing key throws
								// JSONException, which is only printed.
								if (status.getString("succeed").equals("1")) {
									fenleidata.clear();
									
									JSONObject job = response.getJSONObject("data");
									
									JSONArray jary = job.getJSONArray("productlist");
									
									// getString throws if any field is absent, which ends the loop
									// with fenleidata partly filled and no adapter set.
									for(int i=0; i<jary.length();i++){
										Map<String, String> map = new HashMap<String, String>();
								    	JSONObject jsonObject = (JSONObject) jary.get(i);
								    	map.put("production_id", jsonObject.getString("production_id"));
								    	map.put("production_name", jsonObject.getString("production_name"));
								    	map.put("production_keyword", jsonObject.getString("production_keyword"));
								    	map.put("production_price", jsonObject.getString("production_price"));
								    	map.put("category_id", jsonObject.getString("category_id"));
								    	map.put("production_image", jsonObject.getString("production_image"));
								    	fenleidata.add(map);
								    }
									
									A0_FenLeiAdapter adapter5 = new A0_FenLeiAdapter(A2_SouSuoActivity.this,fenleidata);
									au_fenlei1.setAdapter(adapter5);
									
									job.getJSONArray("recommendlist");
									
									
								} else{
									String errdesc = status.getString("errdesc");
									Toast.makeText(A2_SouSuoActivity.this, errdesc, Toast.LENGTH_LONG).show();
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
							Toast.makeText(A2_SouSuoActivity.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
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
