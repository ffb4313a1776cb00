/*
 * Binds a caller-owned list of ZBRegOrder objects to rows of an order list, reusing row views
 * through a ViewHolder kept in each row's tag. getView fills a doctor avatar loaded by URL from
 * the order's yyid and ysid, the hospital, department, visit time and doctor texts, and a status
 * label chosen from ddzt and qhzt. User actions leave through the two listeners given to the
 * constructor. The status label calls the cancel listener, but only for cancellable orders. A tap
 * anywhere on a row calls the order listener.
 */
package com.milevan.medex.patient.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.ZBRegOrder;

import java.util.ArrayList;

public class ZBOrderListAdapter extends BaseAdapter {

    /**
     * Called with the row's order when its status label is shown as a cancel button.
     */
    public interface OnClickCancelOrderButtonListener {

        void OnClickCancelOrderButton(ZBRegOrder order);
    }

    /**
     * Called with the row's order when the whole row is tapped.
     */
    public interface OnOrderClickListener {

        void OnOrderClick(ZBRegOrder item);
    }

    LayoutInflater inflater;
    /**
     * Holds the caller's list itself, not a copy, so count, items and rows always reflect its
     * current contents; it must not be null.
     */
    ArrayList<ZBRegOrder> listData;
    Context context;
    OnClickCancelOrderButtonListener mListener;
    OnOrderClickListener mOnOrderClickListener;

    /**
     * Both listeners are invoked without null checks, so callers pass non-null ones.
     */
    public ZBOrderListAdapter(Context context,
                              ArrayList<ZBRegOrder> listData,
                              OnClickCancelOrderButtonListener listener,
                              OnOrderClickListener onOrderClickListener) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listData = listData;
        this.mListener = listener;
        this.mOnOrderClickListener = onOrderClickListener;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    /**
     * Ids are positions, so an item's id changes when items before it are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a fresh row is inflated and searched for its child views; a recycled row hands back
        // the holder saved in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_zb_order_list, parent, false);
            holder.avatar = (NetworkImageView) convertView
                    .findViewById(R.id.img_doctor_avatar);
            holder.hospitalTv = (TextView) convertView
                    .findViewById(R.id.tv_hospital);
            holder.departmentTv = (TextView) convertView
                    .findViewById(R.id.tv_department);
            holder.treatTimeTv = (TextView) convertView
                    .findViewById(R.id.tv_treat_time);
            holder.treatDoctorTv = (TextView) convertView
                    .findViewById(R.id.tv_treat_doctor);
            holder.orderStatusTv = (TextView) convertView
                    .findViewById(R.id.tv_order_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ZBRegOrder order = listData.get(position);
        // yyid appears twice, as the folder and as the file name prefix, with ysid after an
        // underscore; yyid 12 and ysid 7 end the path in 12/12_7.jpg.
        String url = String.format("http://203.0.113.10/static/images/doc-info/%s/%s_%s.jpg",
                order.getYyid(),
                order.getYyid(),
                order.getYsid());
        // 加载头像
        holder.avatar.setDefaultImageResId(R.drawable.ic_doctor_male);
        // The male doctor drawable is shown while loading and again if loading fails.
        holder.avatar.setErrorImageResId(R.drawable.ic_doctor_male);
        holder.avatar.setImageUrl(url, BaseApplication.getInstance().getImageLoader());
        // 预约信息
        holder.hospitalTv.setText(order.getYymc());
        holder.departmentTv.setText("科室：" + order.getKsmc());
        holder.treatTimeTv.setText("就诊时间：" + order.getJzrq());
        holder.treatDoctorTv.setText("就诊医生：" + order.getYsxm());
        // A recycled row keeps the text, styling and listener of the order it showed before, so
        // these are reset before the status switch applies new ones.
        holder.orderStatusTv.setText("");
        holder.orderStatusTv.setBackgroundResource(0);
        holder.orderStatusTv.setTextColor(this.context.getResources().getColor(R.color.main_text));
        holder.orderStatusTv.setOnClickListener(null);
        holder.orderStatusTv.setClickable(false);
        // ddzt 0 defers to qhzt, values 1 to 3 each get a fixed label, and any other value keeps
        // the blank, unclickable state set above.
        switch (order.getDdzt()) {
            case 0:
                final String qhzt = order.getQhzt();
                // Only qhzt "0" turns the label into a yellow, white-text button. Values "1" and
                // "2" set text only, and any other qhzt leaves the label blank.
                if ("0".equals(qhzt)) {
                    holder.orderStatusTv.setText("取消预约");
                    holder.orderStatusTv.setBackgroundResource(R.drawable.bg_action_button_yellow_normal);
                    holder.orderStatusTv.setTextColor(Color.WHITE);
                    // The final order is captured, so the click reports this row's order;
                    // rebinding the row replaces the listener.
                    holder.orderStatusTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.OnClickCancelOrderButton(order);
                        }
                    });
                } else if ("1".equals(qhzt)) {
                    holder.orderStatusTv.setText("违约未取");
                } else if ("2".equals(qhzt)) {
                    holder.orderStatusTv.setText("已就诊");
                }
                break;
            case 1:
                holder.orderStatusTv.setText("已锁定");
                break;
            case 2:
                holder.orderStatusTv.setText("预定失败");
                break;
            case 3:
                holder.orderStatusTv.setText("已退号");
                break;
            default:
                break;
        }
        // Set on every bind so a recycled row reports its current order rather than the one it
        // showed before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnOrderClickListener.OnOrderClick(order);
            }
        });
        return convertView;
    }

    /**
     * Caches one row's child views so rebinding skips the findViewById lookups.
     */
    class ViewHolder {
        NetworkImageView avatar;
        TextView hospitalTv;
        TextView departmentTv;
        TextView treatTimeTv;
        TextView treatDoctorTv;
        TextView orderStatusTv;
    }
}
