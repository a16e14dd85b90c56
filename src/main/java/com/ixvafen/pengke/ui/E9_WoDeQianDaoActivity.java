/*
 * Shows the member's daily check-in screen: a weekday badge, the longest streak of consecutive
 * check-ins, and a grid of recent check-ins. Every onResume calls QianDaoJiLu, which rebuilds the
 * shared data list from the server and gives it to a new E9_QianDaoListAdapter. Tapping the
 * check-in button shows a wait dialog and calls QianDao. On success, QianDao adds the awarded
 * points to the stored member_point preference and then reloads the list. Both requests use one
 * Volley queue, which onCreate creates and onDestroy stops, and both send the stored member_id as
 * JSON.
 */
package com.ixvafen.pengke.ui;

import android.content.Context;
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
import com.ixvafen.pengke.adapter.E9_QianDaoListAdapter;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.view.AutoGridView;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class E9_WoDeQianDaoActivity extends BaseActivity {

	private Context mContext = this;
	private ImageView im_qiandaoback;
	private AutoGridView au_qiandao;
	private ImageView im_qiandao;
	private ImageView im_xingqiji;// 星期几
	private TextView tv_lxqd;// 最大连续签到天数
	private RequestQueue mRequestQueue;
	/**
	 * Static, so every instance of this screen shares it; it holds Calendar.DAY_OF_WEEK as text,
	 * from "1" for Sunday to "7" for Saturday.
	 */
	private static String mWay;
	private E9_QianDaoListAdapter adapter;
	private int xingqi = 1;
	/**
	 * Grid rows, one map per check-in record; each record response clears it before checking the
	 * status.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_e9_wodeqiandao);
		// The one queue for both requests; onDestroy stops it.
		mRequestQueue = Volley.newRequestQueue(this);

		initView();
	}

	public void initView() {
		im_qiandaoback = (ImageView) findViewById(R.id.im_qiandaoback);
		au_qiandao = (AutoGridView) findViewById(R.id.au_qiandao);
		im_qiandao = (ImageView) findViewById(R.id.im_qiandao);
		im_xingqiji = (ImageView) findViewById(R.id.im_xingqiji);

		tv_lxqd = (TextView) findViewById(R.id.tv_lxqd);

		Calendar c = Calendar.getInstance();
		// The weekday is read in UTC+8, so near midnight it can differ from the device's own local
		// weekday.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// Example: on a Wednesday, DAY_OF_WEEK is 4, so mWay is "4" and the branch below picks the
		// wen drawable.
		mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if ("1".equals(mWay)) {
			im_xingqiji.setBackgroundResource(R.drawable.sun);
		} else if ("2".equals(mWay)) {
			im_xingqiji.setBackgroundResource(R.drawable.mon);
		} else if ("3".equals(mWay)) {
			im_xingqiji.setBackgroundResource(R.drawable.tur);
		} else if ("4".equals(mWay)) {
			im_xingqiji.setBackgroundResource(R.drawable.wen);
		} else if ("5".equals(mWay)) {
			im_xingqiji.setBackgroundResource(R.drawable.thr);
		} else if ("6".equals(mWay)) {
			im_xingqiji.setBackgroundResource(R.drawable.fri);
		} else if ("7".equals(mWay)) {
			im_xingqiji.setBackgroundResource(R.drawable.sat);
		}
		// These two views are the ones onClick switches on.
		setListener(im_qiandaoback, im_qiandao);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_qiandaoback:
			finish();
			break;
		case R.id.im_qiandao:
			// Each callback in QianDao closes this dialog, on success and on network failure
			// alike.
			RequestDailog.showDialog(E9_WoDeQianDaoActivity.this, "正在签到，请稍后");
			Map<String, String> map = new HashMap<String, String>();
			map.put("member_id", getSharedPreferenceValue("member_id"));
			String json = JsonUtils.toJson(map);
			QianDao(json);
			break;
		}
	}

	/**
	 * Sends a GET with the member JSON in the URL from HttpUtils.url_qiandao; status.succeed must
	 * be "1" for success, otherwise status.message is shown.
	 */
	public void QianDao(String json) {
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_qiandao(json), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						JSONObject job;
						try {
							job = response.getJSONObject("status");
							if (job.getString("succeed").equals("1")) {
								try {
									// Example: signin_point "5" and a stored member_point of "120"
									// store "125". If either value is missing or not an integer,
									// the exception is swallowed and the stored total stays as it
									// was, but the toast and the reload still run.
									int point = Integer.parseInt(response
											.getJSONObject("data").getString(
													"signin_point"));
									String strpoint = getSharedPreferenceValue("member_point");
									int allpoint = point
											+ Integer.parseInt(strpoint);
									putSharedPreferenceValue("member_point",
											"" + allpoint);
								} catch (Exception e) {
								}
								Toast.makeText(mContext, "您已成功签到！",
										Toast.LENGTH_LONG).show();
								// Reloads the records so the new check-in and the updated streak
								// appear in the grid.
								QianDaoJiLu();
							} else {
								String errdesc = job.getString("message");// 错误描述
								Toast.makeText(mContext, errdesc,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							// A response without the expected keys is only logged; the dialog has
							// already been closed.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						Toast.makeText(mContext, "网络连接失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				});
		mRequestQueue.add(jr);
	}

	/**
	 * Fetches page 1 of up to 30 check-in records. The member JSON and the paging JSON are passed
	 * as two separate strings to HttpUtils.url_qiandaojilu.
	 */
	public void QianDaoJiLu() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", getSharedPreferenceValue("member_id"));
		String json = JsonUtils.toJson(map);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("pagenumber", "1");
		map1.put("pagesize", "30");
		String json1 = JsonUtils.toJson(map1);
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_qiandaojilu(json, json1), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						JSONObject job;
						try {
							// Cleared before the status check, so a failed status also empties the
							// list while the old adapter is kept.
							data.clear();
							job = response.getJSONObject("status");
							if (job.getString("succeed").equals("1")) {
								JSONObject dataary = response
										.getJSONObject("data");
								// 分页信息
								JSONObject pageary = dataary
										.getJSONObject("page");
								// 最大连续签到天数
								tv_lxqd.setText(dataary.getString("max_order")
										+ "天");
								// 签到列表
								JSONArray jary = dataary
										.getJSONArray("signinlist");
								// Each record must carry all six keys. A missing key throws
								// JSONException, which leaves data partly filled and sets no new
								// adapter.
								for (int i = 0; i < jary.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObject1 = (JSONObject) jary
											.get(i);
									// 签到id
									map.put("signin_id",
											jsonObject1.getString("signin_id"));
									// 用户id
									map.put("member_id",
											jsonObject1.getString("member_id"));
									// 签到积分
									map.put("signin_point", jsonObject1
											.getString("signin_point"));
									// 签到顺序
									map.put("signin_order", jsonObject1
											.getString("signin_order"));
									// 签到时间
									map.put("signin_time",
											jsonObject1.getString("signin_time"));
									// 星期
									map.put("week",
											jsonObject1.getString("week"));
									data.add(map);
								}
								// A fresh adapter over the same list is set every time, rather
								// than notifying the old one.
								adapter = new E9_QianDaoListAdapter(mContext,
										data);
								au_qiandao.setAdapter(adapter);
							} else {
								String errdesc = job.getString("message");// 错误描述
								Toast.makeText(mContext, errdesc,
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
						Toast.makeText(mContext, "网络连接失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				});
		mRequestQueue.add(jr);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display after onCreate and on every return to the screen, so the grid
		// tracks check-ins made elsewhere.
		QianDaoJiLu();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue so no queued request runs against this finished screen.
		mRequestQueue.stop();
	}
}
