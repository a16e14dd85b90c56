/*
 * Serves as the settings menu that routes each row to another screen. The personal-info and
 * shipping-address rows open their screens only when isLoged reports a stored "isLoged" of "1",
 * and otherwise open E2_LoginActivity. The logout text asks for confirmation in a CustomDialog
 * before it resets the stored login state and closes the menu.
 */
package com.ixvafen.pengke.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.view.CustomDialog;

public class E1_SheZhiActivity extends BaseActivity {
	private ImageView im_setback, im_shezhi;
	private RelativeLayout rl_tuisongshezhi,
			rl_gerenxinxi, rl_shouhuodizhi,
			rl_guanyuchengziquan, rl_qingchuhuancun;
	private TextView tv_tuichu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_e1_shezhi);
		initView();
	}

	private void initView() {
		im_setback = (ImageView) findViewById(R.id.im_setback);
		rl_shouhuodizhi = (RelativeLayout) findViewById(R.id.rl_shouhuodizhi);
		tv_tuichu = (TextView) findViewById(R.id.tv_tuichu);
		rl_gerenxinxi = (RelativeLayout) findViewById(R.id.rl_gerenxinxi);
		rl_guanyuchengziquan = (RelativeLayout) findViewById(R.id.rl_guanyuchengziquan);
		rl_qingchuhuancun = (RelativeLayout) findViewById(R.id.rl_qingchuhuancun);
		rl_tuisongshezhi = (RelativeLayout) findViewById(R.id.rl_tuisongshezhi);
		setListener(im_setback, rl_shouhuodizhi, tv_tuichu, rl_gerenxinxi,
				rl_guanyuchengziquan, rl_qingchuhuancun,rl_tuisongshezhi);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_gerenxinxi:
			// Checked on every tap, so a login finished on E2_LoginActivity takes effect the next
			// time the row is tapped, with no need to reopen this screen.
			if (isLoged()) {
				Intent itziliao = new Intent();
				itziliao.setClass(E1_SheZhiActivity.this,
						E3_WoDeZiLiaoActivity.class);
				startActivity(itziliao);
			} else {
				Intent itdl = new Intent();
				itdl.setClass(E1_SheZhiActivity.this, E2_LoginActivity.class);
				startActivity(itdl);
			}

			break;
		case R.id.rl_shouhuodizhi:
			if (isLoged()) {
				Intent itdizhi = new Intent();
				itdizhi.setClass(E1_SheZhiActivity.this,
						E5_ShouHuoDiZhiActivity.class);
				startActivity(itdizhi);
			} else {
				Intent itdl = new Intent();
				itdl.setClass(E1_SheZhiActivity.this, E2_LoginActivity.class);
				startActivity(itdl);
			}

			break;
		case R.id.im_setback:
			finish();
			break;
		// Push settings, clear cache and about open without a login check.
		case R.id.rl_tuisongshezhi:
			Intent tuisonintet = new Intent();
			tuisonintet.setClass(E1_SheZhiActivity.this, E13TuiSongSetActivity.class);
			startActivity(tuisonintet);
			break;
		case R.id.rl_qingchuhuancun:
			Intent itqhc = new Intent();
			itqhc.setClass(E1_SheZhiActivity.this,E12QingHuanCunActivity.class);
			startActivity(itqhc);
			break;
		case R.id.rl_guanyuchengziquan:
			Intent itguanyu = new Intent();
			itguanyu.setClass(E1_SheZhiActivity.this,E11AboutUsActivity.class);
			startActivity(itguanyu);
			break;
		case R.id.tv_tuichu:
			// The dialog only collects the choice; nothing changes until the positive button is
			// pressed.
			final CustomDialog.Builder builder = new CustomDialog.Builder(E1_SheZhiActivity.this);
			builder.setMessage("确定退出？");
			builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 注销登录状态并关闭当前页面
					dialog.dismiss();
					// Logout overwrites the stored display name with the sign-in prompt and sets
					// "isLoged" to "0", which makes isLoged return false from then on.
					putSharedPreferenceValue("name", "请登录");
					putSharedPreferenceValue("isLoged", "0");
					finish();
					}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					// 取消弹出框
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;
		}
	}
    
    /**
     * Returns true only for a stored value of exactly "1". A missing value is written as "0" so
     * later reads find it set, and any other value, such as "0" or "true", returns false.
     */
    public boolean isLoged() {
		boolean logFlag = false;
		if (getSharedPreferenceValue("isLoged") != null) {
			if(getSharedPreferenceValue("isLoged").equals("1")) {
				logFlag = true;
			}
		}else{
			putSharedPreferenceValue("isLoged", "0");
		}
		return logFlag;
	}
}
