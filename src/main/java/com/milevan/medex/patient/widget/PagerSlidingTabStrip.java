/*
 * Horizontal scroll view holding a LinearLayout of TextView tabs built from a ViewPager's adapter.
 * setViewPager builds the tabs and registers a single page listener. Both the initial page and
 * later page changes go through select, which restyles the tabs, scrolls the chosen one toward the
 * centre and redraws so onDraw underlines the tab at the same index. The pager must already have
 * its adapter when setViewPager is called, and only that call builds tabs, so a later change in
 * the page count is not reflected.
 */
package com.milevan.medex.patient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs, one per page of a ViewPager, titled by the adapter's getPageTitle.
 * The selected tab has coloured bold text and an underline.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private static final int COLOR_SELECTED = 0xFF2196F3;
	private static final int COLOR_NORMAL = 0xFF666666;

	private LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * Index of the tab that is styled and underlined; onDraw reads it.
	 */
	private int selected;
	private final Paint linePaint = new Paint();
	private float density;

	/**
	 * Held in a field so that the same instance can be removed when another pager is set.
	 */
	private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			select(position);
		}
	};

	public PagerSlidingTabStrip(Context context) {
		super(context);
		init(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		density = getResources().getDisplayMetrics().density;
		// Stretches the tab row to the strip's width when the tabs are narrower, so their weights
		// can share the spare space.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		// ViewGroups skip onDraw by default; clearing that flag lets the underline paint.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linePaint.setColor(COLOR_SELECTED);
	}

	/** Builds one tab per page of the pager's current adapter and follows its page changes. */
	public void setViewPager(ViewPager pager) {
		if (this.pager != null) {
			// Detaching from the old pager stops its page changes from restyling these tabs.
			this.pager.removeOnPageChangeListener(pageListener);
		}
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// 12 dp of side padding, converted to pixels.
		int padding = (int) (12 * density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Wrap-content width plus weight: tabs share any spare width, and scroll when too wide.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
		}
		// Styles and scrolls for the page already shown, since onPageSelected fires only on a
		// change.
		select(pager.getCurrentItem());
	}

	/**
	 * Records the index, recolours and bolds only that tab, and scrolls it toward the centre.
	 */
	private void select(int position) {
		selected = position;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
			tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
		}
		View tab = tabsContainer.getChildAt(position);
		// getChildAt gives null for an out-of-range index, such as page 0 of an empty adapter. For
		// a tab at left 300 and 100 wide in a 400-wide strip the scroll target is 150;
		// HorizontalScrollView clamps out-of-range targets.
		if (tab != null) {
			// Centre the selected tab when the row is wider than the strip.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
		// Needed so that onDraw moves the underline to the new tab.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Tab left and right are container coordinates, which match the scrolled canvas, so the
		// line moves with the tabs.
		View tab = tabsContainer.getChildAt(selected);
		if (tab != null) {
			int height = getHeight();
			// A 2 dp line along the strip's bottom edge, as wide as the selected tab.
			canvas.drawRect(tab.getLeft(), height - 2 * density, tab.getRight(), height, linePaint);
		}
	}
}
