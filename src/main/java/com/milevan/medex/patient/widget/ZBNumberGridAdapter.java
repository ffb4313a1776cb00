/*
 * Fills a grid with one cell per ZBNumber, choosing between two layouts by hyzt. A hyzt of exactly
 * "0" gets the normal cell. Any other value, null included, gets the to-be-released cell, which is
 * marked disabled and also shows fhsj. Both cells show hyxh padded to two digits and qhsj split
 * into hours and minutes. A new cell is inflated on every call.
 */
package com.milevan.medex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.ZBNumber;

import java.util.ArrayList;

public class ZBNumberGridAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<ZBNumber> listData;

    public ZBNumberGridAdapter(Context context, ArrayList<ZBNumber> listData) {
        this.inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RelativeLayout layout;
        ZBNumber num = listData.get(i);
        if ("0".equals(num.getHyzt())) {
            layout = (RelativeLayout) inflater.inflate(
                    R.layout.grid_item_zb_number, viewGroup, false);
            TextView numTv = (TextView) layout.findViewById(R.id.tv_num);
            TextView timeTv = (TextView) layout.findViewById(R.id.tv_time);
            int no = num.getHyxh();
            // Values below 10 get a leading zero: 7 shows "07", and 12 shows "12".
            if (no < 10) {
                numTv.setText("0" + no);
            } else {
                numTv.setText(no + "");
            }
            // The first two characters become the hour and the rest the minutes, so "0930" shows
            // "09:30". A string shorter than two characters throws at substring.
            String time = num.getQhsj();
            String hour = time.substring(0, 2);
            String mins = time.substring(2);
            timeTv.setText(hour + ":" + mins);
        } else {
            layout = (RelativeLayout) inflater.inflate(
                    R.layout.grid_item_zb_number_to_be_released, viewGroup,
                    false);
            TextView numTv = (TextView) layout.findViewById(R.id.tv_num);
            TextView timeTv = (TextView) layout.findViewById(R.id.tv_time);
            TextView releaseTv = (TextView) layout
                    .findViewById(R.id.tv_release_time);
            int no = num.getHyxh();
            if (no < 10) {
                numTv.setText("0" + no);
            } else {
                numTv.setText(no + "");
            }
            String time = num.getQhsj();
            String hour = time.substring(0, 2);
            String mins = time.substring(2);
            timeTv.setText(hour + ":" + mins);
            // Only this layout is marked disabled; the normal cell keeps its default enabled
            // state.
            layout.setEnabled(false);
            releaseTv.setText(num.getFhsj());
        }

        return layout;
    }

}
