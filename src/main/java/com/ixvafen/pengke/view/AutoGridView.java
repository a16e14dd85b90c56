/*
 * GridView that asks to be as tall as all its rows, so a scrolling parent lays out every row.
 */
package com.ixvafen.pengke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 在滚动页面里显示全部行的 GridView
 */
public class AutoGridView extends GridView {

	public AutoGridView(Context context) {
		super(context);
	}

	public AutoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size a MeasureSpec holds; AT_MOST allows full content
		// height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
