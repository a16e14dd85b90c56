/*
 * Confirms a points-exchange order for one product before the server creates it. The product id,
 * name and unit price arrive as intent extras. Minus and plus buttons change the quantity and
 * update both total labels. Every onResume loads the member's default shipping address through
 * ShouHuoDiZhi. That call fills the recipient fields and address_id, or, when there is none, sends
 * the user once to the address screen or to login. Submitting is allowed only once address_id is
 * non-empty; ChuangJianDingDan then sends the order and closes the screen on success.
 */
package com.ixvafen.pengke.ui;

import android.content.Intent;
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

public class QueRenDingDanActivity extends BaseActivity {

	private ImageView im_qrddback;// 返回
	private TextView tv_shouhuoren;// 收货人
	private String consignee;// 收货人姓名
	private TextView tv_shoujihao;// 手机号
	private String mobile;// 手机号码
	private RequestQueue mRequestQueue;
	private TextView tv_shouhuodizhi;// 收货地址
	private TextView tv_shangpinname;// 商品名字
	private TextView tv_duihuanjifen;// 兑换积分：小计
	private TextView tv_jianshu;// 件数
	private TextView tv_jijian;// 几件
	private TextView tv_dibujifen;// 兑换积分：底部
	private TextView tv_quxiaodingdan;// 取消订单
	private TextView tv_tijiaodingdan;// 提交订单
	private ImageView im_jian;// 减
	private ImageView im_jia;// 加
	private String production_id;// 商品ID
	private String production_name;// 商品名称
	private String production_price;// 商品单价
	private int point = 0;
	private int jianshu = 1;// 件数
	/**
	 * The unit price as a truncated integer; for example, "99.9" gives 99.
	 */
	private int price = 0;// 单件商品积分
	/**
	 * Kept equal to jianshu times price by adding or subtracting price on each step, never
	 * recomputed; it starts at price with jianshu 1.
	 */
	private int allprice = 0;// 总积分
	/**
	 * Address rows from the last successful address response; only the first one is used.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	/**
	 * Empty until an address has loaded; submitting is refused while it is empty.
	 */
	private String address_id = "";
	// 已跳转过收货地址 / 登录：从该页返回仍无默认地址时留在本页
	private boolean tiaoguodizhi = false, tiaoguodenglu = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.querendingdan);
		mRequestQueue = Volley.newRequestQueue(this);
		initView();
		production_id = getIntent().getStringExtra("production_id");
		production_name = getIntent().getStringExtra("production_name");
		tv_shangpinname.setText(production_name);
		production_price = getIntent().getStringExtra("production_price");
		// Float.parseFloat throws if the production_price extra is missing or not numeric, so
		// whoever starts this screen must supply it.
		price = (int) Float.parseFloat(production_price);
		allprice = (int) Float.parseFloat(production_price);
		tv_duihuanjifen.setText("兑换积分：" + allprice);
		tv_dibujifen.setText("兑换积分：" + allprice);
	}

	public void initView() {
		im_qrddback = (ImageView) findViewById(R.id.im_qrddback);
		tv_shouhuoren = (TextView) findViewById(R.id.tv_shouhuoren);
		tv_shoujihao = (TextView) findViewById(R.id.tv_shoujihao);
		tv_shouhuodizhi = (TextView) findViewById(R.id.tv_shouhuodizhi);
		tv_shangpinname = (TextView) findViewById(R.id.tv_shangpinname);
		tv_duihuanjifen = (TextView) findViewById(R.id.tv_duihuanjifen);
		tv_jianshu = (TextView) findViewById(R.id.tv_jianshu);
		tv_jijian = (TextView) findViewById(R.id.tv_jijian);
		tv_dibujifen = (TextView) findViewById(R.id.tv_dibujifen);
		tv_quxiaodingdan = (TextView) findViewById(R.id.tv_quxiaodingdan);
		tv_tijiaodingdan = (TextView) findViewById(R.id.tv_tijiaodingdan);
		im_jian = (ImageView) findViewById(R.id.im_jian);
		im_jia = (ImageView) findViewById(R.id.im_jia);

		setListener(im_qrddback, im_jian, im_jia, tv_quxiaodingdan,
				tv_tijiaodingdan);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.im_qrddback:
			finish();
			break;
		case R.id.im_jian:
			// The quantity never goes below 1.
			if (jianshu == 1) {
				Toast.makeText(this, "不能再减啦，已经减到最低了！！", Toast.LENGTH_LONG)
						.show();
			} else {
				// Example: at 3 items with price 50, the total 150 becomes 2 items and 100.
				jianshu--;
				allprice -= price;
				tv_jianshu.setText("X" + jianshu);
				tv_jijian.setText(jianshu + "");
				tv_duihuanjifen.setText("兑换积分：" + allprice);
				tv_dibujifen.setText("兑换积分：" + allprice);
			}
			break;
		case R.id.im_jia:
			// No upper limit: at 2 items with price 50, a tap gives 3 and 150.
			jianshu++;
			allprice += price;
			tv_jianshu.setText("X" + jianshu);
			tv_jijian.setText(jianshu + "");
			tv_duihuanjifen.setText("兑换积分：" + allprice);
			tv_dibujifen.setText("兑换积分：" + allprice);
			break;
		case R.id.tv_quxiaodingdan:
			finish();
			break;
		case R.id.tv_tijiaodingdan:
			// Blocks the order until ShouHuoDiZhi has stored an address id.
			if (address_id.length() < 1) {
				Toast.makeText(this, "请选择收货地址！", Toast.LENGTH_LONG).show();
			} else {
				ChuangJianDingDan();
			}
			break;
		}
	}

	/**
	 * Asks for the member's addresses filtered with is_default "1" and treats the first entry
	 * returned as the shipping address.
	 */
	public void ShouHuoDiZhi() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", getSharedPreferenceValue("member_id"));
		map.put("is_default", "1");
		String json = JsonUtils.toJson(map);
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_huoquhuiyuanmorendizhi(json), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						JSONObject job;
						try {
							job = response.getJSONObject("status");
							if (job.getString("succeed").equals("1")) {
								// Cleared only on a success status, so after a failed status the
								// previous rows and address_id remain.
								data.clear();
								JSONArray jary = response.getJSONObject("data")
										.getJSONArray("addresslist");
								if (jary.length() >= 1) {
									for (int i = 0; i < jary.length(); i++) {
										Map<String, String> map = new HashMap<String, String>();
										JSONObject jsonObject = (JSONObject) jary
												.get(i);
										map.put("address_id",// 地址id
												jsonObject.getString("address_id"));
										map.put("member_id",// 用户id
												jsonObject.getString("member_id"));
										map.put("consignee",// 收货人
												jsonObject.getString("consignee"));
										map.put("mobile",// 手机号码
												jsonObject.getString("mobile"));
										map.put("province",// 省id
												jsonObject.getString("province"));
										map.put("province_name",// 省名称
												jsonObject
														.getString("province_name"));
										map.put("city",// 市id
												jsonObject.getString("city"));
										map.put("city_name",// 市名称
												jsonObject
														.getString("city_name"));
										map.put("area",// 县id
												jsonObject.getString("area"));
										map.put("area_name",// 县名称
												jsonObject
														.getString("area_name"));
										map.put("address",// 详细地址
												jsonObject.getString("address"));
										map.put("is_default",// 是否默认
												jsonObject
														.getString("is_default"));
										data.add(map);
									}
									// The first row supplies the id sent with the order. The label
									// below joins the province, city and area names and the street
									// address with no separator.
									address_id = data.get(0).get("address_id");
									consignee = data.get(0).get("consignee");
									mobile = data.get(0).get("mobile");
									tv_shouhuoren.setText("收货人："
											+ data.get(0).get("consignee"));
									tv_shoujihao.setText("手机号："
											+ data.get(0).get("mobile"));
									tv_shouhuodizhi.setText("收货地址："
											+ data.get(0).get("province_name")
											+ data.get(0).get("city_name")
											+ data.get(0).get("area_name")
											+ data.get(0).get("address"));
								} else {
									// With no default address, address_id keeps its earlier value,
									// which is empty on first load. The user is sent to the
									// address screen if logged in, otherwise to login, once each.
									Toast.makeText(
											QueRenDingDanActivity.this,
											"请先设置默认收货地址", Toast.LENGTH_LONG)
											.show();
									// 已登录跳转收货地址，未登录跳转登录（各只跳转一次）
									if (isLoged() && !tiaoguodizhi) {
										tiaoguodizhi = true;
										Intent itdizhi = new Intent();
										itdizhi.setClass(
												QueRenDingDanActivity.this,
												E5_ShouHuoDiZhiActivity.class);
										startActivity(itdizhi);// 直接跳转收货地址
									} else if (!isLoged() && !tiaoguodenglu) {
										tiaoguodenglu = true;
										Intent itdl = new Intent();
										itdl.setClass(
												QueRenDingDanActivity.this,
												E2_LoginActivity.class);
										startActivity(itdl);// 直接跳转登陆
									}
								}

							} else {
								// Error text is read from status.errdesc; if that key is absent, a
								// JSONException is thrown and only logged.
								String errdesc = job.getString("errdesc");// 错误描述
								Toast.makeText(QueRenDingDanActivity.this,
										errdesc, Toast.LENGTH_LONG).show();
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
						Toast.makeText(QueRenDingDanActivity.this, "网络连接失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				});
		mRequestQueue.add(jr);
	}

	/**
	 * Builds the order JSON: member_id, address_id, shipping_method "1", and production_info as a
	 * list holding one map with production_id and the current quantity.
	 */
	public void ChuangJianDingDan() {
		Map<String, String> mapz = new HashMap<String, String>();
		// 商品id
		mapz.put("production_id", production_id);
		// 商品数量
		mapz.put("production_count", jianshu + "");
		// Raw types let a list of maps sit as a value in the same map as the plain strings.
		List<Map> list = new ArrayList<Map>();
		list.add(mapz);
		Map map = new HashMap();
		// 用户id
		map.put("member_id", getSharedPreferenceValue("member_id"));
		// 收货地址id
		map.put("address_id", address_id);
		// 物流方式
		map.put("shipping_method", "1");
		map.put("production_info", list);
		String json = JsonUtils.toJson(map);
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_schuangjiandingdan(json), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						JSONObject job;
						try {
							job = response.getJSONObject("status");
							if (job.getString("succeed").equals("1")) {
								// On success the screen closes. On a failed status, errdesc is
								// shown and the screen stays open so the user can submit again.
								Toast.makeText(QueRenDingDanActivity.this,
										"订单创建成功！", Toast.LENGTH_LONG).show();
								// 创建订单成功之后退出
								finish();
							} else {
								String errdesc = job.getString("errdesc");// 错误描述
								Toast.makeText(QueRenDingDanActivity.this,
										errdesc, Toast.LENGTH_LONG).show();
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
						Toast.makeText(QueRenDingDanActivity.this, "网络连接失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				});
		mRequestQueue.add(jr);
	}

	/**
	 * Reads the isLoged preference; only "1" counts as logged in. When the lookup returns null,
	 * "0" is stored and the result is false.
	 */
	public boolean isLoged() {
		boolean ret = false;
		String temp = getSharedPreferenceValue("isLoged");
		if (temp != null) {
			ret = temp.equals("1");
		} else {
			putSharedPreferenceValue("isLoged", "0");
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so a default address set on the address or login screen is
		// picked up on return.
		ShouHuoDiZhi();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared queue so pending address or order requests do not run after the screen
		// is gone.
		mRequestQueue.stop();
	}
}
