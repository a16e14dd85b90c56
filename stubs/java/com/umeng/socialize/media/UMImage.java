// Stand-in for the outside Umeng social-share SDK (com.umeng.socialize); only the members the app calls.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	/**
	 * Keeps neither argument here.
	 */
	public UMImage(Context context, int resId) {
	}
}
