/*
 * FrameLayout holding a ViewPager with a row of dot views over its bottom centre.
 * setImageResources builds one ImageView and one dot per URL, has the listener load each image,
 * and gives the pager an adapter over that list; page changes set the dots' opacity.
 * startImageCycle schedules a self-repeating Runnable on the view's Handler that steps to the next
 * page and wraps to the first. Detaching from the window cancels it.
 */
package com.milevan.medex.patient.wxapi.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 图片轮播: a ViewPager of images with a row of dots, advancing every few seconds once
 * startImageCycle is called. The listener loads each image and hears taps.
 */
public class ImageCycleView extends FrameLayout {
	/**
	 * Milliseconds between automatic page changes.
	 */
	private static final long CYCLE_DELAY = 3000;

	private ViewPager mPager;
	private LinearLayout mDots;
	/**
	 * Replaced rather than cleared by setImageResources, so an older adapter keeps its own list.
	 */
	private ArrayList<ImageView> mImageViews = new ArrayList<ImageView>();
	private Handler mHandler = new Handler();
	private float mDensity;

	private final Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			int count = mImageViews.size();
			// With one image or none there is nothing to advance. Otherwise it wraps: page 2 of 3
			// goes to (2+1)%3 = 0.
			if (count > 1) {
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
			}
			// Reposts itself every time, so the cycle runs until removeCallbacks.
			mHandler.postDelayed(this, CYCLE_DELAY);
		}
	};

	public interface ImageCycleViewListener {
		void displayImage(String imageURL, ImageView imageView);

		void onImageClick(int position, View imageView);
	}

	public ImageCycleView(Context context) {
		super(context);
		init(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mDensity = getResources().getDisplayMetrics().density;
		mPager = new ViewPager(context);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDots = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Dots sit 8 dp above the bottom edge.
		lp.bottomMargin = (int) (8 * mDensity);
		addView(mDots, lp);
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	/**
	 * One page per URL (its description becomes the image's content description). The listener
	 * loads each image and is told the position of a tapped one.
	 */
	public void setImageResources(ArrayList<String> imageDescList, ArrayList<String> imageUrlList,
			final ImageCycleViewListener listener) {
		mImageViews = new ArrayList<ImageView>();
		mDots.removeAllViews();
		// Dots are 6 dp across with 3 dp on each side, so their centres sit 12 dp apart.
		int size = (int) (6 * mDensity);
		for (int i = 0; i < imageUrlList.size(); i++) {
			final int position = i;
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// imageDescList is read at the same index, so it needs at least as many entries as
			// imageUrlList.
			iv.setContentDescription(imageDescList.get(i));
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(position, v);
				}
			});
			// The listener is called once per image here, not when its page appears.
			listener.displayImage(imageUrlList.get(i), iv);
			mImageViews.add(iv);

			View dot = new View(getContext());
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(Color.WHITE);
			dot.setBackgroundDrawable(circle);
			LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
			dotLp.leftMargin = dotLp.rightMargin = size / 2;
			mDots.addView(dot, dotLp);
		}
		// The adapter captures this list, so a later setImageResources call builds a new adapter
		// rather than changing this one.
		final ArrayList<ImageView> views = mImageViews;
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is the prebuilt ImageView itself, added when needed and removed again
				// in destroyItem.
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Marks the dot of the page now shown, since onPageSelected fires only on a change.
		showDot(mPager.getCurrentItem());
	}

	/** Advances to the next image every few seconds until the view leaves the window. */
	public void startImageCycle() {
		// Removing first means repeated calls leave a single pending task, not several running at
		// once.
		mHandler.removeCallbacks(mCycleTask);
		mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
	}

	private void showDot(int position) {
		for (int i = 0; i < mDots.getChildCount(); i++) {
			// The selected dot is fully opaque; the others are at 40%.
			mDots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the repeating post once the view is gone; startImageCycle must be called again
		// after reattaching.
		mHandler.removeCallbacks(mCycleTask);
		super.onDetachedFromWindow();
	}
}
