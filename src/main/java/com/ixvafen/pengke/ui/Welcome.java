/*
 * Splash screen that waits on a two-second one-shot Timer, then opens IntroActivity or
 * MainActivity and finishes itself. The task runs on the Timer's thread and compares saved
 * preferences with the running app version, and onDestroy cancels the Timer so a task that is
 * still pending never fires.
 */
package com.ixvafen.pengke.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixvafen.pengke.R;
import com.ixvafen.pengke.base.BaseActivity;
import com.ixvafen.pengke.utils.Tools;

import java.util.Timer;
import java.util.TimerTask;

public class Welcome extends BaseActivity {
	private Timer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.ui_welcome);
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				String is_intro = getSharedPreferenceValue("is_intro");
				int version = Tools.getAppVersion(Welcome.this);
				String save_version = getSharedPreferenceValue("version");
				int save_version_int;
				// An empty saved version becomes -1 so parseInt never sees an empty string. The
				// main screen opens only when the intro flag is non-empty and the versions match.
				if (save_version.equals("")) {
					save_version_int = -1;
				} else {
					save_version_int = Integer.parseInt(save_version);
				}
				if (!(is_intro.length() > 0 && version == save_version_int)) {
					Intent intent = new Intent(Welcome.this, IntroActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(Welcome.this, MainActivity.class);
					startActivity(intent);
				}
				finish();
			}
		};
		timer.schedule(task, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
	}
}
