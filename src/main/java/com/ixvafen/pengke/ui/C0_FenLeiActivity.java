/*
 * Shows a category screen with a slide carousel and eight grids, each filled with the
 * subcategories of one parent category fetched from the server. onCreate binds the views first,
 * then queues eight Volley GET requests, one per parent id, plus one for the slides. On success
 * each response rebuilds its own list field and puts a fresh C0_FenLeiAdapter on its grid; on
 * failure it shows a toast. Tapping a category header opens C1_ErJiYeActivity with that parent id
 * and name, and the iv_erwei image leads to the messages screen or to login depending on a stored
 * flag. All requests share one queue, which onDestroy stops.
 */
package com.ixvafen.pengke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.adapter.C0_FenLeiAdapter;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.data.ADInfo;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.utils.Tools;
import com.ixvafen.pengke.view.AutoGridView;
import com.ixvafen.pengke.view.ImageCycleView;
import com.ixvafen.pengke.view.ImageCycleView.ImageCycleViewListener;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for setListener, getSharedPreferenceValue and putSharedPreferenceValue,
 * which this class calls but does not define; onClick here calls the base version before its own
 * switch.
 */
public class C0_FenLeiActivity extends BaseActivity {
	
	// 第一个左右滑动视图的组件
	private ImageCycleView mAdView;
	/**
	 * Filled only by the carousel response, which appends one ADInfo per slide to it before the
	 * list is handed to mAdView.
	 */
	private ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
	
	/**
	 * Grid numbers do not follow category ids. Id 1 fills au_fenlei3 and 3 fills au_fenlei1, while 2,
	 * 4, 5, 6, 7 and 8 keep their own number. Change the request method, not this field, when moving
	 * a category to another grid.
	 */
	private AutoGridView au_fenlei1;		
	private AutoGridView au_fenlei2;		
	private AutoGridView au_fenlei3;		
	private AutoGridView au_fenlei4;		
	private AutoGridView au_fenlei5;		
	private AutoGridView au_fenlei6;		
	private AutoGridView au_fenlei7;		
	private AutoGridView au_fenlei8;		
	
	private ImageView iv_erwei;//二维码
	/**
	 * Created in onCreate before any request method runs; every HuoQuFenLei method and
	 * HuoQuLunBoTu adds to it, so calling one of them before onCreate would use a null queue.
	 */
	private RequestQueue mRequestQueue;
	
