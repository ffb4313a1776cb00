/*
 * Plain data holder for one calendar cell: its date, whether it is today, and which month it
 * belongs to.
 */
package com.tt.expandablecalendar.ui.widget.calendar;

import java.util.Calendar;

/**
 * 日历item模型
 *     Tip:今天isToday=true
 */
public class CalendarItem {
	public static final int MONTH_PRE = 1;
	public static final int MONTH_CURRENT = 0;
	public static final int MONTH_NEXT = 2;
	
	public Calendar calendar;
	public boolean isToday;
	/**
	 * Holds one of the MONTH_* constants.
	 */
	public int monthPos;
	
	public CalendarItem() {
		isToday = false;
	}
	

}
