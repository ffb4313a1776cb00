/*
 * Shows a patient's schedule as a calendar above a list of one day's items. Loading a month posts
 * a query for the span from the month's first millisecond to its last. The returned items are
 * grouped by their start-date string into monthScheduleData, and that map is handed to the
 * calendar view before the list is refreshed for the selected day. The current month loads on each
 * onStart, and another month loads whenever the calendar's month changes. Picking a day only reads
 * the cached map and sends no request. Each load shows a progress dialog, which both the response
 * and the error listener hide.
 */
package com.milevan.medex.patient.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.ResponseData;
import com.milevan.medex.patient.model.ScheduleData;
import com.milevan.medex.patient.model.ScheduleItem;
import com.milevan.medex.patient.request.GsonPostRequest;
import com.milevan.medex.patient.response.GetScheduleItemResponse;
import com.milevan.medex.patient.util.DateUtil;
import com.milevan.medex.patient.widget.PatientScheduleListAdapter;
import com.tt.expandablecalendar.ui.widget.calendar.CalendarCard;
import com.tt.expandablecalendar.ui.widget.calendar.CalendarCardView;
import com.tt.expandablecalendar.ui.widget.calendar.CalendarGridViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ScheduleFragment extends BaseFragment {

    RequestQueue mQueue;
    BaseApplication mApplication = BaseApplication.getInstance();


    Toolbar mToolbar;
    ActionBarDrawerToggle mDrawerToggle;
    ListView scheduleLv;
    TextView emptyView;
    private CalendarCardView mCalendarCardView;

    /**
     * Captured once, when the fragment is created. onStart always reloads this month, whatever
     * month the calendar is showing.
     */
    Calendar cal = Calendar.getInstance();
    /**
     * Backing list of the adapter. It is refilled in place from a map entry, so edits to it never
     * touch the lists stored in monthScheduleData.
     */
    ArrayList<ScheduleItem> scheduleLvData = new ArrayList<ScheduleItem>();
    /**
     * Keys come from DateUtil.getFormatDateStr for one day. A month load puts its days that have
     * items and removes those that have none, so days of other months stay here.
     */
    HashMap<String, ArrayList<ScheduleItem>> monthScheduleData = new HashMap<String, ArrayList<ScheduleItem>>();
    /**
     * Stays null until onCreateView runs, so updateDayScheduleList must not be called before that.
     */
    PatientScheduleListAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_schedule, container, false);
        mCalendarCardView = (CalendarCardView) rootView.findViewById(R.id.cal);
        // Starts the calendar on today's date. This matches cal, which was also taken from the
        // clock when the fragment was created.
        mCalendarCardView.setCurrentDate(Calendar.getInstance());
        mCalendarCardView.setOnDaySelectListener(new CalendarGridViewAdapter.OnDaySelectListener() {

            @Override
            public void onDaySelectListener(Calendar cal) {
                updateDayScheduleList(cal);
            }
        });
        mCalendarCardView.setOnMonthChangeListener(new CalendarCardView.OnMonthChangeListener() {
            @Override
            public void OnMonthChange(CalendarCard.YearAndMonth ym) {
                // Adding 1 converts the calendar's month to the 1 to 12 form that getScheduleItem
                // and DateUtil use here, the same shift onStart applies to Calendar.MONTH.
                getScheduleItem(ym.year, ym.month + 1);
            }
        });
        // The app's shared request queue.
        mQueue = mApplication.getRequestQueue();
        scheduleLv = (ListView) rootView.findViewById(R.id.lv_schedule);
        emptyView = (TextView) rootView.findViewById(R.id.emptyview);

        adapter = new PatientScheduleListAdapter(getActivity(),scheduleLvData);
        scheduleLv.setAdapter(adapter);
        scheduleLv.setEmptyView(emptyView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getScheduleItem(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1);
    }

    /**
     * Shows one day's items by looking up that day's key in monthScheduleData. Because a missing
     * key means the day has no items, both branches clear the list, and only a found entry is
     * copied back in.
     */
    private void updateDayScheduleList(Calendar cal) {
        ArrayList<ScheduleItem> temp = monthScheduleData.get(DateUtil.getFormatDateStr(cal));
        if(temp!=null){
            scheduleLvData.clear();
            scheduleLvData.addAll(temp);
            adapter.notifyDataSetChanged();
        }else{
            scheduleLvData.clear();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * month runs from 1 to 12. The request covers the whole month, and the reply replaces only
     * that month's days in monthScheduleData before the calendar and the day list are refreshed.
     */
    private void getScheduleItem(final int year, final int month) {

        // The dialog stays up until one of the two listeners below calls showProgressDialog(false,
        // null).
        showProgressDialog(true, "加载数据中...");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", "mbl_get_user_schedule");
        params.put("userid", mApplication.getUserid());
        params.put("requester", mApplication.getUserid());
        params.put("token",mApplication.getToken());
        params.put("type", "patient");
        params.put("startTimeStamp", String.valueOf(DateUtil.getMillisOfDateStr(DateUtil.getFormatDateStr(year, month, 1))));
        // end of the month is one millisecond before the first day of the next month
        if (month == 12) {
            // In December the next month's first day is January 1 of year + 1. For a year Y, the
            // end stamp is the millisecond before January 1 of Y + 1.
            params.put("endTimeStamp", String.valueOf(DateUtil.getMillisOfDateStr(DateUtil.getFormatDateStr(year + 1, 1, 1))-1L));
        } else {
            params.put("endTimeStamp", String.valueOf(DateUtil.getMillisOfDateStr(DateUtil.getFormatDateStr(year, month + 1, 1))-1L));
        }
        GsonPostRequest<GetScheduleItemResponse> request = new GsonPostRequest<GetScheduleItemResponse>(params,GetScheduleItemResponse.class,
                new Response.Listener<GetScheduleItemResponse>() {
                    @Override
                    public void onResponse(GetScheduleItemResponse response) {
                        try {
                            // If isOperationSuccess rejects the status, nothing inside runs. The
                            // cached data and the empty-view text stay unchanged, and only the
                            // dialog is hidden below.
                            if(isOperationSuccess(response.getStatus())){
                                ResponseData<ScheduleData> data = response.getData();

                                if(null!=data){
                                    switch (data.getCode()) {
                                        case 0:

                                            ScheduleData scheData = data.getInformation();
                                            if(null !=scheData) {
                                                List<ScheduleItem> tempList = scheData.getScheduleItems();
                                                if(null != tempList) {
                                                    // group the month's items by day
                                                    int daysCountOfMonth = DateUtil.getMonthDaysCount(year,month);
                                                    // Checks every item against every day of the month,
                                                    // so the work grows with days times items. An item
                                                    // whose start-date string matches no day of this
                                                    // month is dropped.
                                                    for(int i = 1 ; i <= daysCountOfMonth ; i++){
                                                        ArrayList<ScheduleItem> temp = new ArrayList<ScheduleItem>();
                                                        for (ScheduleItem s:tempList){
                                                            if(DateUtil.getFormatDateStr(year, month, i).equals(s.getStartDate_str())){
                                                                temp.add(s);
                                                            }
                                                        }
                                                        // Only days with items get a key, so a missing key
                                                        // means an empty day; a day left without items
                                                        // loses the key an earlier load gave it.
                                                        if(temp.size()!=0){
                                                            monthScheduleData.put(DateUtil.getFormatDateStr(year, month, i),temp);
                                                        } else {
                                                            monthScheduleData.remove(DateUtil.getFormatDateStr(year, month, i));
                                                        }
                                                    }
                                                }
                                            }
                                            // Passes the whole map, including any days kept from
                                            // other months, so the calendar can mark every cached
                                            // day.
                                            mCalendarCardView.updateScheduleData(monthScheduleData);
                                            // Re-reads the selected day after the map changes, so
                                            // its list reflects the new data without the user
                                            // picking the day again.
                                            updateDayScheduleList(mCalendarCardView.getSelectedDate());
                                            emptyView.setText("没有事项");
                                            break;
                                        // token expired
                                        case 601:
                                            startLoginSinceTokenExpire();
                                            break;
                                        default:
                                            showLongToast("other code");
                                            emptyView.setText("加载失败!");
                                            break;
                                    }
                                }else{
                                    emptyView.setText("没有事项");
                                }
                            }


                        } catch (Exception e) {
                            // Any exception thrown while handling the reply ends up here. Handling
                            // stops, but the dialog call after the try block still runs.
                            emptyView.setText("数据异常");
                        }
                        // Sits outside the try, so the dialog is hidden on every path of a
                        // delivered response, including the rejected-status and exception paths.
                        showProgressDialog(false, null);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                showLongToast("加载失败");
                emptyView.setText("加载失败!");
                // The error path hides the dialog too, so no load ever leaves it showing after a
                // reply or an error.
                showProgressDialog(false, null);
            }
        }
        );
        mQueue.add(request);
    }

}