	/**
	 * The eight tappable category headers; in onClick they send these parent ids: rl_mrhf 1,
	 * rl_fzfs 2, rl_bjjf 3, rl_myjy 4, rl_shcr 5, rl_rybh 6, rl_spsx 7, rl_wldz 8.
	 */
	private RelativeLayout rl_bjjf;//保健减肥
	private RelativeLayout rl_fzfs;//服装服饰
	private RelativeLayout rl_mrhf;//美容护肤
	private RelativeLayout rl_myjy;//母婴教育
	private RelativeLayout rl_rybh;//日用百货
	private RelativeLayout rl_spsx;//食品生鲜
	private RelativeLayout rl_shcr;//私护成人
	private RelativeLayout rl_wldz;//网络电子
	// 各分类的子分类数据
	private List<Map<String, String>> data1 = new ArrayList<Map<String,String>>();
	/**
	 * Each list belongs to exactly one request method and is cleared and refilled only by that
	 * method's success callback, so no two requests write the same list.
	 */
	private List<Map<String, String>> data2 = new ArrayList<Map<String,String>>();
	private List<Map<String, String>> data3 = new ArrayList<Map<String,String>>();
	private List<Map<String, String>> data4 = new ArrayList<Map<String,String>>();
	/**
	 * The list number follows the order of the request methods, not the parent id: data5 holds id
	 * 7, data6 holds id 5 and data7 holds id 6, while data1 to data4 and data8 match ids 1 to 4
	 * and 8.
	 */
	private List<Map<String, String>> data5 = new ArrayList<Map<String,String>>();
    private List<Map<String, String>> data6 = new ArrayList<Map<String,String>>();
    private List<Map<String, String>> data7 = new ArrayList<Map<String,String>>();
    private List<Map<String, String>> data8 = new ArrayList<Map<String,String>>();
	/**
	 * setContentView must run before initView, because findViewById searches the layout it
	 * inflates. The queue must exist before the nine requests are added. Responses are
	 * asynchronous and may arrive in any order, but each writes only its own list and grid, so
	 * that order does not matter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_c0_fenlei);
		// One queue per activity instance; every request of this screen goes through it, and
		// onDestroy stops it.
		mRequestQueue = Volley.newRequestQueue(this);
		//初始化视图
		initView();

		// Each block wraps one parent id in a single-entry map, turns it into JSON text with
		// JsonUtils.toJson and hands that text to one request method. The id is always sent as a
		// string, e.g. "1", not as a number.
		Map<String, String> map = new HashMap<String, String>();
		map.put("category_parent_id","1");//美容护肤
		String json = JsonUtils.toJson(map);
		HuoQuFenLei(json);
		
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("category_parent_id","2");//服装服饰
		String json1 = JsonUtils.toJson(map1);
		HuoQuFenLei1(json1);
		
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("category_parent_id","3");//保健减肥
		String json2 = JsonUtils.toJson(map2);
		HuoQuFenLei2(json2);
		
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("category_parent_id","4");//母婴教育
		String json3 = JsonUtils.toJson(map3);
		HuoQuFenLei3(json3);
		
		// From here on, method number and parent id differ: HuoQuFenLei4 is given id 7,
		// HuoQuFenLei5 id 5 and HuoQuFenLei6 id 6, so check this mapping before editing one of
		// those methods.
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("category_parent_id","7");//食品生鲜
		String json4 = JsonUtils.toJson(map4);
		HuoQuFenLei4(json4);
		
		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("category_parent_id","5");//私护成人
		String json5 = JsonUtils.toJson(map5);
		HuoQuFenLei5(json5);
		
		Map<String, String> map6 = new HashMap<String, String>();
		map6.put("category_parent_id","6");//日用百货
		String json6 = JsonUtils.toJson(map6);
		HuoQuFenLei6(json6);
		
		Map<String, String> map7 = new HashMap<String, String>();
		map7.put("category_parent_id","8");//网络电子
		String json7 = JsonUtils.toJson(map7);
		HuoQuFenLei7(json7);
		//获取轮播图
		LunBoTu();
	}

	/**
	 * Must run after setContentView. The views handed to setListener are exactly those for which
	 * onClick has a case, so a new tappable view needs both an entry here and a case there.
	 */
	public void initView() {
		// 第一个左右滑动视图的组件
		mAdView = (ImageCycleView) findViewById(R.id.ad_fenleiview);
		au_fenlei1 = (AutoGridView) findViewById(R.id.au_fenlei1);
		au_fenlei2 = (AutoGridView) findViewById(R.id.au_fenlei2);
		au_fenlei3 = (AutoGridView) findViewById(R.id.au_fenlei3);
		au_fenlei4 = (AutoGridView) findViewById(R.id.au_fenlei4);
		au_fenlei5 = (AutoGridView) findViewById(R.id.au_fenlei5);
		au_fenlei6 = (AutoGridView) findViewById(R.id.au_fenlei6);
		au_fenlei7 = (AutoGridView) findViewById(R.id.au_fenlei7);
		au_fenlei8 = (AutoGridView) findViewById(R.id.au_fenlei8);
		
		rl_bjjf = (RelativeLayout) findViewById(R.id.rl_bjjf);
		rl_fzfs = (RelativeLayout) findViewById(R.id.rl_fzfs);
		rl_mrhf = (RelativeLayout) findViewById(R.id.rl_mrhf);
		rl_myjy = (RelativeLayout) findViewById(R.id.rl_myjy);
		rl_rybh = (RelativeLayout) findViewById(R.id.rl_rybh);
		rl_spsx = (RelativeLayout) findViewById(R.id.rl_spsx);
		rl_shcr = (RelativeLayout) findViewById(R.id.rl_shcr);
		rl_wldz = (RelativeLayout) findViewById(R.id.rl_wldz);
		
		iv_erwei = (ImageView) findViewById(R.id.iv_erwei);
		
		// 设置所有的点击事件
		setListener(rl_bjjf, rl_fzfs,rl_mrhf,rl_myjy,rl_rybh,rl_spsx,rl_shcr,rl_wldz,
				  iv_erwei);
	}

