/*
 * Fills each row of a list with one QuickOrder's details. getView inflates list_item_order_quick
 * only when no recycled row is passed in. It caches the row's eleven TextViews in a ViewHolder
 * stored as the row's tag, and on reuse reads them back from that tag, so findViewById runs once
 * per row view rather than on every bind. Each field is written as a fixed Chinese label followed
 * by the getter's value, except status, which is shown without a label.
 */
package com.milevan.medex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.QuickOrder;

import java.util.ArrayList;

public class QuickOrderListAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference. getCount, getItem and getView all read it, so edits to
     * it appear once the adapter is told its data changed.
     */
    private ArrayList<QuickOrder> array;
    private LayoutInflater inflater;

    public QuickOrderListAdapter(Context context, ArrayList<QuickOrder> array) {
        inflater = LayoutInflater.from(context);
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int i) {
        return array.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an order's id changes if items are inserted or
        // removed before it.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A null view means no recycled row is available. Otherwise the row was built by this
        // branch earlier, and its tag already holds a ViewHolder.
        if (view == null) {
            // 复制布局
            view = inflater.inflate(R.layout.list_item_order_quick, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.orderId = (TextView) view.findViewById(R.id.orderId);
            viewHolder.time_str = (TextView) view.findViewById(R.id.time_str);
            viewHolder.patient = (TextView) view.findViewById(R.id.patient);
            viewHolder.payer = (TextView) view.findViewById(R.id.payer);
            viewHolder.expert = (TextView) view.findViewById(R.id.expert);
            viewHolder.expertPhone = (TextView) view.findViewById(R.id.expertPhone);
            viewHolder.type = (TextView) view.findViewById(R.id.type);
            viewHolder.amount = (TextView) view.findViewById(R.id.amount);
            viewHolder.contactName = (TextView) view.findViewById(R.id.contactName);
            viewHolder.contactPhone = (TextView) view.findViewById(R.id.contactPhone);
            viewHolder.status = (TextView) view.findViewById(R.id.status);


            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Every field is rewritten on each bind, so a recycled row never keeps text from the order
        // it showed before. String concatenation turns a null getter result into the text "null".
        viewHolder.orderId.setText("订单号:  "+array.get(i).getOrderId());
        viewHolder.time_str.setText("发起时间:  " + array.get(i).getTime_str());
        viewHolder.patient.setText("支付人:  " + array.get(i).getUserName());
        viewHolder.payer.setText("患者:  " + array.get(i).getPatientName());
        viewHolder.expert.setText("专家:  "+array.get(i).getExpertName());
        viewHolder.expertPhone.setText("专家号码:  "+array.get(i).getExpertPhone());
        viewHolder.type.setText("支付方式:  "+array.get(i).getType());
        viewHolder.amount.setText("支付金额:  "+array.get(i).getAmount());
        viewHolder.contactName.setText("联系人:  "+array.get(i).getContactName());
        viewHolder.contactPhone.setText("联系人号码:  "+array.get(i).getContactPhone());
        viewHolder.status.setText(array.get(i).getStatus());

        return view;
    }

    /**
     * Holds one inflated row's views; one instance is created per inflated row and attached as
     * that row's tag.
     */
    class ViewHolder {

        TextView orderId;
        TextView time_str;
        TextView patient;
        TextView payer;
        TextView expert;
        TextView expertPhone;
        TextView type;
        TextView amount;
        TextView contactName;
        TextView contactPhone;
        TextView status;
    }
}
