/*
 * Password reset by SMS code: the user enters a phone number and asks SMSSDK for a code with
 * country code "86", then enters the code and a new password twice. Submitting passes the code to
 * SMSSDK, whose EventHandler copies each result into a Message for handlerxx. On a successful
 * check, handlerxx calls XiuGaiMiMa, which sends the username and new password in a Volley GET.
 * mobile and text_NewMima1 are set in onClick and read later in handlerxx, so they hold whatever
 * was last entered. A second Handler drives a countdown that swaps the code button for a timer.
 * onDestroy undoes the SDK registration, the countdown and the queue.
 */
package com.ixvafen.pengke.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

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

public class E2_3_WangJiMiMaActivity extends BaseActivity
{
	
	private Context mContext = this;

	private EditText et_phone;			//手机号码
	private EditText et_yanzhengma;		//验证码
	
	private EditText et_new_mima1_byYanZhengMa;		//修改密码1
	private EditText et_new_mima2_byYanZhengMa;		//修改密码2
	private Button btn_queren;			//确认按钮
	
	private LinearLayout login_duanxin;		//发送短信快捷登录		
	private TextView txt_yanzhengma;		//获取验证码
	
	private ImageView im_mimaback;		//密码返回
	
	//数据请求队列
	private RequestQueue mRequestQueue;
	
	/**
	 * Set only when a code is requested. Submitting before that sends "" as the phone to SMSSDK
	 * and, on success, to the reset call.
	 */
	public String mobile ="";
	public String verify_code = "";
	
	private boolean isYanZheng = false;
	
    private TextView tv_getCode_time;
    private  String text_NewMima1; //第一次输入的密码
    
    /**
     * Start value of the countdown; with one tick per second the button returns about 61 seconds
     * after the tap (see runnable).
     */
    private static final int TIME_INIT=60;//60s定时
    private String  yzm="541531745";
    //计时器
	private int time=TIME_INIT;
	private Handler handler=new Handler();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initView(R.layout.ui_e2_3_xiugaimima);
		mRequestQueue = Volley.newRequestQueue(this);
		
