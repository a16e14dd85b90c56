/*
 * Lists activities page by page in a pull-to-refresh XListView and opens the message screen, or
 * the login screen when not logged in, from the header icon. HuoDong asks for the page at
 * startRowIndex of size maximumRows and appends every returned activity to huodongdata. onResume
 * and onRefresh clear the list and reset the offset to 0, while onLoadMore advances it first.
 * Refresh and load-more run one second after the gesture through mHandler.
 */
package com.ixvafen.pengke.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.B0_HuoDongAdapter;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.utils.Tools;
import com.ixvafen.pengke.view.RequestDailog;
import com.ixvafen.pengke.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class B0_HuoDongActivity extends BaseActivity implements XListView.IXListViewListener{

	private ImageView iv_huodongxiaoxi;
	private Context mContext = this;
	private XListView xlistView;
	private B0_HuoDongAdapter huodongAdapter;
	/**
	 * Sent as pagenumber and stepped by maximumRows, so successive loads send 0, 6, 12 and so on.
	 */
	private int startRowIndex = 0;
	private int maximumRows = 6;
	/**
	 * Accumulates rows across pages; the adapter is built over this same list, so what it shows is
	 * whatever the list holds at the next notify.
	 */
	private List<Map<String, String>> huodongdata = new ArrayList<Map<String,String>>();
	private RequestQueue mRequestQueue;
	private Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_b0_huodong);
		mRequestQueue = Volley.newRequestQueue(this);
		initView();
	}
	
	public void initView(){
		iv_huodongxiaoxi = (ImageView)this.findViewById(R.id.iv_huodongxiaoxi);
		xlistView = (XListView)findViewById(R.id.shangjia_listview);
        setPullDownLayout();
		setListener(iv_huodongxiaoxi);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_huodongxiaoxi:
			if(isLoged()){
				Intent itxiaoxi = new Intent();
				itxiaoxi.setClass(mContext, E4_WoDeXiaoXiActivity.class);
				startActivity(itxiaoxi);
			}else{
				//登陆
				Intent itdl = new Intent();
				itdl.setClass(mContext, E2_LoginActivity.class);
				startActivity(itdl);
			}
			break;
		}
	}
	
	public void HuoDong(){
		Map<String, String> map = new HashMap<String, String>();
		
		
		// No filter fields are put into this map; only the paging map carries values.
		String json = JsonUtils.toJson(map);
		Map<String, String> map1 = new HashMap<String, String>();
		
		map1.put("pagenumber", startRowIndex+"");
		map1.put("pagesize", maximumRows+"");
		
		String json1 = JsonUtils.toJson(map1);
			JsonObjectRequest jr=new JsonObjectRequest(Method.GET, HttpUtils.url_huodongfenye(json,json1), null, 
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							RequestDailog.closeDialog();
							try {
								JSONObject status = response.getJSONObject("status");
								if (status.getString("succeed").equals("1")) {
									JSONObject job = response.getJSONObject("data");
									JSONArray jary = job.getJSONArray("activitylist");
									// Rows are only appended, so each fresh load depends on its
									// caller clearing huodongdata and resetting the offset first.
									for(int i=0; i<jary.length();i++){
										Map<String, String> map = new HashMap<String, String>();
								    	JSONObject jsonObject = (JSONObject) jary.get(i);
								    	map.put("activity_id", jsonObject.getString("activity_id"));
								    	map.put("classify_id", jsonObject.getString("classify_id"));
								    	map.put("activity_title", jsonObject.getString("activity_title"));
								    	map.put("activity_image", jsonObject.getString("activity_image"));
								    	map.put("activity_content", jsonObject.getString("activity_content"));
								    	map.put("start_time", jsonObject.getString("start_time"));
								    	map.put("end_time", jsonObject.getString("end_time"));
								    	huodongdata.add(map);
								    }
									// The first response sets the adapter over the accumulated list;
									// later ones refresh it, so the list keeps its position.
									if (huodongAdapter == null) {
										huodongAdapter = new B0_HuoDongAdapter(mContext,huodongdata);
										xlistView.setAdapter(huodongAdapter);
									} else {
										huodongAdapter.notifyDataSetChanged();
									}
								
								} else{
									String errdesc = status.getString("errdesc");
									Toast.makeText(B0_HuoDongActivity.this, errdesc, Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							RequestDailog.closeDialog();
							// A failed load-more gives its page back, so the next one asks for it again.
							if (startRowIndex > 0) {
								startRowIndex -= maximumRows;
							}
							Tools.Log("ErrorResponse=" + error.getMessage());
							Toast.makeText(B0_HuoDongActivity.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
						}
					});
			mRequestQueue.add(jr);
	}
	
	 private void setPullDownLayout() {
		 	// Hides row dividers, turns on the pull-up footer, and makes this activity receive
		 	// both refresh and load-more callbacks.
		 	xlistView.setDividerHeight(0);
	        xlistView.setPullLoadEnable(true);
	        xlistView.setXListViewListener(this);
	    }

	    @Override
	    public void onRefresh() {
	        mHandler.postDelayed(new Runnable() {
	            @Override
	            public void run() {
					huodongdata.clear();
					startRowIndex = 0;
					HuoDong();
					// stopRefresh runs right after the request is queued, so the header closes
					// before the response arrives; stopLoadMore below works the same way.
					xlistView.stopRefresh();
	            }
	        }, 1000);
	    }

	    @Override
	    public void onLoadMore() {
	        mHandler.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	    			// The offset moves before the request, for example from 6 to 12. A failed
	    			// request moves it back.
	    			startRowIndex += maximumRows;
					HuoDong();
					xlistView.stopLoadMore();
	            }
	        }, 1000);
	    }
	    
	    @Override
		protected void onResume() {//在 Activity 的 onResume() 回调函数中请求最新数据。
			super.onResume();
			huodongdata.clear();
			startRowIndex = 0;
			HuoDong();

		}
	    
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back presses return false without reaching the superclass, so the default back
			// handling in onKeyDown does not run.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return false;
			}
			return super.onKeyDown(keyCode, event);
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
