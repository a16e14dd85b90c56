// Stand-in for the outside Umeng social-share SDK (com.umeng.socialize); only the members the app calls.
package com.umeng.socialize.media;

public class UMWeb {
	/**
	 * Stores nothing here, and the setters below ignore their values too.
	 */
	public UMWeb(String url) {
	}

	public void setTitle(String title) {
	}

	public void setDescription(String description) {
	}

	public void setThumb(UMImage thumb) {
	}
}
