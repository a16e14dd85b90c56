/*
 * Login screen: it checks that the phone and password are non-empty and sends them as JSON in a
 * Volley GET. On a "1" status, every field of the response's data object is saved through
 * putSharedPreferenceValue, "isLoged" is set to "1" and the screen finishes. The screen also opens
 * registration (E2_1_ZhuCeActivity) and the password-reset screen, and toggles whether the
 * password is masked. A progress dialog is shown before the request and closed in both callbacks.
 */
package com.ixvafen.pengke.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

public class E2_LoginActivity extends BaseActivity
{
	private Context mContext = this;

	private ImageView im_loginback;		//返回按钮
	private TextView tv_zhuce;			//注册
	private TextView tv_denglu;			//登录
	
	private EditText et_e2_shoujihao;	//手机号
	private EditText et_e2_mima;		//密码
	private TextView tv_wangjimima;		//忘记密码
	
	private ImageView im_e2_isshow;		//隐藏或显示密码
	
	//数据请求队列
	private RequestQueue mRequestQueue;
	
	/**
	 * Tracks whether the password is currently shown; it starts false, so the first tap on
	 * im_e2_isshow reveals it.
	 */
	private boolean isshow = false;
	
	public String mobile ="";
	public String mima="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e2_login);
		mRequestQueue = Volley.newRequestQueue(this);
		initView();
	}
	private void initView()
	{
		im_loginback = (ImageView) findViewById(R.id.im_loginback);
		tv_zhuce = (TextView) findViewById(R.id.tv_zhuce);
		tv_denglu = (TextView) findViewById(R.id.tv_denglu);
		
		et_e2_shoujihao = (EditText) findViewById(R.id.et_e2_shoujihao);
		et_e2_mima = (EditText) findViewById(R.id.et_e2_mima);
		
		im_e2_isshow = (ImageView) findViewById(R.id.im_e2_isshow);
		
		tv_wangjimima = (TextView) findViewById(R.id.tv_wangjimima);
		
		// onClick handles exactly these five view ids.
		setListener(im_loginback, tv_zhuce,tv_denglu,im_e2_isshow,tv_wangjimima);
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
		case R.id.im_loginback:
			finish();
			break;
		case R.id.tv_zhuce:
			Intent intent_cet=new Intent();
			intent_cet.setClass(E2_LoginActivity.this,E2_1_ZhuCeActivity.class);
			startActivity(intent_cet); 

			break;
		
		case R.id.im_e2_isshow:
			// Each tap flips isshow and swaps the transformation: PasswordTransformationMethod
			// masks the characters, HideReturnsTransformationMethod shows them as typed.
			if (isshow)
			{
				isshow = false;
				et_e2_mima.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			} else
			{
				isshow = true;
				et_e2_mima.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			}
			break;
		case R.id.tv_wangjimima:
			Intent itwangji =new Intent();
			itwangji.setClass(E2_LoginActivity.this,E2_3_WangJiMiMaActivity.class);
			startActivity(itwangji);  
			break;	
		case R.id.tv_denglu:	//登录之前做非空判断
			// Trimmed before checking, so input made only of spaces is rejected as empty.
			mobile = et_e2_shoujihao.getText().toString().trim();
			mima = et_e2_mima.getText().toString().trim();
			
			if(TextUtils.isEmpty(mobile))
			{
				ToolsUtil.toast(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			
			if(TextUtils.isEmpty(mima))
			{
				ToolsUtil.toast(this, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
				return;
			}
			
			// The dialog stays until DengLu's success or error callback closes it.
			RequestDailog.showDialog(this, "\u6b63\u5728\u767b\u5f55\u8bf7\u7a0d\u540e");
			Map<String, String> map =new HashMap<String, String>();
			map.put("member_username", mobile);
			map.put("member_password", mima);
			
			String json =JsonUtils.toJson(map);
			
			DengLu(json);
			
			
			break;
		}
		
	}
	
	/**
	 * 登陆
	 */
	public void DengLu(String json)
	{
	
		// The JSON string goes into the URL built by HttpUtils.url_denglu, and the request has no
		// body.
		JsonObjectRequest jr =new JsonObjectRequest(Request.Method.GET, HttpUtils.url_denglu(json), null,
				new Response.Listener<JSONObject>()
				{
					
					@Override
					public void onResponse(JSONObject response)
					{
						RequestDailog.closeDialog();
						try
						{
							JSONObject status = response.getJSONObject("status");
							
							if(status.getString("succeed").equals("1"))
							{
								
								// All fields are read before any are saved. If "data" or any key
								// is missing, getString throws before the first write, so stored
								// session values stay untouched and the screen stays open.
								JSONObject data= response.getJSONObject("data");
								//json解析提取字段名
								String member_id = data.getString("member_id");
								String member_type = data.getString("member_type");
								String member_username = data.getString("member_username");
								String member_password = data.getString("member_password");
								String member_salt = data.getString("member_salt");
								String member_nickname = data.getString("member_nickname");
								String member_sex = data.getString("member_sex");
								String member_headpic = data.getString("member_headpic");
								String member_phone = data.getString("member_phone");
								String member_email = data.getString("member_email");
								String member_signature = data.getString("member_signature");
								String member_point = data.getString("member_point");
								String register_time = data.getString("register_time");
								String status_code = data.getString("status_code");
								
								// org.json's getString turns a JSON null into the text "null".
								// That case and an empty nickname are both replaced with a default
								// label before saving.
								if(member_nickname.length()<1||member_nickname.equals("null"))
								{	//如果昵称长度小于1或者为"null"
									member_nickname = "\u6635\u79f0";
								}
								//保存会话
								putSharedPreferenceValue("member_id", member_id);	
								putSharedPreferenceValue("member_type", member_type);
								putSharedPreferenceValue("member_username", member_username);
								putSharedPreferenceValue("member_password", member_password);
								putSharedPreferenceValue("member_salt", member_salt);
								putSharedPreferenceValue("member_nickname", member_nickname);
								putSharedPreferenceValue("member_sex", member_sex);
								putSharedPreferenceValue("member_headpic", member_headpic);
								putSharedPreferenceValue("member_phone", member_phone);
								putSharedPreferenceValue("member_email", member_email);
								putSharedPreferenceValue("member_signature", member_signature);
								putSharedPreferenceValue("member_point", member_point);
								putSharedPreferenceValue("register_time", register_time);
								putSharedPreferenceValue("status_code", status_code);
								// Written after every other field, so "isLoged" is "1" only once
								// the whole session is stored.
								putSharedPreferenceValue("isLoged", "1");
								Toast.makeText(E2_LoginActivity.this, "\u767b\u5f55\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
								
								finish();								
							}
							else
							{
								String errdesc = status.getString("message");
								
								Toast.makeText(E2_LoginActivity.this, errdesc, Toast.LENGTH_LONG).show();
								
								
							}
						} catch (JSONException e)
						{
							// Parse failures are only logged; the dialog is already closed and the
							// user sees no message.
							e.printStackTrace();
						}
						
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						Toast.makeText(E2_LoginActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG).show();
						
					}
				});
		//将请求加入队列
		mRequestQueue.add(jr);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatchers so pending requests are not processed after the screen
		// closes.
		mRequestQueue.stop();
	}
}
