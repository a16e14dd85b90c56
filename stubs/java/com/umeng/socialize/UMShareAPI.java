// Stand-in for the outside Umeng social-share SDK (com.umeng.socialize); only the members the app calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
	private static final UMShareAPI INSTANCE = new UMShareAPI();

	public static UMShareAPI get(Context context) {
		return INSTANCE;
	}

	/**
	 * Ignores the result here, whereas the SDK passes it on to finish a pending share.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
