/*
 * Application subclass that initialises the shared ImageLoader singleton with the default
 * configuration once, at process start, before any activity or adapter can ask it to display an
 * image.
 */
package com.ixvafen.pengke;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class PengKeApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		// ImageLoader 必须先初始化，否则 displayImage 会抛异常
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
