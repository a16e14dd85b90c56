/*
 * Form for adding a new shipping address or editing an existing one, with the mode read from the
 * intent extra "change" on the first onResume. The region is picked in B5_9_1_getArea through
 * startActivityForResult. The result supplies names for the label and three ids that are later
 * sent as province, city and area. Before the picker opens, the typed text is copied into fields,
 * and onActivityResult writes it back into the views. Save checks four values in order, then calls
 * BianJiShouHuoDiZhi in edit mode or AddShouHuoDiZhi otherwise. Both send a JSON map in a GET URL
 * and close the screen when the server reports success.
 */
package com.ixvafen.pengke.ui;

import android.content.Intent;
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
import com.ixvafen.pengke.utils.Tools;
import com.ixvafen.pengke.utils.ToolsUtil;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class E5_1_AddAdressActivity extends BaseActivity {
	private ImageView im_adrback;
	private TextView tv_adrtitle, tv_saveadress, tv_shengshiqu;
	private EditText et_shouhuoname, et_shouhuophone, et_xiangxidizhi;
	/**
	 * typeString holds the "change" extra and also marks that onResume has done its first fill;
	 * the three ids are the region values sent to the server.
	 */
	private String typeString,city_id,area_id,address_id,sheng_id;
	private RequestQueue mRequestQueue;
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();

	/**
	 * area stays empty until a region picker result arrives, and save refuses to proceed while it
	 * is empty. In edit mode it comes with the address's other values in the intent.
	 */
	private String true_name = "", mob_phone = "", province = "", city = "", area = "", address = "", area_info;
	/**
	 * GetArea is the request code given to the picker, and onActivityResult compares the result
	 * code to the same value 1; ActivityFromChoseArea becomes 1 once a region result has arrived.
	 */
	private int GetArea = 1, ActivityFromChoseArea = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e5_1_addadress);
		mRequestQueue = Volley.newRequestQueue(E5_1_AddAdressActivity.this);
		initView();
	}

	private void initView() {
		im_adrback = (ImageView) findViewById(R.id.im_adrback);
		tv_adrtitle = (TextView) findViewById(R.id.tv_adrtitle);
		tv_saveadress = (TextView) findViewById(R.id.tv_saveadress);
		et_shouhuoname = (EditText) findViewById(R.id.et_shouhuoname);
		et_shouhuophone = (EditText) findViewById(R.id.et_shouhuophone);
		et_xiangxidizhi = (EditText) findViewById(R.id.et_xiangxidizhi);
		tv_shengshiqu = (TextView) findViewById(R.id.tv_shengshiqu);
		
		setListener(im_adrback, tv_saveadress, tv_shengshiqu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_adrback:
			finish();
			break;
		case R.id.tv_saveadress:
			// The form text is copied into fields before the checks so the same values reach the
			// request methods.
			true_name = et_shouhuoname.getText().toString();
			mob_phone = et_shouhuophone.getText().toString();
			address = et_xiangxidizhi.getText().toString();

			// Checks run in order and the first empty value shows its message, then break ends the
			// switch without a request, e.g. name filled and phone empty shows only the phone
			// message.
			if (TextUtils.isEmpty(true_name)) {
				ToolsUtil.toast(this, "收货人姓名不能为空!");
				break;
			}
			if (TextUtils.isEmpty(mob_phone)) {
				ToolsUtil.toast(this, "收货人手机号不能为空");
				break;
			}
			if (TextUtils.isEmpty(address)) {
				ToolsUtil.toast(this, "收货人详细地址不能为空");
				break;
			}
			// area is not a text field; in add mode only onActivityResult sets it, so passing this
			// check means a region was picked and the three ids are set.
			if (TextUtils.isEmpty(area)) {
				ToolsUtil.toast(this, "请选择省市区");
				break;
			}

			// Any value other than "change" takes the add path; onResume has set typeString before
			// any click can arrive.
			if(typeString.equals("change")){
				BianJiShouHuoDiZhi(true_name, mob_phone, address);
			}else{
				AddShouHuoDiZhi(true_name, mob_phone, address);
			}
			
			break;
		case R.id.tv_shengshiqu:
			// Saves the typed text before leaving so onActivityResult can put it back into the
			// views.
			true_name = et_shouhuoname.getText().toString();
			mob_phone = et_shouhuophone.getText().toString();
			address = et_xiangxidizhi.getText().toString();
			Intent intent_to_chose = new Intent(E5_1_AddAdressActivity.this, B5_9_1_getArea.class);
			startActivityForResult(intent_to_chose, GetArea);
			break;
		}
	}
	

	/**
	 * Creates an address for the member id in preferences; the region ids come from the last pick,
	 * and only a success status closes the screen.
	 */
	public void AddShouHuoDiZhi(String consignee, String mobile, String address) {

		
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", getSharedPreferenceValue("member_id"));
		map.put("consignee", consignee);
		map.put("mobile", mobile);
		map.put("province", sheng_id);
		map.put("city", city_id);
		map.put("area", area_id);
		map.put("address", address);
		String json = JsonUtils.toJson(map);

		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_addaddress(json), null,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							// Success shows a toast and finishes; any other status shows
							// status.errdesc and keeps the form open for another try.
							if (status.getString("succeed").equals("1")) {
								Toast.makeText(E5_1_AddAdressActivity.this, "收货地址添加成功！", Toast.LENGTH_LONG).show();
								finish();
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(E5_1_AddAdressActivity.this, errdesc, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						Tools.Log("ErrorResponse="+error.getMessage());
						Toast.makeText(E5_1_AddAdressActivity.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
					}
				});

		mRequestQueue.add(jr);
	}
	

	
	
	/**
	 * Same request shape as AddShouHuoDiZhi but keyed by address_id from the edit intent instead
	 * of member_id, and sent to url_updateaddress.
	 */
	public void BianJiShouHuoDiZhi(String consignee, String mobile, String address) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("address_id", address_id);
		map.put("consignee", consignee);
		map.put("mobile", mobile);
		map.put("province", sheng_id);
		map.put("city", city_id);
		map.put("area", area_id);
		map.put("address", address);
		String json = JsonUtils.toJson(map);

		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_updateaddress(json), null,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							// Same success and error handling as the add request; only the toast
							// text differs.
							if (status.getString("succeed").equals("1")) {
								Toast.makeText(E5_1_AddAdressActivity.this, "收货地址修改成功！", Toast.LENGTH_LONG).show();
								finish();
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(E5_1_AddAdressActivity.this, errdesc, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						Tools.Log("ErrorResponse="+error.getMessage());
						Toast.makeText(E5_1_AddAdressActivity.this, "网络连接失败，请重试", Toast.LENGTH_LONG).show();
					}
				});

		mRequestQueue.add(jr);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The region label joins the three names with no separator, e.g. names A, B and C show as
		// "ABC"; the ids are stored separately for saving.
		if (resultCode == GetArea) {
			// Records that a region was picked, which the first-fill branch in onResume checks
			// before loading intent values.
			ActivityFromChoseArea = 1;
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			area = data.getStringExtra("area");
			area_info=province+city+area;
			city_id = data.getStringExtra("city_id");
			area_id = data.getStringExtra("area_id");
			sheng_id = data.getStringExtra("sheng_id");
			
			// Restores the text saved when the picker was opened.
			et_shouhuoname.setText(true_name);
			et_shouhuophone.setText(mob_phone);
			et_xiangxidizhi.setText(address);
			tv_shengshiqu.setText(area_info);
		}
	}

	/**
	 * Runs after onActivityResult on every return to this screen. It fills the fields on the first
	 * show only, so later returns keep what was typed or picked.
	 */
	protected void onResume() {
		super.onResume();
		// typeString is set only below, so it is non-null once the fields have been filled.
		if (typeString != null) {
			return;
		}
		Intent intent_fromIntent = getIntent();
		// The extra is looked up under the key "change", and the mode test compares its value with
		// the same word.
		typeString = intent_fromIntent.getStringExtra("change");
		// Edit mode loads from the intent; add mode starts empty.
		if (typeString.equals("change") && ActivityFromChoseArea == 0) {
			// Edit mode fills every field, including the region ids and address_id, from the
			// intent extras so a save without a new pick reuses them.
			tv_adrtitle.setText("编辑收货地址");
			
			area_id = intent_fromIntent.getStringExtra("area_id");
			true_name = intent_fromIntent.getStringExtra("true_name");
			area_info = intent_fromIntent.getStringExtra("area_info");
			address = intent_fromIntent.getStringExtra("address");
			mob_phone = intent_fromIntent.getStringExtra("mob_phone");
			address_id = intent_fromIntent.getStringExtra("address_id");
			area = intent_fromIntent.getStringExtra("area");
			city_id = intent_fromIntent.getStringExtra("city_id");
			area_id = intent_fromIntent.getStringExtra("area_id");
			sheng_id = intent_fromIntent.getStringExtra("sheng_id");
			
			et_shouhuoname.setText(true_name);
			et_shouhuophone.setText(mob_phone);
			et_xiangxidizhi.setText(address);
			tv_shengshiqu.setText(area_info);
		} else if (ActivityFromChoseArea == 1) {
			et_shouhuoname.setText(true_name);
			et_shouhuophone.setText(mob_phone);
			et_xiangxidizhi.setText(address);
			tv_shengshiqu.setText(area_info);
		} else {
			// Add mode starts with empty text fields; the region label keeps its layout text until
			// a pick.
			et_shouhuoname.setText("");
			et_shouhuophone.setText("");
			et_xiangxidizhi.setText("");
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the dispatcher threads of the queue created in onCreate.
		mRequestQueue.stop();
	}
}
