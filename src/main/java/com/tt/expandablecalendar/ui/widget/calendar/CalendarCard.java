/*
 * Month calendar view. init builds the weekday header and a GridView fed by
 * CalendarGridViewAdapter. Every month switch goes through showMonth, which refills the adapter,
 * reapplies the selection and reports the year and month. mMonth holds the 1st of the shown month
 * and mSelected holds the chosen day. Because init ends with showMonth, a new card opens on
 * today's month with today selected.
 */
package com.tt.expandablecalendar.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevan.medex.patient.model.ScheduleItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * One month: a row of weekday headers above a 7-column grid of 42 days. Changing the month tells
 * the OnCalendarChangeListener; tapping a day selects it (switching to its month if it belongs
 * to the previous or next one) and tells the OnDaySelectListener.
 */
public class CalendarCard extends LinearLayout {
	private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

	private CalendarGridViewAdapter mAdapter;
	/** First day of the month shown. */
	private Calendar mMonth = Calendar.getInstance();
	/**
	 * Replaced by a copy on each tap or setCurrentCalendar, so a caller's Calendar is never shared
	 * with the card.
	 */
	private Calendar mSelected = Calendar.getInstance();
	private OnCalendarChangeListener mOnCalendarChangeListener;
	private CalendarGridViewAdapter.OnDaySelectListener mOnDaySelectListener;

	public interface OnCalendarChangeListener {
		void onCalendarChange(YearAndMonth yearAndMonth);
	}

	public static class YearAndMonth {
		public int year;
		/** 0-based, as Calendar.MONTH */
		public int month;
	}

	public CalendarCard(Context context) {
		super(context);
		init(context);
	}

	public CalendarCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(context);
		for (String day : WEEK_DAYS) {
			TextView tv = new TextView(context);
			tv.setText(day);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xFF666666);
			header.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		// Converts 6 dp to pixels; for example, density 3 gives 18 px.
		int padding = (int) (6 * getResources().getDisplayMetrics().density);
		header.setPadding(0, padding, 0, padding);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
		// bits hold the mode. With AT_MOST the grid takes the height of all its rows.
		GridView grid = new GridView(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// all six weeks, never scrolling
				super.onMeasure(widthMeasureSpec,
						MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
			}
		};
		grid.setNumColumns(7);
		mAdapter = new CalendarGridViewAdapter(context);
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CalendarItem item = mAdapter.getItem(position);
				// A copy, so later changes to mSelected never alter the adapter's cell.
				mSelected = (Calendar) item.calendar.clone();
				// A grey day of a neighbouring month switches to that month. showMonth also marks
				// the selection, so setSelected is needed only in the else branch.
				if (item.monthPos != CalendarItem.MONTH_CURRENT) {
					showMonth(mSelected);
				} else {
					mAdapter.setSelected(mSelected);
				}
				if (mOnDaySelectListener != null) {
					mOnDaySelectListener.onDaySelectListener((Calendar) mSelected.clone());
				}
			}
		});
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		showMonth(mSelected);
	}

	/** Shows the month of cal and tells the OnCalendarChangeListener. */
	private void showMonth(Calendar cal) {
		// clear() before set() leaves no time of day behind, so mMonth is exactly the 1st at
		// midnight.
		mMonth.clear();
		mMonth.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
		mAdapter.setMonth(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH));
		// Reapplied after setMonth so the fresh cells are drawn with the current selection.
		mAdapter.setSelected(mSelected);
		if (mOnCalendarChangeListener != null) {
			YearAndMonth ym = new YearAndMonth();
			ym.year = mMonth.get(Calendar.YEAR);
			ym.month = mMonth.get(Calendar.MONTH);
			mOnCalendarChangeListener.onCalendarChange(ym);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MATCH_PARENT (what CalendarCardView restores after a month change) means the height of
		// the month; a pixel height set by the collapse animation is kept.
		if (getLayoutParams() != null && getLayoutParams().height == LayoutParams.MATCH_PARENT) {
			// UNSPECIFIED lets the card take its full content height, the header plus six rows,
			// instead of the parent's height.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** 上个月 */
	public void toBeforeCalendar() {
		// Steps from mMonth, which is always the 1st, so the result is the 1st of the previous
		// month. The clone leaves mMonth itself for showMonth to reset.
		Calendar cal = (Calendar) mMonth.clone();
		cal.add(Calendar.MONTH, -1);
		showMonth(cal);
	}

	/** 下个月 */
	public void toAfterCalendar() {
		Calendar cal = (Calendar) mMonth.clone();
		cal.add(Calendar.MONTH, 1);
		showMonth(cal);
	}

	/** Selects the day of cal and shows its month. */
	public void setCurrentCalendar(Calendar cal) {
		mSelected = (Calendar) cal.clone();
		showMonth(mSelected);
	}

	/**
	 * Returns the card's own instance, not a copy.
	 */
	public Calendar getSelectedDate() {
		return mSelected;
	}

	public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
		mOnCalendarChangeListener = listener;
	}

	public void setOnDaySelectListener(CalendarGridViewAdapter.OnDaySelectListener listener) {
		mOnDaySelectListener = listener;
	}

	/** Marks the days that have schedule items (keys "yyyy-MM-dd"). */
	public void notifyDataChanged(HashMap<String, ArrayList<ScheduleItem>> data) {
		mAdapter.setScheduleData(data);
	}
}
