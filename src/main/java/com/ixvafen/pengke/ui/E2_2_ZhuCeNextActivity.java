/*
 * Second registration step: it takes the mobile number passed in by the launching Intent and a
 * password typed twice. It checks that both passwords are non-empty and equal, then sends the
 * username and password to the server as a JSON string inside a Volley GET request. A progress
 * dialog is shown before the request and closed in both the success and error callbacks. On a
 * server status of "1" the screen finishes; otherwise the server's message is shown. The request
 * queue is created in onCreate and stopped in onDestroy.
 */
package com.ixvafen.pengke.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ixvafen.pengke.utils.ToolsUtil;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class E2_2_ZhuCeNextActivity extends BaseActivity 
{
	
	private Context mContext = this;
	
	//数据请求队列
	private RequestQueue mRequestQueue;
	
	private ImageView im_zhucenetback; //注册返回
	
	private TextView tv_tijiao; //提交
	
	/**
	 * Filled from the "mobile" Intent extra in initView and sent unchanged as member_username;
	 * getStringExtra gives null if the extra is absent.
	 */
	private String mobile;
	
	private String password = "";
	private String passwordagin ="";
	
	private EditText et_srmm;
	private EditText et_zcsrmm;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e2_2_zhucestep2);
		// The queue must exist before any click can reach ZhuCe, so it is created before the views
		// are wired.
		mRequestQueue = Volley.newRequestQueue(this);
		initView();
	}
	private void initView()
	{
		//注册返回
		im_zhucenetback =(ImageView) findViewById(R.id.im_zhucenetback);
		tv_tijiao =(TextView) findViewById(R.id.tv_tijiao);
		
		et_srmm = (EditText) findViewById(R.id.et_srmm);
		et_zcsrmm  = (EditText) findViewById(R.id.et_zcsrmm);
		mobile = getIntent().getStringExtra("mobile");
		
		// onClick handles exactly these two view ids.
		setListener(im_zhucenetback, tv_tijiao);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.im_zhucenetback:
			finish();
			break;
		case R.id.tv_tijiao:
			// Both fields are trimmed before checking, so a password made only of spaces counts as
			// empty, and outer spaces are never sent.
			password = et_srmm.getText().toString().trim();
			passwordagin = et_zcsrmm.getText().toString().trim();
			
			if(TextUtils.isEmpty(password))
			{
				ToolsUtil.toast(this, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			if(TextUtils.isEmpty(passwordagin))
			{
				ToolsUtil.toast(this, "\u518d\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			// The comparison runs on trimmed text, so "abc " and "abc" are treated as the same
			// password.
			if(!password.equals(passwordagin))
			{
				ToolsUtil.toast(this, "\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4");
				return;
			}
			// The dialog stays up until one of the two Volley callbacks closes it.
			RequestDailog.showDialog(this, "\u6b63\u5728\u6ce8\u518c\u8bf7\u7a0d\u540e");
			Map<String, String> map =new HashMap<String, String>();
			map.put("member_username", mobile);
			map.put("member_password", password);
			
			String json =JsonUtils.toJson(map);
			
			ZhuCe(json);
			break;

		}
		
	}
	/**
	 * 注册
	 */
	public void ZhuCe(String json)
	{
	
		// The JSON string is placed in the URL built by HttpUtils.url_zhuce, and the request has
		// no body. The listener runs on the main thread, so it can touch the UI directly.
		JsonObjectRequest jr =new JsonObjectRequest(Request.Method.GET, HttpUtils.url_zhuce(json), null,
				new Response.Listener<JSONObject>()
				{
					
					@Override
					public void onResponse(JSONObject response)
					{
						RequestDailog.closeDialog();
						try
						{
							JSONObject status = response.getJSONObject("status");
							
							// If "status" or "succeed" is missing, getString throws and control
							// jumps to the catch. The dialog is already closed by then, and no
							// message is shown.
							if(status.getString("succeed").equals("1"))
							{
								Toast.makeText(E2_2_ZhuCeNextActivity.this, "\u6ce8\u518c\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
								
								finish();
							}
							else
							{
								String errdesc = status.getString("message");
								
								Toast.makeText(E2_2_ZhuCeNextActivity.this, errdesc, Toast.LENGTH_LONG).show();
								
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
						
					}
				
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						RequestDailog.closeDialog();
						Toast.makeText(E2_2_ZhuCeNextActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG).show();
					}
				});
		//将请求加入队列
		mRequestQueue.add(jr);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so queued requests are no longer processed once the screen
		// is gone.
		mRequestQueue.stop();
	}
}
