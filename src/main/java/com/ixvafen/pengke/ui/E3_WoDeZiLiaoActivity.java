/*
 * Shows the signed-in member's stored profile values, lets the user edit two text fields and pick
 * one of two sex options, and sends the edit to the server. The current values come from shared
 * preferences in initView. A tap on save gathers the fields into a map, serializes it to JSON and
 * passes it to ZiLiaoXiuGai, which sends it in a GET URL built by HttpUtils. Only a success status
 * writes the same values back to preferences and closes the screen; other outcomes show a toast
 * and leave the form as it is. The Volley queue lives from onCreate to onDestroy.
 */
package com.ixvafen.pengke.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class E3_WoDeZiLiaoActivity extends BaseActivity {
	/**
	 * Context the response callbacks use for toasts; it is this activity.
	 */
	private Context mContext =E3_WoDeZiLiaoActivity.this;
	private ImageView im_ziliaoback;
	private TextView tv_save, tv_xingbie, tv_zhanghao, tv_shoujihao;
	private EditText et_nicheng, et_qianming;
	/**
	 * Order matters: the dialog's index reads this array, and save maps the first entry to "0" and
	 * any other text to "1".
	 */
	private String[] xingbiestr = { "男", "女" };
	/**
	 * Hold the values that were sent so the success callback stores exactly those, even if the
	 * fields change while the request is in flight.
	 */
	private String nicheng, xingbie, qianming;
	private RequestQueue mRequestQueue;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e3_myziliao);
		// One queue per screen, stopped in onDestroy.
		mRequestQueue = Volley.newRequestQueue(E3_WoDeZiLiaoActivity.this);
		initView();
	}

	private void initView() {
		im_ziliaoback = (ImageView) findViewById(R.id.im_ziliaoback);
		tv_save = (TextView) findViewById(R.id.tv_save);
		et_nicheng = (EditText) findViewById(R.id.et_nicheng);
		tv_xingbie = (TextView) findViewById(R.id.tv_xingbie);
		et_qianming = (EditText) findViewById(R.id.et_qianming);
		tv_zhanghao = (TextView) findViewById(R.id.tv_zhanghao);
		tv_shoujihao = (TextView) findViewById(R.id.tv_shoujihao);
		
		et_nicheng.setText(getSharedPreferenceValue("member_nickname"));
		et_qianming.setText(getSharedPreferenceValue("member_signature"));
		tv_zhanghao.setText(getSharedPreferenceValue("member_id"));
		tv_shoujihao.setText(getSharedPreferenceValue("member_phone"));
		// Only "1" shows the second option; any other stored value shows the first.
		if(getSharedPreferenceValue("member_sex").equals("1")){
			tv_xingbie.setText("女");
		}else{
			tv_xingbie.setText("男");
		}

		
		setListener(im_ziliaoback, tv_save, tv_xingbie);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_ziliaoback:
			finish();
			break;
		case R.id.tv_save:
			nicheng = et_nicheng.getText().toString();
			qianming = et_qianming.getText().toString();
			// The sex code is derived from the label's text, e.g. picking index 1 sets
			// xingbiestr[1], this equals fails and xingbie becomes "1", which initView reads back
			// as that same option.
			if (tv_xingbie.getText().toString().equals("男")) {
				xingbie = "0";
			} else {
				xingbie = "1";
			}
			// Both callbacks in ZiLiaoXiuGai close this dialog, whatever the outcome.
			RequestDailog.showDialog(E3_WoDeZiLiaoActivity.this, "正在保存，请稍后");
			Map<String, String> map = new HashMap<String, String>();
			// The id comes from preferences, not from tv_zhanghao, so the displayed account text
			// is never sent.
			map.put("member_id", getSharedPreferenceValue("member_id"));
			map.put("member_nickname", nicheng);
			map.put("member_sex", xingbie);
			map.put("member_signature", qianming);
			String json = JsonUtils.toJson(map);
			ZiLiaoXiuGai(json);
			break;
		case R.id.tv_xingbie:
			new AlertDialog.Builder(v.getContext()).setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(xingbiestr, 0, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							tv_xingbie.setText(xingbiestr[which]);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", null).show();
			break;
		}
	}

	public void ZiLiaoXiuGai(String json) {
		// The body is null; all data travels inside the URL that url_ziliaoxiugai builds from the
		// JSON string.
		JsonObjectRequest jr = new JsonObjectRequest(
				Request.Method.GET, HttpUtils.url_ziliaoxiugai(json), null,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response
									.getJSONObject("status");
							// Success is status.succeed equal to "1"; on any other value
							// status.message is shown and nothing is stored.
							if (status.getString("succeed").equals("1")) {
									// Preferences change only after the server confirms, so the
									// next initView shows the saved values.
									putSharedPreferenceValue("member_nickname",nicheng);
									putSharedPreferenceValue("member_sex",xingbie);
									putSharedPreferenceValue("member_signature",qianming);
									
									Toast.makeText(mContext,
										"会员资料修改成功！", Toast.LENGTH_LONG).show();
									finish();
							} else {
								String errdesc = status.getString("message");
								Toast.makeText(mContext,
										errdesc, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Network or HTTP failures show a generic toast and keep the user's edits in
					// the fields.
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						Toast.makeText(mContext, "网络连接失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				});

		mRequestQueue.add(jr);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the dispatcher threads of the queue created in onCreate.
		mRequestQueue.stop();
	}
}
