/*
 * Renders a list of Orders as rows showing the product alias, the patient, the doctor and the
 * doctor's hospital and department, the booking time and an amount to pay. The order's status
 * string decides which of these apply: the pay line text, whether the confirmed time and place
 * block shows, which buttons show and the main button's label. Rows are recycled through a
 * ViewHolder kept in the view tag. Button clicks are handed to the OnButtonClickListener passed to
 * the constructor, together with the order or its id.
 */
package com.milevan.medex.patient.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.Order;
import com.milevan.medex.patient.model.PatientSnapshot;
import com.milevan.medex.patient.model.Product;
import com.milevan.medex.patient.model.ProductOwner;
import com.milevan.medex.patient.util.MagicUtil;

import java.util.ArrayList;

public class OrderCenterListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<Order> listData;

    private int rate = BaseApplication.getInstance().getRate();

    /**
     * Callbacks for the two row buttons. onButtonClick gets the whole Order whatever the main
     * button's label says, while onButtonCancelClick gets only the order's id.
     */
    public interface OnButtonClickListener {
        public void onButtonClick(Order order);
        public void onButtonCancelClick(String orderId);
    }

    private OnButtonClickListener mOnButtonClickListener;

    public OrderCenterListAdapter(Context context, ArrayList<Order> listData, OnButtonClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.listData = listData;
        mOnButtonClickListener = listener;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views. It is stored as the row view's tag, so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        TextView serviceNameTv;
        TextView scoreTotalRequireTv;
        TextView requestStatusTv;
        TextView patientNameTv;
        TextView doctorNameTv;
        TextView doctorTitleTv;
        TextView departmentTv;
        TextView hospitalTv;
        TextView orderIdTv;
        TextView requestTimeTv;
        TextView scoreToPayTv;
        LinearLayout confirmInfoLayout;
        TextView confirmTimeTv;
        TextView confirmAddrTv;

        Button btn;
        Button btnCancel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fetched before the recycle check and declared final so that the click listeners below
        // capture this row's order.
        final Order order = listData.get(position);
        // A null convertView means a fresh row must be inflated and its holder built. Otherwise
        // the holder comes back from the tag set when that row was first made.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_order, parent, false);
            holder = new ViewHolder();
            holder.serviceNameTv = (TextView) convertView.findViewById(R.id.tv_service_name);
            holder.scoreTotalRequireTv = (TextView) convertView.findViewById(R.id.tv_credit_require);
            holder.requestStatusTv = (TextView) convertView.findViewById(R.id.tv_request_status);
            holder.patientNameTv = (TextView) convertView.findViewById(R.id.tv_patient_name);
            holder.doctorNameTv = (TextView) convertView.findViewById(R.id.tv_doctor_name);
            holder.doctorTitleTv = (TextView) convertView.findViewById(R.id.tv_doctor_title);
            holder.departmentTv = (TextView) convertView.findViewById(R.id.tv_department);
            holder.hospitalTv = (TextView) convertView.findViewById(R.id.tv_hospital);
            holder.orderIdTv = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.requestTimeTv = (TextView) convertView.findViewById(R.id.tv_request_time);
            holder.scoreToPayTv = (TextView) convertView.findViewById(R.id.tv_score_to_pay);
            holder.confirmTimeTv = (TextView) convertView.findViewById(R.id.tv_confirm_time);
            holder.confirmAddrTv = (TextView) convertView.findViewById(R.id.tv_confirm_addr);

            holder.btn = (Button) convertView.findViewById(R.id.btn_action);
            holder.btnCancel = (Button) convertView.findViewById(R.id.btn_action_cancle);
            holder.confirmInfoLayout = (LinearLayout) convertView.findViewById(R.id.layout_confirm_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // product, patient and owner are dereferenced below without checks, so each order must
        // carry all three.
        Product product = order.getProduct();
        PatientSnapshot patient = order.getPatient();
        ProductOwner po = order.getOwner();

        // The alias renames 特需病床 and 特需手术 and leaves the other four known names unchanged; any
        // other name shows empty text.
        holder.serviceNameTv.setText(MagicUtil.getProductAlias(order.getPcname()));

        // The header always shows the full total, whatever the status.
        holder.scoreTotalRequireTv.setText(product.getScore_total_mark() + " 元");

        String orderStatus = order.getStatus();
        holder.requestStatusTv.setText(orderStatus);
        holder.requestStatusTv.setTextColor(Color.RED);
        holder.patientNameTv.setText("患者姓名：" + patient.getName());
        holder.doctorNameTv.setText("医生姓名：" + po.getName());
        holder.doctorTitleTv.setText("医生职称：" + po.getDoctorTitle());
        holder.departmentTv.setText("所属科室：" + po.getReferDepartments());
        holder.hospitalTv.setText("所属医院：" + po.getReferHospital());
        // Only 特需门诊 orders show one date with a start and end time; every other product shows a
        // range from start date to end date.
        if ("特需门诊".equals(order.getPcname())) {
            holder.requestTimeTv.setText("预约时间：" + order.getDate_str() + " " + order.getStartTime() + " - " + order.getEndTime());
        } else {
            holder.requestTimeTv.setText("预约时间：" + order.getStartDate() + " - " + order.getEndDate());
        }

        holder.orderIdTv.setText("订单编号：" + order.getOrderId());
        // Each handled status sets the pay line, the visibility of the confirmation block and of
        // both buttons, and where a button shows, its label, because a recycled row may still
        // carry the previous order's settings.
        if ("未支付".equals(orderStatus)) {
            holder.scoreToPayTv.setVisibility(View.VISIBLE);
            holder.confirmInfoLayout.setVisibility(View.GONE);
            holder.btn.setVisibility(View.VISIBLE);
            holder.btnCancel.setVisibility(View.VISIBLE);

            // An unpaid 特需门诊 order pays the full total behind a 支付 button. Other products pay only
            // the booking price, and the button reads 付定金.
            if("特需门诊".equals(order.getPcname())) {
                holder.scoreToPayTv.setText(Html.fromHtml("本次需支付：<font color=\"#ffa200\">" + product.getScore_total_mark() + " 元</font>"));
                holder.btn.setText("支付");
            } else {
                holder.scoreToPayTv.setText(Html.fromHtml("本次需支付：<font color=\"#ffa200\">" + product.getBooking_price() + " 元</font>"));
                holder.btn.setText("付定金");
            }

        } else if ("已预订".equals(orderStatus)) {
            holder.scoreToPayTv.setVisibility(View.VISIBLE);
            holder.confirmInfoLayout.setVisibility(View.GONE);

            // A booked order has nothing to pay now, so only the cancel button shows.
            holder.btn.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.VISIBLE);
            holder.scoreToPayTv.setText(Html.fromHtml("本次需支付：<font color=\"#ffa200\">" + "无" + "</font>"));

        } else if ("已确认".equals(orderStatus)) {
            holder.scoreToPayTv.setVisibility(View.VISIBLE);
            // Among the six handled statuses, only confirmed, paid and completed orders show the
            // confirmed time and place block.
            holder.confirmInfoLayout.setVisibility(View.VISIBLE);

            holder.btn.setVisibility(View.VISIBLE);
            holder.btnCancel.setVisibility(View.VISIBLE);
            holder.confirmTimeTv.setText("确定时间：" + order.getConfirmedTime());
            holder.confirmAddrTv.setText("确定地点：" + order.getConfirmedLocation());
            // Asks for the remainder after the booking price: with a total of 500 and a booking
            // price of 100, the line reads 本次需支付：400 元, with the amount in orange.
            holder.scoreToPayTv.setText(Html.fromHtml("本次需支付：<font color=\"#ffa200\">" + (product.getScore_total_mark() - product.getBooking_price()) + " 元</font>"));
            holder.btn.setText("支付");

        } else if ("已支付".equals(orderStatus)) {
            holder.scoreToPayTv.setVisibility(View.VISIBLE);
            holder.confirmInfoLayout.setVisibility(View.VISIBLE);

            holder.btn.setVisibility(View.VISIBLE);
            holder.btnCancel.setVisibility(View.VISIBLE);

            holder.confirmTimeTv.setText("确定时间：" + order.getConfirmedTime());
            holder.confirmAddrTv.setText("确定地点：" + order.getConfirmedLocation());
            holder.scoreToPayTv.setText(Html.fromHtml("本次需支付：<font color=\"#ffa200\">" + "无" + "</font>"));

            // A paid order keeps both buttons and relabels the main one 完成. Like every label, it
            // still calls onButtonClick with the order.
            holder.btn.setText("完成");
        } else if ("已作废".equals(orderStatus)) {
            holder.scoreToPayTv.setVisibility(View.VISIBLE);
            holder.confirmInfoLayout.setVisibility(View.GONE);

            // A voided order hides both buttons, leaving nothing to act on.
            holder.btn.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.GONE);

            holder.scoreToPayTv.setText(Html.fromHtml("本次需支付：<font color=\"#ffa200\">" + "无" + "</font>"));
        } else if ("已完成".equals(orderStatus)) {
            holder.scoreToPayTv.setVisibility(View.VISIBLE);
            holder.confirmInfoLayout.setVisibility(View.VISIBLE);
            // Completed orders hide both buttons but still show the confirmation block.
            holder.btn.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.GONE);

            holder.confirmTimeTv.setText("确定时间：" + order.getConfirmedTime());
            holder.confirmAddrTv.setText("确定地点：" + order.getConfirmedLocation());
            holder.scoreToPayTv.setText(Html.fromHtml("本次需支付：<font color=\"#ffa200\">" + "无" + "</font>"));
        }

        // Listeners are replaced on every bind, so a recycled row's buttons act on the order now
        // shown, not the one the row was first built for.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnButtonClickListener.onButtonClick(order);
            }
        });

        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnButtonClickListener.onButtonCancelClick(order.getOrderId());
            }
        });

        return convertView;
    }
}
