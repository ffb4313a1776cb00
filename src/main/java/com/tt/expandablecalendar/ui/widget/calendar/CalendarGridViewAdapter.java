/*
 * Adapter behind CalendarCard's grid. setMonth rebuilds the 42 CalendarItem cells, while
 * setSelected and setScheduleData only swap what getView reads, and each setter then redraws.
 * getView checks month position before today, so today in a grey neighbouring month stays grey.
 * Schedule items are looked up by the cell's "yyyy-MM-dd" key.
 */
package com.tt.expandablecalendar.ui.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milevan.medex.patient.model.ScheduleItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The 42 day cells (6 weeks from Sunday) around one month. Days of other months are grey, today
 * is blue, the selected day has a light background and a day with schedule items a red dot.
 */
public class CalendarGridViewAdapter extends BaseAdapter {
	/**
	 * Six weeks always suffice, because at most 6 leading days plus 31 days is 37.
	 */
	public static final int CELL_COUNT = 42;

	/** 日期点击回调 */
	public interface OnDaySelectListener {
		void onDaySelectListener(Calendar cal);
	}

	/** Same "yyyy-MM-dd" day keys as DateUtil.getFormatDateStr. */
	private final SimpleDateFormat mKeyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	private Context mContext;
	private List<CalendarItem> mItems = new ArrayList<CalendarItem>();
	private Calendar mSelected;
	private HashMap<String, ArrayList<ScheduleItem>> mScheduleData;
	/**
	 * A transparent dot of the same size keeps the day number at the same height in every cell.
	 */
	private GradientDrawable mDot;
	private GradientDrawable mNoDot;

	public CalendarGridViewAdapter(Context context) {
		mContext = context;
		int size = (int) (5 * context.getResources().getDisplayMetrics().density);
		mDot = dot(0xFFF44336, size);
		mNoDot = dot(Color.TRANSPARENT, size);
	}

	private static GradientDrawable dot(int color, int size) {
		GradientDrawable d = new GradientDrawable();
		d.setShape(GradientDrawable.OVAL);
		d.setColor(color);
		d.setSize(size, size);
		// setCompoundDrawables draws with a drawable's bounds, not its intrinsic size, so the
		// bounds must be set here.
		d.setBounds(0, 0, size, size);
		return d;
	}

	/** Fills the cells for month (0-based) of year. */
	void setMonth(int year, int month) {
		Calendar today = Calendar.getInstance();
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(year, month, 1);
		// Backs up to the Sunday that opens the first row. A 1st on a Wednesday (DAY_OF_WEEK 4)
		// moves 1 - 4 = -3 days, and a 1st on a Sunday stays put.
		day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		mItems.clear();
		for (int i = 0; i < CELL_COUNT; i++) {
			CalendarItem item = new CalendarItem();
			item.calendar = (Calendar) day.clone();
			item.isToday = isSameDay(day, today);
			if (day.get(Calendar.MONTH) == month) {
				item.monthPos = CalendarItem.MONTH_CURRENT;
			} else {
				// Outside days in the first row can only be from the previous month; all later
				// outside days are from the next.
				item.monthPos = i < 7 ? CalendarItem.MONTH_PRE : CalendarItem.MONTH_NEXT;
			}
			mItems.add(item);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		notifyDataSetChanged();
	}

	void setSelected(Calendar selected) {
		mSelected = selected;
		notifyDataSetChanged();
	}

	void setScheduleData(HashMap<String, ArrayList<ScheduleItem>> data) {
		mScheduleData = data;
		notifyDataSetChanged();
	}

	/**
	 * Compares year and day of year only, so the time of day is ignored.
	 */
	static boolean isSameDay(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
				&& a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public CalendarItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every property below is set for each position, so a recycled cell keeps no colour or dot
		// from its old day.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(mContext);
			cell.setGravity(Gravity.CENTER);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (40 * mContext.getResources().getDisplayMetrics().density)));
		}
		CalendarItem item = mItems.get(position);
		cell.setText(String.valueOf(item.calendar.get(Calendar.DAY_OF_MONTH)));
		if (item.monthPos != CalendarItem.MONTH_CURRENT) {
			cell.setTextColor(0xFFBBBBBB);
		} else if (item.isToday) {
			cell.setTextColor(0xFF2196F3);
		} else {
			cell.setTextColor(0xFF333333);
		}
		cell.setBackgroundColor(mSelected != null && isSameDay(item.calendar, mSelected)
				? 0xFFBBDEFB : Color.TRANSPARENT);
		// The dot shows whenever the key has an entry, even an empty list.
		ArrayList<ScheduleItem> items = mScheduleData == null ? null
				: mScheduleData.get(mKeyFormat.format(item.calendar.getTime()));
		cell.setCompoundDrawables(null, null, null, items != null ? mDot : mNoDot);
		return cell;
	}
}
