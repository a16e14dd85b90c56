/*
 * ListView that reports a downward drag from the very top as a refresh, and a tap on its footer as
 * a load-more, both through the listener. The footer exists from construction but stays hidden and
 * does nothing until setPullLoadEnable(true). stopLoadMore puts back the footer's label after a
 * load.
 */
package com.ixvafen.pengke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击底部加载更多的 ListView
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int PULL_DISTANCE = 50;

	private IXListViewListener mListener;
	private boolean mPullLoadEnable;
	private final TextView mFooter;
	/**
	 * Y of the last ACTION_DOWN, or -1 while no gesture is tracked.
	 */
	private float mDownY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooter = new TextView(context);
		mFooter.setText("加载更多");
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, 30, 0, 30);
		mFooter.setVisibility(View.GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPullLoadEnable && mListener != null) {
					mFooter.setText("正在加载…");
					mListener.onLoadMore();
				}
			}
		});
		// Added as not selectable, so list item clicks do not treat it as a row; it handles its
		// own click.
		addFooterView(mFooter, null, false);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		// 没有下拉头，无需复位
	}

	public void stopLoadMore() {
		mFooter.setText("加载更多");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// A refresh needs a tracked down, more than 50 pixels of downward travel and the list
			// at its top; e.g. down at 100 and up at 160 travels 60 and fires.
			if (mDownY >= 0 && ev.getY() - mDownY > PULL_DISTANCE && isAtTop() && mListener != null) {
				mListener.onRefresh();
			}
			mDownY = -1;
			break;
		}
		// Every event still reaches the ListView, so the same drag also scrolls normally.
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtTop() {
		// An empty list counts as at the top; otherwise the first row must be at position 0 and
		// not scrolled above the top padding.
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}
}
