/*
 * Keeps at most one progress dialog at a time in a static field; showing a new one first dismisses
 * the previous one.
 */
package com.ixvafen.pengke.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求等待框，同一时间只显示一个
 */
public class RequestDailog {

	private static ProgressDialog dialog;

	public static void showDialog(Context context, String text) {
		closeDialog();
		dialog = new ProgressDialog(context);
		dialog.setMessage(text);
		dialog.show();
	}

	public static void closeDialog() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (RuntimeException e) {
				// 所在页面已关闭
			}
			// Cleared even when dismiss threw, so the next show starts fresh.
			dialog = null;
		}
	}
}
