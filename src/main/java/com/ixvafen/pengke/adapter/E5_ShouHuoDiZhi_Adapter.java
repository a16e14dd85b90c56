/*
 * Shows a list of delivery address maps as rows with a default marker, name, phone and full
 * address, and turns taps into actions. Tapping the marker sends a set-default request and tapping
 * the delete icon sends a delete request. Both are GET calls whose parameters are JSON built
 * around the row's address_id, queued on the static Volley queue. When a reply has succeed equal
 * to "1", each request passes the row position to the host's SetZhuangTai callback. Tapping the
 * rest of the row opens the address editor with that row's fields as extras.
 */
package com.ixvafen.pengke.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixvafen.pengke.R;
import com.ixvafen.pengke.ui.E5_1_AddAdressActivity;
import com.ixvafen.pengke.utils.HttpUtils;
import com.ixvafen.pengke.utils.JsonUtils;
import com.ixvafen.pengke.utils.Tools;
import com.ixvafen.pengke.view.RequestDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class E5_ShouHuoDiZhi_Adapter extends BaseAdapter {

	private static RequestQueue mRequestQueue;
	private Context context;
	int count;
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();

	public E5_ShouHuoDiZhi_Adapter(Context context,
			List<Map<String, String>> data, SetZhuangTai list) {
		this.context = context;
		// The caller's list is kept by reference, not copied, so changes the caller makes show up
		// once notifyDataSetChanged is called.
		this.data = data;
		refresh = list;
		// The adapters share one request queue, created by the first one and used by both the
		// delete and set-default requests, as the list builds a new adapter on every load.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
	};

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated once and its child views are kept in a ViewHolder tag. Recycled
		// rows reuse that holder, so findViewById runs only when a row is created.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.e5_shouhuodizhilistitem, null);
			holder.im_morenaddress = (ImageView) convertView
					.findViewById(R.id.im_morenaddress);
			holder.im_deladdress = (ImageView) convertView
					.findViewById(R.id.im_deladdress);
			holder.tv_shouhuoname = (TextView) convertView
					.findViewById(R.id.tv_shouhuoname);
			holder.tv_mobile = (TextView) convertView
					.findViewById(R.id.tv_mobile);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.ll_shouhuolayout = (LinearLayout) convertView
					.findViewById(R.id.ll_shouhuolayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only "1" switches the icon to the selected image; other rows, recycled ones too, get the
		// plain circle. A missing is_default key throws here, because equals is called on the map value.
		if (data.get(position).get("is_default").equals("1")) {
			holder.im_morenaddress.setImageResource(R.drawable.yuanquanxuan);
		} else {
			holder.im_morenaddress.setImageResource(R.drawable.yuanquan);
		}
		holder.tv_shouhuoname.setText("姓名：" + data.get(position).get("consignee"));
		holder.tv_mobile.setText("手机号码：" + data.get(position).get("mobile"));
		// The four parts are joined with no separator, and Java string concatenation turns a
		// missing key into the text "null". For example, "A", "B", "C" and "12" show as
		// "地址：ABC12".
		holder.tv_address.setText("地址：" + data.get(position).get("province_name")
				+ data.get(position).get("city_name")
				+ data.get(position).get("area_name")
				+ data.get(position).get("address"));

		// The anonymous listeners below need a final reference, so the holder is copied into one.
		final ViewHolder holder1 = holder;
		holder.im_morenaddress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The map is read when the tap happens, so it uses whatever the list holds at this
				// index at that moment.
				SheZhiMoRen(data.get(position).get("address_id"), holder1,
						position);
			}
		});

		holder.im_deladdress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DeleteAddress(data.get(position).get("address_id"), position);
			}
		});

		holder.ll_shouhuolayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到详细设置地址页面，
				Intent intent_to_changeAddress = new Intent(context,E5_1_AddAdressActivity.class);
				// area_info joins the three region names with no separator. The province, city and
				// area codes travel separately as sheng_id, city_id and area_id, and "change" is a
				// fixed marker extra.
				intent_to_changeAddress.putExtra("true_name", data.get(position).get("consignee"));
				intent_to_changeAddress.putExtra("mob_phone", data.get(position).get("mobile"));
				intent_to_changeAddress.putExtra("area_info",data.get(position).get("province_name")
										+ data.get(position).get("city_name")
										+ data.get(position).get("area_name"));
				intent_to_changeAddress.putExtra("address", data.get(position).get("address"));
				intent_to_changeAddress.putExtra("address_id", data.get(position).get("address_id"));
				intent_to_changeAddress.putExtra("sheng_id", data.get(position).get("province"));
				intent_to_changeAddress.putExtra("city_id", data.get(position).get("city"));
				intent_to_changeAddress.putExtra("area_id", data.get(position).get("area"));
				intent_to_changeAddress.putExtra("area", data.get(position).get("area_name"));
				intent_to_changeAddress.putExtra("change", "change");
				context.startActivity(intent_to_changeAddress);
				
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView im_morenaddress;
		ImageView im_deladdress;
		TextView tv_shouhuoname;
		TextView tv_mobile;
		TextView tv_address;
		LinearLayout ll_shouhuolayout;
	}

	// 删除收货地址
	public void DeleteAddress(String address_id, final int position) {
		// The only parameter is address_id. JsonUtils turns it into JSON and
		// HttpUtils.url_deladdress builds the request URL from that; the GET has no body.
		Map<String, String> map = new HashMap<String, String>();
		map.put("address_id", address_id);
		String json = JsonUtils.toJson(map);
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_deladdress(json), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The progress dialog is closed first, on both the success and error
						// paths, before the reply is read.
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							// Only succeed equal to "1" counts as done; any other value shows the
							// server's errdesc. If status, succeed or errdesc is missing, a
							// JSONException is thrown and only printed, so the user sees no
							// message.
							if (status.getString("succeed").equals("1")) {
								Toast.makeText(context, "收货地址删除成功！",
										Toast.LENGTH_LONG).show();
								// A delete reports through the same MoRenState callback as
								// set-default, passing the deleted row's position. The adapter
								// does not remove anything from data itself.
								refresh.MoRenState(position);

							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(context, errdesc,
										Toast.LENGTH_LONG).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Connection failures, timeouts and HTTP error codes all end here with the
						// same generic message.
						RequestDailog.closeDialog();
						Tools.Log("ErrorResponse=" + error.getMessage());
						Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_LONG)
								.show();
					}
				});
		mRequestQueue.add(jr);
	}

	// 设置默认状态
	public void SheZhiMoRen(String address_id, final ViewHolder holder,
			final int position) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("address_id", address_id);
		// is_default is always sent as "1", so this request can mark an address as default but
		// never clear it.
		map.put("is_default", "1");
		String json = JsonUtils.toJson(map);
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET,
				HttpUtils.url_updateaddress(json), null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						RequestDailog.closeDialog();
						try {
							JSONObject status = response.getJSONObject("status");
							if (status.getString("succeed").equals("1")) {
								Toast.makeText(context, "默认地址设置成功！",
										Toast.LENGTH_LONG).show();
								// The host is told first. Then the icon in the holder captured at
								// tap time is switched to the selected image, without waiting for
								// a rebind.
								refresh.MoRenState(position);
								holder.im_morenaddress
										.setImageResource(R.drawable.yuanquanxuan);
							} else {
								String errdesc = status.getString("errdesc");
								Toast.makeText(context, errdesc,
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
						Tools.Log("ErrorResponse=" + error.getMessage());
						Toast.makeText(context, "网络连接失败，请重试", Toast.LENGTH_LONG)
								.show();
					}
				});
		mRequestQueue.add(jr);
	}

	/**
	 * The host callback given to the constructor. Both the delete and set-default success paths
	 * call it with a row position.
	 */
	private SetZhuangTai refresh;

	public interface SetZhuangTai {
		void MoRenState(int refresh);
	}

}