	/**
	 * Each category header opens C1_ErJiYeActivity with two string extras, category_parent_id and
	 * category_name. The id sent matches the one onCreate requests for the same name; for example,
	 * rl_bjjf sends "3", just as map2 does. A view id without a case does nothing here beyond
	 * super.onClick.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_bjjf:
			Intent itbjjf = new Intent(C0_FenLeiActivity.this,C1_ErJiYeActivity.class);
			itbjjf.putExtra("category_parent_id", "3");
			itbjjf.putExtra("category_name", "保健减肥");
			startActivity(itbjjf);
			break;
		case R.id.rl_fzfs:
			Intent itfzfs = new Intent(C0_FenLeiActivity.this,C1_ErJiYeActivity.class);
			itfzfs.putExtra("category_parent_id", "2");
			itfzfs.putExtra("category_name", "服装服饰");
			startActivity(itfzfs);
			break;
			
		case R.id.rl_mrhf:
			Intent itmrhf = new Intent(C0_FenLeiActivity.this,C1_ErJiYeActivity.class);
			itmrhf.putExtra("category_parent_id", "1");
			itmrhf.putExtra("category_name", "美容护肤");
			startActivity(itmrhf);
			break;
			
		case R.id.rl_myjy:
			Intent itmyjy = new Intent(C0_FenLeiActivity.this,C1_ErJiYeActivity.class);
			itmyjy.putExtra("category_parent_id", "4");
			itmyjy.putExtra("category_name", "母婴教育");
			startActivity(itmyjy);
			break;
			
		case R.id.rl_rybh:
			Intent itrybh = new Intent(C0_FenLeiActivity.this,C1_ErJiYeActivity.class);
			itrybh.putExtra("category_parent_id", "6");
			itrybh.putExtra("category_name", "日用百货");
			startActivity(itrybh);
			break;
			
		case R.id.rl_spsx:
			Intent itspsx = new Intent(C0_FenLeiActivity.this,C1_ErJiYeActivity.class);
			itspsx.putExtra("category_parent_id", "7");
			itspsx.putExtra("category_name", "食品生鲜");
			startActivity(itspsx);
			break;
			
		case R.id.rl_shcr:
			Intent itshcr = new Intent(C0_FenLeiActivity.this,C1_ErJiYeActivity.class);
			itshcr.putExtra("category_parent_id", "5");
			itshcr.putExtra("category_name", "私护成人");
			startActivity(itshcr);
			break;
			
		case R.id.rl_wldz:
			Intent itwldz = new Intent(C0_FenLeiActivity.this,C1_ErJiYeActivity.class);
			itwldz.putExtra("category_parent_id", "8");
			itwldz.putExtra("category_name", "网络电子");
			startActivity(itwldz);
			break;
			
			// 二维码图片点击：已登录进入我的消息，否则进入登录
			case R.id.iv_erwei:
				// isLoged may also write a default "0" flag when none is stored, so this tap can
				// change shared preferences as well as choose the target screen.
				if (isLoged()) {
					Intent itxiaoxi = new Intent();
					itxiaoxi.setClass(C0_FenLeiActivity.this,E4_WoDeXiaoXiActivity.class);
					startActivity(itxiaoxi);
				} else {
					Intent itdl = new Intent();
					itdl.setClass(C0_FenLeiActivity.this,E2_LoginActivity.class);
					startActivity(itdl);
				}
				break;
		}
	}
	//获取分类1的子分类，显示在au_fenlei3
	public void HuoQuFenLei(String json) {
		// Sends a GET to the URL that HttpUtils.url_huoquchanpinzifenlei builds from the JSON
		// text. Volley later delivers exactly one of the two listeners on the main thread, after
		// this method has returned.
		JsonObjectRequest jr = new JsonObjectRequest(Method.GET,HttpUtils.url_huoquchanpinzifenlei(json), null, new Listener<JSONObject>() {
				public void onResponse(JSONObject response) {
					// Every response of this screen, success or error, closes the shared
					// RequestDailog before doing anything else.
					RequestDailog.closeDialog();
					try {
						JSONObject status = response.getJSONObject("status");
						// Only a status.succeed of "1" counts as success; Android's
						// JSONObject.getString turns a number into its text, so a numeric 1 passes
						// too. Any other value shows the server's errdesc in a toast and leaves
						// the grid untouched.
						if (status.getString("succeed").equals("1")) {
							// Clearing first means the grid shows only the latest response and
							// does not append to rows from an earlier one.
							data1.clear();
							JSONArray jary = response.getJSONObject("data").getJSONArray("categorylist");
							for (int i = 0; i < jary.length(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								// The rows come from data.categorylist, and each of the six keys
								// read below must be present. getString throws JSONException on a
								// missing key, which ends the loop and skips setAdapter, so the
								// grid keeps whatever adapter it had and the error is only
								// printed.
								JSONObject jsonObject = (JSONObject) jary.get(i);
								map.put("category_id", jsonObject.getString("category_id"));
								map.put("category_name",jsonObject.getString("category_name"));
								map.put("category_image",jsonObject.getString("category_image"));
								map.put("category_parent_id",jsonObject.getString("category_parent_id"));
								map.put("category_path",jsonObject.getString("category_path"));
								map.put("status_code",jsonObject.getString("status_code"));
								
								data1.add(map);
								
							}
							// A new adapter over data1 is built on every success; an empty
							// categorylist gives the grid an adapter over an empty list.
							C0_FenLeiAdapter adapter1 = new C0_FenLeiAdapter(C0_FenLeiActivity.this, data1);
							au_fenlei3.setAdapter(adapter1);
						} else {
							String errdesc = status.getString("errdesc");
							Toast.makeText(C0_FenLeiActivity.this, errdesc,Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				// Runs for network or HTTP failures that Volley reports, not for a malformed
				// payload; it logs the message through Tools.Log and shows a fixed retry toast.
				public void onErrorResponse(VolleyError error) {
					RequestDailog.closeDialog();
					Tools.Log("ErrorResponse=" + error.getMessage());
					Toast.makeText(C0_FenLeiActivity.this,"网络连接失败，请重试",Toast.LENGTH_LONG).show();
				}
		});
		// The request starts only once added to the queue; nothing cancels it individually, and
		// only the queue stop in onDestroy ends pending work.
		mRequestQueue.add(jr);
	}
	//获取分类2的子分类，显示在au_fenlei2
			public void HuoQuFenLei1(String json) {
			// Same flow as HuoQuFenLei, but it fills data2 and shows it in au_fenlei2; a change to
			// the JSON handling has to be repeated in all eight copies.
			JsonObjectRequest jr = new JsonObjectRequest(Method.GET,HttpUtils.url_huoquchanpinzifenlei(json), null, new Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							if (status.getString("succeed").equals("1")) {
								data2.clear();
								JSONArray jary = response.getJSONObject("data").getJSONArray("categorylist");
								for (int i = 0; i < jary.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObject = (JSONObject) jary.get(i);
									map.put("category_id", jsonObject.getString("category_id"));
									map.put("category_name",jsonObject.getString("category_name"));
									map.put("category_image",jsonObject.getString("category_image"));
									map.put("category_parent_id",jsonObject.getString("category_parent_id"));
									map.put("category_path",jsonObject.getString("category_path"));
									map.put("status_code",jsonObject.getString("status_code"));
									
									data2.add(map);
									
								}
								C0_FenLeiAdapter adapter2 = new C0_FenLeiAdapter(C0_FenLeiActivity.this, data2);
								au_fenlei2.setAdapter(adapter2);
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(C0_FenLeiActivity.this, errdesc,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						Tools.Log("ErrorResponse=" + error.getMessage());
						Toast.makeText(C0_FenLeiActivity.this,"网络连接失败，请重试",Toast.LENGTH_LONG).show();
					}
			});
			mRequestQueue.add(jr);
		}
			
					//获取分类3的子分类，显示在au_fenlei1
							public void HuoQuFenLei2(String json) {
							// Same flow, fed parent id 3 by onCreate; rows go into data3 and are
							// shown in au_fenlei1.
							JsonObjectRequest jr = new JsonObjectRequest(Method.GET,HttpUtils.url_huoquchanpinzifenlei(json), null, new Listener<JSONObject>() {
									public void onResponse(JSONObject response) {
										RequestDailog.closeDialog();
										try {
											JSONObject status = response.getJSONObject("status");
											if (status.getString("succeed").equals("1")) {
												data3.clear();
												JSONArray jary = response.getJSONObject("data").getJSONArray("categorylist");
												for (int i = 0; i < jary.length(); i++) {
													Map<String, String> map = new HashMap<String, String>();
													JSONObject jsonObject = (JSONObject) jary.get(i);
													map.put("category_id", jsonObject.getString("category_id"));
													map.put("category_name",jsonObject.getString("category_name"));
													map.put("category_image",jsonObject.getString("category_image"));
													map.put("category_parent_id",jsonObject.getString("category_parent_id"));
													map.put("category_path",jsonObject.getString("category_path"));
													map.put("status_code",jsonObject.getString("status_code"));
													
													data3.add(map);
													
												}
												C0_FenLeiAdapter adapter3 = new C0_FenLeiAdapter(C0_FenLeiActivity.this, data3);
												au_fenlei1.setAdapter(adapter3);
											} else {
												String errdesc = status.getString("errdesc");
												Toast.makeText(C0_FenLeiActivity.this, errdesc,Toast.LENGTH_LONG).show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}, new Response.ErrorListener() {
									public void onErrorResponse(VolleyError error) {
										RequestDailog.closeDialog();
										Tools.Log("ErrorResponse=" + error.getMessage());
										Toast.makeText(C0_FenLeiActivity.this,"网络连接失败，请重试",Toast.LENGTH_LONG).show();
									}
							});
							mRequestQueue.add(jr);
						}
	//获取分类4的子分类，显示在au_fenlei4
			public void HuoQuFenLei3(String json) {
			// Copy for parent id 4, filling data4 and showing it in au_fenlei4.
			JsonObjectRequest jr = new JsonObjectRequest(Method.GET,HttpUtils.url_huoquchanpinzifenlei(json), null, new Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							if (status.getString("succeed").equals("1")) {
								data4.clear();
								JSONArray jary = response.getJSONObject("data").getJSONArray("categorylist");
								for (int i = 0; i < jary.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObject = (JSONObject) jary.get(i);
									map.put("category_id", jsonObject.getString("category_id"));
									map.put("category_name",jsonObject.getString("category_name"));
									map.put("category_image",jsonObject.getString("category_image"));
									map.put("category_parent_id",jsonObject.getString("category_parent_id"));
									map.put("category_path",jsonObject.getString("category_path"));
									map.put("status_code",jsonObject.getString("status_code"));
									
									data4.add(map);
									
								}
								C0_FenLeiAdapter adapter4 = new C0_FenLeiAdapter(C0_FenLeiActivity.this, data4);
								au_fenlei4.setAdapter(adapter4);
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(C0_FenLeiActivity.this, errdesc,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						Tools.Log("ErrorResponse=" + error.getMessage());
						Toast.makeText(C0_FenLeiActivity.this,"网络连接失败，请重试",Toast.LENGTH_LONG).show();
					}
			});
			mRequestQueue.add(jr);
		}
			
			//获取分类7的子分类，显示在au_fenlei7
		public void HuoQuFenLei4(String json) {
		// Copy for parent id 7: rows go into data5 but are shown in au_fenlei7, so list number and
		// grid number differ in this method.
		JsonObjectRequest jr = new JsonObjectRequest(Method.GET,HttpUtils.url_huoquchanpinzifenlei(json), null, new Listener<JSONObject>() {
				public void onResponse(JSONObject response) {
					RequestDailog.closeDialog();
					try {
						JSONObject status = response.getJSONObject("status");
						if (status.getString("succeed").equals("1")) {
							data5.clear();
							JSONArray jary = response.getJSONObject("data").getJSONArray("categorylist");
							for (int i = 0; i < jary.length(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								JSONObject jsonObject = (JSONObject) jary.get(i);
								map.put("category_id", jsonObject.getString("category_id"));
								map.put("category_name",jsonObject.getString("category_name"));
								map.put("category_image",jsonObject.getString("category_image"));
								map.put("category_parent_id",jsonObject.getString("category_parent_id"));
								map.put("category_path",jsonObject.getString("category_path"));
								map.put("status_code",jsonObject.getString("status_code"));
								
								data5.add(map);
								
							}
							C0_FenLeiAdapter adapter5 = new C0_FenLeiAdapter(C0_FenLeiActivity.this, data5);
							au_fenlei7.setAdapter(adapter5);
						} else {
							String errdesc = status.getString("errdesc");
							Toast.makeText(C0_FenLeiActivity.this, errdesc,Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					RequestDailog.closeDialog();
					Tools.Log("ErrorResponse=" + error.getMessage());
					Toast.makeText(C0_FenLeiActivity.this,"网络连接失败，请重试",Toast.LENGTH_LONG).show();
				}
		});
		mRequestQueue.add(jr);
	}	
		
		//获取分类5的子分类，显示在au_fenlei5
		public void HuoQuFenLei5(String json) {
		// Copy for parent id 5, filling data6 and showing it in au_fenlei5.
		JsonObjectRequest jr = new JsonObjectRequest(Method.GET,HttpUtils.url_huoquchanpinzifenlei(json), null, new Listener<JSONObject>() {
				public void onResponse(JSONObject response) {
					RequestDailog.closeDialog();
					try {
						JSONObject status = response.getJSONObject("status");
						if (status.getString("succeed").equals("1")) {
							data6.clear();
							JSONArray jary = response.getJSONObject("data").getJSONArray("categorylist");
							for (int i = 0; i < jary.length(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								JSONObject jsonObject = (JSONObject) jary.get(i);
								map.put("category_id", jsonObject.getString("category_id"));
								map.put("category_name",jsonObject.getString("category_name"));
								map.put("category_image",jsonObject.getString("category_image"));
								map.put("category_parent_id",jsonObject.getString("category_parent_id"));
								map.put("category_path",jsonObject.getString("category_path"));
								map.put("status_code",jsonObject.getString("status_code"));
								
								data6.add(map);
								
							}
							C0_FenLeiAdapter adapter6 = new C0_FenLeiAdapter(C0_FenLeiActivity.this, data6);
							au_fenlei5.setAdapter(adapter6);
						} else {
							String errdesc = status.getString("errdesc");
							Toast.makeText(C0_FenLeiActivity.this, errdesc,Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					RequestDailog.closeDialog();
					Tools.Log("ErrorResponse=" + error.getMessage());
					Toast.makeText(C0_FenLeiActivity.this,"网络连接失败，请重试",Toast.LENGTH_LONG).show();
				}
		});
		mRequestQueue.add(jr);
	}	
		
		
		//获取分类6的子分类，显示在au_fenlei6
		public void HuoQuFenLei6(String json) {
		// Copy for parent id 6, filling data7 and showing it in au_fenlei6.
		JsonObjectRequest jr = new JsonObjectRequest(Method.GET,HttpUtils.url_huoquchanpinzifenlei(json), null, new Listener<JSONObject>() {
				public void onResponse(JSONObject response) {
					RequestDailog.closeDialog();
					try {
						JSONObject status = response.getJSONObject("status");
						if (status.getString("succeed").equals("1")) {
							data7.clear();
							JSONArray jary = response.getJSONObject("data").getJSONArray("categorylist");
							for (int i = 0; i < jary.length(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								JSONObject jsonObject = (JSONObject) jary.get(i);
								map.put("category_id", jsonObject.getString("category_id"));
								map.put("category_name",jsonObject.getString("category_name"));
								map.put("category_image",jsonObject.getString("category_image"));
								map.put("category_parent_id",jsonObject.getString("category_parent_id"));
								map.put("category_path",jsonObject.getString("category_path"));
								map.put("status_code",jsonObject.getString("status_code"));
								
								data7.add(map);
								
							}
							C0_FenLeiAdapter adapter7 = new C0_FenLeiAdapter(C0_FenLeiActivity.this, data7);
							au_fenlei6.setAdapter(adapter7);
						} else {
							String errdesc = status.getString("errdesc");
							Toast.makeText(C0_FenLeiActivity.this, errdesc,Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					RequestDailog.closeDialog();
					Tools.Log("ErrorResponse=" + error.getMessage());
					Toast.makeText(C0_FenLeiActivity.this,"网络连接失败，请重试",Toast.LENGTH_LONG).show();
				}
		});
		mRequestQueue.add(jr);
	}	
		
		//获取分类8的子分类，显示在au_fenlei8
		public void HuoQuFenLei7(String json) {
		// Copy for parent id 8, the one case where list, grid and parent id all use the same
		// number.
		JsonObjectRequest jr = new JsonObjectRequest(Method.GET,HttpUtils.url_huoquchanpinzifenlei(json), null, new Listener<JSONObject>() {
				public void onResponse(JSONObject response) {
					RequestDailog.closeDialog();
					try {
						JSONObject status = response.getJSONObject("status");
						if (status.getString("succeed").equals("1")) {
							data8.clear();
							JSONArray jary = response.getJSONObject("data").getJSONArray("categorylist");
							for (int i = 0; i < jary.length(); i++) {
								Map<String, String> map = new HashMap<String, String>();
								JSONObject jsonObject = (JSONObject) jary.get(i);
								map.put("category_id", jsonObject.getString("category_id"));
								map.put("category_name",jsonObject.getString("category_name"));
								map.put("category_image",jsonObject.getString("category_image"));
								map.put("category_parent_id",jsonObject.getString("category_parent_id"));
								map.put("category_path",jsonObject.getString("category_path"));
								map.put("status_code",jsonObject.getString("status_code"));
								
								data8.add(map);
								
							}
							C0_FenLeiAdapter adapter8 = new C0_FenLeiAdapter(C0_FenLeiActivity.this, data8);
							au_fenlei8.setAdapter(adapter8);
						} else {
							String errdesc = status.getString("errdesc");
							Toast.makeText(C0_FenLeiActivity.this, errdesc,Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					RequestDailog.closeDialog();
					Tools.Log("ErrorResponse=" + error.getMessage());
					Toast.makeText(C0_FenLeiActivity.this,"网络连接失败，请重试",Toast.LENGTH_LONG).show();
				}
		});
		mRequestQueue.add(jr);
	}
 //获取轮播图
	public void LunBoTu(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("slide_type","2");
		String json = JsonUtils.toJson(map);
		HuoQuLunBoTu(json);
		
	}
		//获取轮播图
	public void HuoQuLunBoTu(String json) {
		// Unlike the category requests, this one reads data.slidelist and reports a failed status
		// with status.message instead of errdesc.
		JsonObjectRequest jr = new JsonObjectRequest(
				Method.GET,
				HttpUtils.url_lunbotu(json),
				null,
				new Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							if (status.getString("succeed").equals("1")) {
								JSONArray jary = response.getJSONObject("data").getJSONArray("slidelist");
								imageUrls = new String[jary.length()];
								for (int i = 0; i < jary.length(); i++) {
									Map<String, String> map = new HashMap<String, String>();
									JSONObject jsonObject = (JSONObject) jary.get(i);
									// All seven keys read into the map must be present; a missing
									// one throws JSONException before this slide's ADInfo is
									// added, which ends the loop and skips setImageResources, so
									// the carousel is not set.
									map.put("slide_id",jsonObject.getString("slide_id"));
									map.put("slide_type",jsonObject.getString("slide_type"));
									map.put("slide_title",jsonObject.getString("slide_title"));
									map.put("slide_url",jsonObject.getString("slide_url"));
									map.put("slide_img",jsonObject.getString("slide_img"));
									map.put("slide_description",jsonObject.getString("slide_description"));
									map.put("create_time",jsonObject.getString("create_time"));
									
									
										ADInfo info = new ADInfo();
										// The image URL is HttpUtils.SERVER followed by
										// /shop/uploads/slide/ and slide_img; for slide_img
										// "a.jpg" that gives SERVER + "/shop/uploads/slide/a.jpg".
										// The content text is "top-->" plus the index, e.g.
										// "top-->0" for the first slide.
										info.setUrl(HttpUtils.SERVER + "/shop/uploads/slide/"+jsonObject.getString("slide_img"));
										info.setContent("top-->" + i);
										infos.add(info);
									
									
								}
								// 设置循环视图信息
								mAdView.setImageResources(infos, mAdCycleViewListener);
							} else {
								String errdesc = status.getString("message");
								Toast.makeText(C0_FenLeiActivity.this, errdesc,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					// Unlike the category error listeners, this one writes no log and only shows
					// the retry toast.
					public void onErrorResponse(VolleyError error) {
						RequestDailog.closeDialog();
						Toast.makeText(C0_FenLeiActivity.this,"网络连接失败，请重试",Toast.LENGTH_LONG).show();
					}
				});
		mRequestQueue.add(jr);
	}
		/**
		 * Sized to the slide count on each carousel success.
		 */
		private String[] imageUrls;// 第一个左右滑动视图
		// 广告图片轮播点击监听器
		private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {
			// The listener is created with the activity, before onCreate, so it is ready whenever
			// the carousel response arrives. Tapping a slide does nothing, because this body is
			// empty.
			@Override
			public void onImageClick(ADInfo info, int position, View imageView) {
			}

			// Hands loading to the global Universal Image Loader instance, which must already be
			// initialised with a configuration, since that library refuses to display images
			// before initialisation.
			@Override
			public void displayImage(String imageURL, ImageView imageView) {
				ImageLoader.getInstance().displayImage(imageURL, imageView);
			}
		};

		/**
		 * For the back key this returns false without calling super, so the Activity's default
		 * back handling does not start from here and back does not close this screen. Every other
		 * key goes to the base class.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return false;
			}
			return super.onKeyDown(keyCode, event);
		}
		
		/**
		 * Reads the isLoged preference through BaseActivity, and only a stored "1" means logged
		 * in. A missing value is written as "0" and gives false; any other stored value, such as
		 * "0", also gives false, and nothing is written.
		 */
		public boolean isLoged() {
			boolean isLoged = false;
			if(getSharedPreferenceValue("isLoged") != null){
				if (getSharedPreferenceValue("isLoged").equals("1")) {
					isLoged = true;
				}
			}else{
				putSharedPreferenceValue("isLoged", "0");
			}
			return isLoged;
		}

	/**
	 * Stops the queue shared by all nine requests after the base teardown, so its dispatchers take
	 * no further work once the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.stop();
	}
}