		// Registers the SMS result handler once per activity; onDestroy unregisters it.
		initSmsSDK();
	}
	
	

	@Override	//重写布局
	public void initView(int viewId)
	{
		super.initView(viewId);
		login_duanxin =(LinearLayout) findViewById(R.id.login_duanxinkuaijie);
		
		txt_yanzhengma = (TextView) findViewById(R.id.txt_yanzhengma);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		
		btn_queren = (Button) findViewById(R.id.btn_queren);
		im_mimaback = (ImageView) findViewById(R.id.im_mimaback);
		
		tv_getCode_time = (TextView) findViewById(R.id.tv_getCode_time);
		et_new_mima1_byYanZhengMa = (EditText) findViewById(R.id.et_new_mima1_byYanZhengMa);
		et_new_mima2_byYanZhengMa = (EditText) findViewById(R.id.et_new_mima2_byYanZhengMa);
		
		setListener(btn_queren,im_mimaback,txt_yanzhengma,et_yanzhengma);
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.im_mimaback:	//返回按钮
			finish();;
			break;
			
		case R.id.txt_yanzhengma:	//验证码
			if(!TextUtils.isEmpty(et_phone.getText().toString()))
			{	
				mobile = et_phone.getText().toString().trim();
				RequestDailog.showDialog(this, "\u6b63\u5728\u53d1\u9001\u9a8c\u8bc1\u7801\uff0c\u8bf7\u7a0d\u540e");
				// This call returns at once. Its outcome arrives later in handlerxx as
				// EVENT_GET_VERIFICATION_CODE, or as an error, and either path closes the dialog.
				SMSSDK.getVerificationCode("86", mobile);
			    tv_getCode_time.setVisibility(View.VISIBLE);
			    // Hiding the request button while the timer shows keeps the user from tapping it
			    // again until the countdown ends.
			    txt_yanzhengma.setVisibility(View.GONE);
			    
				//发送验证码倒计时
				time=TIME_INIT;
				// The first tick comes after one second and lowers time from 60 to 59.
				handler.postDelayed(runnable, 1000);
				
			}
				else
			{
				ToolsUtil.toast(E2_3_WangJiMiMaActivity.this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a!");
			}
			break;
			
		case R.id.btn_queren:
			
			verify_code =et_yanzhengma.getText().toString().trim();
			text_NewMima1 = et_new_mima1_byYanZhengMa.getText().toString().trim();
			String text_NewMima2 = et_new_mima2_byYanZhengMa.getText().toString().trim();
			
			// Only the first password is tested for emptiness; an empty second one then fails the
			// equality check below.
			if(TextUtils.isEmpty(text_NewMima1))
			{
				ToolsUtil.toast(this, "\u8bf7\u8f93\u5165\u65b0\u5bc6\u7801");
				return;
			}
			
			
			if(!text_NewMima1.equals(text_NewMima2))
			{
				ToolsUtil.toast(this, "\u4e24\u6b21\u8f93\u5165\u65b0\u5bc6\u7801\u4e0d\u4e00\u81f4!");
				return;
			}
			
			
			// Only the passwords are checked locally; whether the code is correct is decided by
			// SMSSDK, and the answer arrives in handlerxx.
			SMSSDK.submitVerificationCode("86", mobile,verify_code);
			
			break;
			
		}
	}
	
	//-----------------验证码是否正确  (短信验证SDK)-------------
			// 短信监听
			public void initSmsSDK()
			{

				// 初始化SDK
				SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
				EventHandler eventHandlerxx = new EventHandler()
				{
					public void afterEvent(int event, int result, Object data)
					{
						// The SDK's three callback values are packed into arg1, arg2 and obj, and
						// handleMessage unpacks them in the same order.
						Message msg = new Message();
						msg.arg1 = event;
						msg.arg2 = result;
						msg.obj = data;
						// handlerxx was created with the activity on the main thread, so the UI
						// work in handleMessage runs there.
						handlerxx.sendMessage(msg);
					}
				};
				// 注册监听器
				SMSSDK.registerEventHandler(eventHandlerxx);

			}

			// 回调通信
			Handler handlerxx = new Handler()
					
			{
				@SuppressLint("NewApi")
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					// arg1 carries the SDK event and arg2 its result, as packed in afterEvent.
					int event = msg.arg1;
					int result = msg.arg2;

					Object data = msg.obj;

					Log.e("event", "event=" + event);
					if (result == SMSSDK.RESULT_COMPLETE)
					{
						RequestDailog.closeDialog();
						// The code was accepted, so the reset call goes out using mobile and the
						// text_NewMima1 captured when the confirm button was pressed.
						if(event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE)
						{
							// 提交验证码成功
							//--调用修改密码接口-------------------------------------------------
							Map<String, String> map =new HashMap<String, String>();
							map.put("member_username", mobile);
							map.put("member_password", text_NewMima1);
							
							String json =JsonUtils.toJson(map);
							
							XiuGaiMiMa(json);
							
						}
						else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE)
						{
							RequestDailog.closeDialog();
							//获取验证码的接口
						}
						else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES)
						{
							Toast.makeText(getApplicationContext(), "\u83b7\u53d6\u56fd\u5bb6\u5217\u8868\u6210\u529f", Toast.LENGTH_SHORT).show();
						}

					}
					else
					{
						// On failure, data is treated as a Throwable whose message is JSON.
						RequestDailog.closeDialog();
						((Throwable) data).printStackTrace();
						try
						{
							// A message that is not JSON makes this constructor throw, and the
							// catch shows the fallback toast.
							JSONObject object = new JSONObject(((Throwable) data).getMessage());
							String dex = object.optString("description");
							int status = object.optInt("status");
							// optString gives "" and optInt gives 0 for missing keys. So
							// {"status":468,"description":"x"} shows "x", while "{}" shows nothing
							// at all.
							if (status > 0 && !dex.isEmpty())
							{
								Toast.makeText(mContext, dex, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e)
						{
							Toast.makeText(mContext, "\u670d\u52a1\u5668\u7e41\u5fd9\u6216\u5f53\u524d\u624b\u673a\u53f7\u53d1\u9001\u77ed\u4fe1\u7684\u6570\u91cf\u8d85\u8fc7\u9650\u989d\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
						}

					}
				};
			};
			
			/**
			 * 重置密码接口
			 */
			public void XiuGaiMiMa(String json)
			{
				// The JSON string goes into the URL built by HttpUtils.url_chonghzimima, and the
				// request has no body.
				JsonObjectRequest jr =new JsonObjectRequest(Request.Method.GET, HttpUtils.url_chonghzimima(json), null,
						new Response.Listener<JSONObject>()
						{
							
							@Override
							public void onResponse(JSONObject response)
							{
								RequestDailog.closeDialog();
								try {
									JSONObject status = response.getJSONObject("status");
									
									// A missing "status" or "succeed" throws JSONException; the
									// catch only logs it, so the user sees no message.
									if(status.getString("succeed").equals("1"))
									{
										Toast.makeText(E2_3_WangJiMiMaActivity.this, "\u5bc6\u7801\u4fee\u6539\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
										
										finish();								
									}
									else
									{
										String errdesc = status.getString("message");
										
										Toast.makeText(E2_3_WangJiMiMaActivity.this, errdesc, Toast.LENGTH_LONG).show();
										
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						},
						new Response.ErrorListener()
						{
							@Override
							public void onErrorResponse(VolleyError error) {
								RequestDailog.closeDialog();
								Toast.makeText(E2_3_WangJiMiMaActivity.this, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_LONG).show();
								
								
							}
						});
				//将请求加入队列
				mRequestQueue.add(jr);
				
			}
			
			Runnable runnable=new Runnable()
			{
				// Reschedules itself every second while time stays at or above zero. With time
				// reset to 60, it shows 59s down to 0s, and on the next tick (time -1) it restores
				// the request button.
				public void run()
				{
					time--;
					if(time>=0)
					{
						tv_getCode_time.setText("   "+time+"s   ");
						handler.postDelayed(this, 1000);
					}
					else
					{
						tv_getCode_time.setVisibility(View.GONE);
						txt_yanzhengma.setVisibility(View.VISIBLE);
						txt_yanzhengma.setText("  \u91cd\u65b0\u83b7\u53d6    ");
					}
						
				}	
			} ;

			@Override
			protected void onDestroy() {
				super.onDestroy();
				// Removing the SDK handlers, the pending tick and the queue keeps later callbacks
				// from touching this destroyed activity's views.
				SMSSDK.unregisterAllEventHandler();
				handler.removeCallbacks(runnable);
				mRequestQueue.stop();
			}
			
}
