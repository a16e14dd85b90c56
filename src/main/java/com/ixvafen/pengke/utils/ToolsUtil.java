/*
 * Shows a short toast with the given text in one call.
 */
package com.ixvafen.pengke.utils;

import android.content.Context;
import android.widget.Toast;

public class ToolsUtil {

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
