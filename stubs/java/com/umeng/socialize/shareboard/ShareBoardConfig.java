// Stand-in for the outside Umeng social-share SDK (com.umeng.socialize); only the members the app calls.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
	public static final int BG_SHAPE_NONE = 0;

	/**
	 * The shape is ignored here.
	 */
	public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
		return this;
	}
}
