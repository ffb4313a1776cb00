package com.milevan.medex.patient;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevan.medex.patient.activity.DoctorBaseInfoActivity;
import com.milevan.medex.patient.activity.MainActivity;
import com.milevan.medex.patient.activity.MessageActivity;
import com.milevan.medex.patient.activity.MyDoctorActivity;
import com.milevan.medex.patient.activity.PersonalCenterActivity;
import com.milevan.medex.patient.activity.ScheduleActivity;
import com.milevan.medex.patient.util.DateUtil;
import com.tt.expandablecalendar.ui.widget.calendar.CalendarCard;
import com.tt.expandablecalendar.ui.widget.calendar.CalendarItem;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The schedule, message and my-doctor jobs, and the date rules the schedule rests on. */
public class ScheduleMessageDoctorJobsTest extends StandInTestBase {

	/**
	 * Counts the answered schedule requests; the test expects 1 after opening, 2 after the next
	 * month and 3 after returning to today.
	 */
	private long scheduleCalls() {
		return serverLog.stream().filter(l -> l.contains("method=mbl_get_user_schedule -> 200")).count();
	}

	@Test
	public void scheduleMarksDaysListsADayAndReloadsOnMonthChange() {
		logIn();
		Activity schedule = follow(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.myschedule,
				ScheduleActivity.class);
		waitFor(() -> "没有事项".equals(text(view(schedule), R.id.emptyview)));
		GridView grid = (GridView) ((CalendarCard) schedule.findViewById(R.id.widget_common_calendar_view_calendarcard)).getChildAt(1);
		List<String> marked = new ArrayList<>();
		int day12 = -1;
		for (int i = 0; i < grid.getCount(); i++) {
			TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
			// A day counts as marked when its bottom compound drawable (index 3) has a non-zero
			// colour.
			if (((GradientDrawable) cell.getCompoundDrawables()[3]).getColor().getDefaultColor() != 0) {
				marked.add(cell.getText().toString());
			}
			// The grid also holds days of the neighbouring months; the MONTH_CURRENT check keeps
			// only this month's 12th, whose position the click below needs.
			CalendarItem item = (CalendarItem) grid.getItemAtPosition(i);
			if (item.monthPos == CalendarItem.MONTH_CURRENT && item.calendar.get(Calendar.DAY_OF_MONTH) == 12) {
				day12 = i;
			}
		}
		assertEquals(Arrays.asList("5", "12", "20", "26"), marked);

		grid.performItemClick(null, day12, day12);
		waitFor(() -> find(view(schedule), "腰椎MRI复查") != null);
		assertNotNull(find(view(schedule), "10:00 - 10:30"));

		// Calendar rolls December into January of the next year, and the +1 turns its 0-based
		// month into the number the heading shows.
		Calendar month = Calendar.getInstance();
		month.add(Calendar.MONTH, 1);
		schedule.findViewById(R.id.widget_common_calendar_view_right).performClick();
		assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月",
				text(view(schedule), R.id.widget_common_calendar_view_date));
		waitFor(() -> scheduleCalls() == 2);

		// 今天 selects today again: after its load the list shows today's items, not the 12th's
		boolean today12 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 12;
		// Today may itself be the 12th, so whether the item should be listed is computed from
		// today's day of month.
		schedule.findViewById(R.id.widget_common_calendar_view_back).performClick();
		waitFor(() -> scheduleCalls() == 3 && today12 == (find(view(schedule), "腰椎MRI复查") != null));
	}

	@Test
	public void messageCentreListsTheMessages() {
		logIn();
		Activity messages = follow(Robolectric.buildActivity(PersonalCenterActivity.class).setup().get(),
				R.id.layout_message_center, MessageActivity.class);
		// Only the first message is waited for; the rest are checked at once, so they must come
		// with the same load.
		waitFor(() -> find(view(messages), "王建国医生提醒您：术后一个月请按时复诊。") != null);
		assertNotNull(find(view(messages), "您的腰椎MRI检查报告已出，请登录查看。"));
		assertNotNull(find(view(messages), "2026-11-25 09:00"));
	}

	@Test
	public void myDoctorsOpenTheirBaseInfo() {
		logIn();
		Activity doctors = follow(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.mydoctor,
				MyDoctorActivity.class);
		ListView list = doctors.findViewById(R.id.lv);
		waitFor(() -> find(list, "王建国") != null);
		assertEquals(1, list.getCount());
		assertNotNull(find(list, "主任医师"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		View info = view(next(doctors, DoctorBaseInfoActivity.class));
		for (String field : new String[] {"医生姓名：王建国", "类型：医生", "所属医院：浙江大学医学院附属第一医院", "所属科室：骨科",
				"职称：主任医师", "专长：脊柱外科,关节置换", "简介：从事骨科临床工作二十余年，擅长脊柱微创手术。"}) {
			// The expected text doubles as the failure message, so a missing field names itself.
			assertNotNull(field, find(info, field));
		}
	}

	@Test
	public void scheduleDateRules() {
		Calendar leapDay = Calendar.getInstance();
		// clear() also zeroes the time of day, so the millisecond comparison below matches a
		// date-only parse.
		leapDay.clear();
		leapDay.set(2024, Calendar.FEBRUARY, 29);
		assertEquals("2024-02-29", DateUtil.getFormatDateStr(leapDay));
		// This overload takes a 1-based month, 2 for February, whereas Calendar.FEBRUARY is 1.
		assertEquals("2024-02-29", DateUtil.getFormatDateStr(2024, 2, 29));
		assertEquals("2025-03-05", DateUtil.getFormatDateStr(2025, 3, 5));
		// Parsing must give local midnight, the same instant as the cleared Calendar.
		assertEquals(leapDay.getTimeInMillis(), DateUtil.getMillisOfDateStr("2024-02-29"));

		assertEquals(29, DateUtil.getMonthDaysCount(2024, 2));
		assertEquals(28, DateUtil.getMonthDaysCount(2023, 2));
		assertEquals(30, DateUtil.getMonthDaysCount(2025, 4));
		assertEquals(31, DateUtil.getMonthDaysCount(2025, 12));

		// the last millisecond of a month, as the schedule request ends it, falls on its last day
		Calendar end = Calendar.getInstance();
		// Worked: midnight on the first of a month minus 1 ms is 23:59:59.999 on the previous day,
		// so here the last day of the previous year.
		end.setTimeInMillis(DateUtil.getMillisOfDateStr(DateUtil.getFormatDateStr(2025, 1, 1)) - 1);
		assertEquals("2024-12-31", DateUtil.getFormatDateStr(end));
	}
}
