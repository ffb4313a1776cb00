/*
 * Builds one row per department in scheduleData, stacking a block per day, and within each day up
 * to two half-day slots with an order button. Each map must hold a String under "departmentname"
 * and an ArrayList of ZBSingleDayRegistration under "schedule". getView inflates a fresh row on
 * every call, and initDailyServiceDayItem appends the day blocks to it, so the number of days sets
 * the row's height. Clicking an enabled button stamps the slot's yylx and hands its
 * ZBRegistrationDetail to the listener.
 */
package com.milevan.medex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.ZBRegistrationDetail;
import com.milevan.medex.patient.model.ZBSingleDayRegistration;

import java.util.ArrayList;
import java.util.Map;

public class ZBExpertRegScheduleAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    OnClickOrderButtonListener mListener;
    /**
     * This initial empty list is always replaced by the constructor's argument.
     */
    ArrayList<Map> scheduleData = new ArrayList<Map>();

    public ZBExpertRegScheduleAdapter(Context context,
                                      ArrayList<Map> scheduleData,
                                      OnClickOrderButtonListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.scheduleData = scheduleData;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return scheduleData.size();
    }

    @Override
    public Object getItem(int i) {
        return scheduleData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Map<String, Object> deparmentData = scheduleData.get(i);
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.list_tem_zb_expert_reg_schedule, viewGroup, false);
        TextView departmentTv = (TextView) layout
                .findViewById(R.id.tv_department);
        departmentTv.setText((String) deparmentData.get("departmentname"));
        // The cast is unchecked in its element type. A missing "schedule" key yields null, and the
        // loop then throws.
        ArrayList<ZBSingleDayRegistration> departmentScheduleData = (ArrayList<ZBSingleDayRegistration>) deparmentData
                .get("schedule");
        for (ZBSingleDayRegistration zbs : departmentScheduleData) {
            initDailyServiceDayItem(zbs, layout);
        }
        return layout;
    }

    private void initDailyServiceDayItem(ZBSingleDayRegistration zbs,
                                         LinearLayout layout) {
        LinearLayout dayLayout = (LinearLayout) inflater.inflate(
                R.layout.item_zb_expert_reg_schedule_single_day, layout, false);
        // set weekday
        String weekday = zbs.getWeek();
        // Maps "1" through "7" onto the names Monday through Sunday. Any other value is shown as
        // received, and a null week makes the switch throw.
        switch (weekday) {
            case "1":
                weekday = "星期一";
                break;
            case "2":
                weekday = "星期二";
                break;
            case "3":
                weekday = "星期三";
                break;
            case "4":
                weekday = "星期四";
                break;
            case "5":
                weekday = "星期五";
                break;
            case "6":
                weekday = "星期六";
                break;
            case "7":
                weekday = "星期日";
                break;
            default:
                break;
        }
        TextView weekdayTv = (TextView) dayLayout
                .findViewById(R.id.tv_weekday);
        weekdayTv.setText(weekday);
        // set date
        TextView dateTv = (TextView) dayLayout.findViewById(R.id.tv_date);
        dateTv.setText(zbs.getDate());

        LinearLayout halfdayLayout = (LinearLayout) dayLayout
                .findViewById(R.id.layout_halfday);
        // Either slot may be null, and a null slot is not drawn. They are final so the click
        // listeners can reach the same objects later.
        final ZBRegistrationDetail swh = zbs.getSwh();
        final ZBRegistrationDetail xwh = zbs.getXwh();
        LinearLayout swLayout, xwLayout;
        TextView ampmTv;
        Button orderBtn;
        // set the morning zb
        if (swh != null) {
            swLayout = (LinearLayout) inflater.inflate(
                    R.layout.item_zb_expert_reg_schedule_halfday, halfdayLayout,
                    false);
            ampmTv = (TextView) swLayout.findViewById(R.id.tv_ampm);
            orderBtn = (Button) swLayout.findViewById(R.id.btn_order);
            ampmTv.setText("上午");
            // The checks run in order. A pbzt of 1 shows 停诊 even when the remaining count is 0,
            // and a count of 0 shows 已满 even when pbid is 0. Example: swsyhy 5, pbid nonzero and
            // swpbzt not 1 give an enabled "(5) 预约" button.
            if (swh.getSwpbzt() == 1) {
                orderBtn.setEnabled(false);
                orderBtn.setText("停诊");
            } else if (swh.getSwsyhy() == 0) {
                orderBtn.setEnabled(false);
                orderBtn.setText("已满");
            } else if (swh.getPbid() == 0) {
                orderBtn.setEnabled(false);
                orderBtn.setText(swh.getSwsyhy() + "");
            } else {
                orderBtn.setEnabled(true);
                orderBtn.setText("(" + swh.getSwsyhy() + ") " + "预约");
                orderBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // yylx is written on the same detail object just before it is passed on: 0
                        // here, 1 for the second slot.
                        swh.setYylx(0);
                        mListener.OnClickOrderButton(swh);
                    }
                });
            }

            halfdayLayout.addView(swLayout);

            // Inflating with a root and no attach flag adds the divider straight into
            // halfdayLayout after the first slot. When xwh is null, the divider ends the slot
            // list.
            inflater.inflate(R.layout.layout_divider_horizontal, halfdayLayout);
        }

        if (xwh != null) {
            xwLayout = (LinearLayout) inflater.inflate(
                    R.layout.item_zb_expert_reg_schedule_halfday, halfdayLayout,
                    false);
            ampmTv = (TextView) xwLayout.findViewById(R.id.tv_ampm);
            orderBtn = (Button) xwLayout.findViewById(R.id.btn_order);
            ampmTv.setText("下午");
            // Uses the same rules and order as the first slot, read from the xw getters.
            if (xwh.getXwpbzt() == 1) {
                orderBtn.setEnabled(false);
                orderBtn.setText("停诊");
            } else if (xwh.getXwsyhy() == 0) {
                orderBtn.setEnabled(false);
                orderBtn.setText("已满");
            } else if (xwh.getPbid() == 0) {
                orderBtn.setEnabled(false);
                orderBtn.setText(xwh.getXwsyhy() + "");
            } else {
                orderBtn.setEnabled(true);
                orderBtn.setText("(" + xwh.getXwsyhy() + ") " + "预约");
                orderBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        xwh.setYylx(1);
                        mListener.OnClickOrderButton(xwh);
                    }
                });
            }
            halfdayLayout.addView(xwLayout);
        }

        layout.addView(dayLayout);
        // Appends a divider under each day block, including the last one.
        inflater.inflate(R.layout.layout_divider_horizontal, layout);
    }

    public static interface OnClickOrderButtonListener {
        public void OnClickOrderButton(ZBRegistrationDetail registration);
    }
}
