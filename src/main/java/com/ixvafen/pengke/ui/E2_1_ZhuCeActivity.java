/*
 * Runs the first step of sign-up: phone number plus SMS code through SMSSDK. initSmsSDK registers
 * an event handler that forwards every SDK callback as a Message to handlerxx. handlerxx then
 * closes the progress dialog, shows errors, or opens E2_2_ZhuCeNextActivity with the number once
 * the code is verified. Requesting a code also starts a countdown on handler that hides the
 * request button until it reaches zero.
 */
package com.ixvafen.pengke.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.utils.ToolsUtil;
import com.ixvafen.pengke.view.RequestDailog;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class E2_1_ZhuCeActivity extends BaseActivity { 
	private EditText et_shoujihao, et_yanzhengma;
	private TextView tv_e2xiayibu, tv_xieyi,
			tv_yanzhengma,tv_getCode_time;
	private ImageView im_zhuceback;
	private Context mContext = E2_1_ZhuCeActivity.this;
	public String mobile="",verify_code="";
	/**
	 * Seconds left in the resend countdown, reset to TIME_INIT on each code request.
	 */
	private int time = TIME_INIT;
	private static final int TIME_INIT = 60;
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e2_2_zhucestep1);
		initView();		
        initSmsSDK();
	}

	private void initView() {
		im_zhuceback = (ImageView) findViewById(R.id.im_zhuceback);
		tv_e2xiayibu = (TextView) findViewById(R.id.tv_e2xiayibu);
		tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
		et_shoujihao = (EditText) findViewById(R.id.et_shoujihao);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		tv_getCode_time = (TextView) findViewById(R.id.tv_getCode_time);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		setListener(im_zhuceback, tv_e2xiayibu,tv_yanzhengma,tv_xieyi);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_zhuceback:
			finish();
			break;
		case R.id.tv_yanzhengma:
			if (!TextUtils.isEmpty(et_shoujihao.getText().toString())) {			
				mobile = et_shoujihao.getText().toString().trim();
                RequestDailog.showDialog(this, "正在发送验证码，请稍后");   
				// The country code is fixed at "86", so every number is sent with that prefix.
				SMSSDK.getVerificationCode("86", mobile); 
				tv_getCode_time.setVisibility(View.VISIBLE);
				tv_yanzhengma.setVisibility(View.GONE);
				time = TIME_INIT;
				// The first tick runs one second later; hiding tv_yanzhengma stops a second
				// request while the count runs.
				handler.postDelayed(runnable, 1000);
			} else {
				ToolsUtil.toast(this, "手机号不能为空!");
			}
			break;
		case R.id.tv_xieyi:
			Intent itrybh = new Intent(this,XieYiActivity.class);
			startActivity(itrybh);
			break;
		case R.id.tv_e2xiayibu:
			mobile = et_shoujihao.getText().toString().trim();
			verify_code=et_yanzhengma.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				ToolsUtil.toast(this, "手机号不能为空");
				break;
			}
			if (TextUtils.isEmpty(verify_code)) {
				ToolsUtil.toast(this, "验证码不能为空");
				break;
			}
			// Only the submission is started here; the move to the next step happens in handlerxx
			// when the SDK reports the result.
			SMSSDK.submitVerificationCode("86", mobile, verify_code);
			break;
		}
	}

	public void initSmsSDK() {
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		EventHandler eventHandlerxx = new EventHandler() {
			// The SDK calls afterEvent outside this handler's thread. Packing event, result and
			// data into a Message hands the work to handlerxx, which was created on the main
			// thread with this activity, so it can touch views.
			public void afterEvent(int event, int result, Object data) {
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handlerxx.sendMessage(msg);
			}
		};
		SMSSDK.registerEventHandler(eventHandlerxx);
	}

	/**
	 * Handles both outcomes: RESULT_COMPLETE is matched against the event type, and any other
	 * result is treated as an error carrying a Throwable.
	 */
	Handler handlerxx = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;// 用arg1传递事件
			int result = msg.arg2;// 用arg2传递结果
			Object data = msg.obj;// 得到data对象
			Log.e("event", "event=" + event);

			if (result == SMSSDK.RESULT_COMPLETE) {
				// 验证码验证成功
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
					Intent intent_cet =new Intent();//验证通过，进入下个页面
					intent_cet.setClass(E2_1_ZhuCeActivity.this, E2_2_ZhuCeNextActivity.class);
					intent_cet.putExtra("mobile", mobile);
					// The mobile field holds the number read on the last tap of tv_e2xiayibu, so
					// the next screen gets the number that was verified.
					finish();
					startActivity(intent_cet);
				} 
				// 验证码已发送
				else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
					RequestDailog.closeDialog();
				}
				// 获取国家列表
				else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
					Toast.makeText(getApplicationContext(), "获取国家列表成功",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				// 错误
				((Throwable) data).printStackTrace();
				RequestDailog.closeDialog();
				// The error message is parsed as JSON. A positive status with a non-empty
				// description shows that text, a non-positive status or empty description shows
				// nothing, and a message that is not JSON falls to the catch and shows a generic
				// busy-or-limit toast.
				try{
				JSONObject object = new JSONObject(((Throwable) data).getMessage());				
				String dex = object.optString("description");
				int status = object.optInt("status");
				if (status > 0 && !dex.isEmpty()) {
					Toast.makeText(E2_1_ZhuCeActivity.this, dex,Toast.LENGTH_SHORT).show();
				}
				}catch(Exception e){
					Toast.makeText(E2_1_ZhuCeActivity.this, "服务器繁忙或当前手机号发送短信的数量超过限额请稍后再试",Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	Runnable runnable = new Runnable() {
		public void run() {
			// The count goes down before the test, so from 60 the screen shows 59 down to 0, and
			// the next tick, at -1, brings back the button as a retry label.
			time--;
			if(time >= 0){
				tv_getCode_time.setText("   "+time+"s   ");
				handler.postDelayed(this, 1000);
			}else{
				tv_getCode_time.setVisibility(View.GONE);
				tv_yanzhengma.setVisibility(View.VISIBLE);
				tv_yanzhengma.setText("  重新获取    ");
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops SDK callbacks from reaching handlerxx, and removing the runnable
		// ends the countdown, so no view updates arrive after the activity is destroyed.
		SMSSDK.unregisterAllEventHandler();
		handler.removeCallbacks(runnable);
	}
}
