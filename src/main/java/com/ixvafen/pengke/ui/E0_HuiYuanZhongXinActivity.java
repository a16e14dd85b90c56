/*
 * Member hub that refreshes the nickname and points from stored preferences every time it resumes,
 * and turns each entry tap into a target screen. The login state is the stored isLoged value;
 * entries other than settings are redirected to the login screen while logged out, and tapping the
 * name acts only when logged out.
 */
package com.ixvafen.pengke.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseActivity;

/**
 * 会员中心（第5个标签）：昵称和积分，未登录时显示“请登录”；各入口中除设置外都需要登录。
 */
public class E0_HuiYuanZhongXinActivity extends BaseActivity {

	private TextView tv_huiyuanname, tv_huiyuanjifen;
	private TextView tv_shezhi, tv_wodexiaoxi, tv_shouhuodizhi, tv_wodeshoucang,
			tv_jifenshangcheng, tv_wodeqiandao, tv_wodelipin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e0_huiyuanzhongxin);
		initView();
	}

	public void initView() {
		tv_huiyuanname = (TextView) findViewById(R.id.tv_huiyuanname);
		tv_huiyuanjifen = (TextView) findViewById(R.id.tv_huiyuanjifen);
		tv_shezhi = (TextView) findViewById(R.id.tv_shezhi);
		tv_wodexiaoxi = (TextView) findViewById(R.id.tv_wodexiaoxi);
		tv_shouhuodizhi = (TextView) findViewById(R.id.tv_shouhuodizhi);
		tv_wodeshoucang = (TextView) findViewById(R.id.tv_wodeshoucang);
		tv_jifenshangcheng = (TextView) findViewById(R.id.tv_jifenshangcheng);
		tv_wodeqiandao = (TextView) findViewById(R.id.tv_wodeqiandao);
		tv_wodelipin = (TextView) findViewById(R.id.tv_wodelipin);
		setListener(tv_huiyuanname, tv_shezhi, tv_wodexiaoxi, tv_shouhuodizhi,
				tv_wodeshoucang, tv_jifenshangcheng, tv_wodeqiandao, tv_wodelipin);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页都重新读取，登录返回后立即显示
		if (isLoged()) {
			tv_huiyuanname.setText(getSharedPreferenceValue("member_nickname"));
			tv_huiyuanjifen.setText(getSharedPreferenceValue("member_point") + "积分");
		} else {
			tv_huiyuanname.setText("请登录");
			tv_huiyuanjifen.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Class<?> target = null;
		switch (v.getId()) {
		// When logged in, target stays null and tapping the name does nothing.
		case R.id.tv_huiyuanname:
			if (!isLoged()) {
				target = E2_LoginActivity.class;
			}
			break;
		case R.id.tv_shezhi:
			target = E1_SheZhiActivity.class;
			break;
		case R.id.tv_wodexiaoxi:
			target = E4_WoDeXiaoXiActivity.class;
			break;
		case R.id.tv_shouhuodizhi:
			target = E5_ShouHuoDiZhiActivity.class;
			break;
		case R.id.tv_wodeshoucang:
			target = E6_WoDeShouCangActivity.class;
			break;
		case R.id.tv_jifenshangcheng:
			target = E7_JiFenShangChengActivity.class;
			break;
		case R.id.tv_wodeqiandao:
			target = E9_WoDeQianDaoActivity.class;
			break;
		case R.id.tv_wodelipin:
			target = E10_WoDeLiPinActivity.class;
			break;
		}
		// Ids not handled above leave target null and the click is ignored.
		if (target == null) {
			return;
		}
		// 除设置外，未登录时都先去登录
		if (target != E1_SheZhiActivity.class && !isLoged()) {
			target = E2_LoginActivity.class;
		}
		Intent intent = new Intent();
		intent.setClass(E0_HuiYuanZhongXinActivity.this, target);
		startActivity(intent);
	}

	/**
	 * Logged in only when isLoged is exactly "1"; a missing key reads as empty and counts as
	 * logged out.
	 */
	public boolean isLoged() {
		return getSharedPreferenceValue("isLoged").equals("1");
	}
}
