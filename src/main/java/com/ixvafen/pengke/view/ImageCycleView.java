/*
 * Shows a horizontally swiping banner whose pages are ImageViews built on demand by a ViewPager
 * adapter. setImageResources copies the list and installs that adapter. Loading and clicks go to
 * the listener: each page asks displayImage for its entry's URL when the pager creates it, and it
 * reports taps through onImageClick. The pager removes the page's view again when it discards the
 * page.
 */
package com.ixvafen.pengke.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvafen.pengke.data.ADInfo;

import java.util.ArrayList;

/**
 * 轮播图：ViewPager 左右滑动，图片由监听器的 displayImage 加载，点击回调 onImageClick。
 */
public class ImageCycleView extends FrameLayout {

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(ADInfo info, int position, View imageView);
	}

	/**
	 * The frame's only child, added in the constructor to fill it; tests reach it as child 0.
	 */
	private final ViewPager mPager;

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Each call replaces the previous adapter and its pages, so the banner then shows only the new
	 * list.
	 */
	public void setImageResources(ArrayList<ADInfo> list, final ImageCycleViewListener listener) {
		// 拷贝一份，调用方之后再改动列表也不影响已显示的轮播
		final ArrayList<ADInfo> infos = new ArrayList<ADInfo>(list);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return infos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				final ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is captured when the page is created, so a tap reports the
						// entry this page was built for.
						listener.onImageClick(infos.get(position), position, imageView);
					}
				});
				// The page object returned is the view itself, so isViewFromObject can match by
				// identity and destroyItem can remove it directly.
				container.addView(imageView);
				listener.displayImage(infos.get(position).getUrl(), imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
