/*
 * Builds a new options object on each call: the logo drawable while loading, for empty URIs and on
 * failure, with memory and disk caching enabled.
 */
package com.ixvafen.pengke.utils;

import com.ixvafen.pengke.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {

	public static DisplayImageOptions getOpstion() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.logo)
				.showImageForEmptyUri(R.drawable.logo)
				.showImageOnFail(R.drawable.logo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
