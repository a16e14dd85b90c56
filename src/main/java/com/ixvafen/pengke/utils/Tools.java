/*
 * Logs under the "pengke" tag and reads the app's version code.
 */
package com.ixvafen.pengke.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Tools {

	public static void Log(String msg) {
		android.util.Log.i("pengke", msg);
	}

	/** 清单里的 versionCode */
	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails the version is reported as 1.
			return 1;
		}
	}
}
