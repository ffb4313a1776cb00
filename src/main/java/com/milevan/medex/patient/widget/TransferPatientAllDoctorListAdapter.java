/*
 * Shows a list of Doctor records as rows with avatar, name, title, department, hospital and a
 * favourite-button state. getView reuses a recycled row when given one. Otherwise it inflates the
 * row layout and lets the ViewHolder constructor bind its views through ButterKnife, storing the
 * holder as the row's tag. The avatar comes from the large head-picture URL through Glide when
 * present, and otherwise falls back to the default drawable. The constructor also keeps a
 * fav-button listener.
 */
package com.milevan.medex.patient.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.Doctor;

import java.util.ArrayList;

public class TransferPatientAllDoctorListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list, held by reference. Positions passed to getItem and getView must lie
     * within it.
     */
    private ArrayList<Doctor> listData;
    private OnClickFavBtnListener mListener;

    public TransferPatientAllDoctorListAdapter(Context context,
                                               ArrayList<Doctor> listData, OnClickFavBtnListener listener) {
        this.context = context;
        this.listData = listData;
        inflater = LayoutInflater.from(context);
        mListener = listener;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.list_item_transfer_patient_all_doctor, viewGroup,
                    false);
            // Binding runs once per inflated row; later binds only read the holder back from the
            // tag.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Doctor doctor = listData.get(i);
        // Both a null head picture and a null or empty large URL fall through to the default
        // avatar.
        if (doctor.getHeadPic() != null && !TextUtils.isEmpty(doctor.getHeadPic().getLarge())) {
            // The placeholder shows while loading. Glide ties the request to the ImageView, so a
            // recycled row's new load replaces the one it had before.
            Glide.with(context)
                    .load(doctor.getHeadPic().getLarge())
                    .placeholder(R.drawable.ic_transfer_patient_default_avatar)
                    .animate(android.R.anim.fade_in)
                    .into(holder.avatarImg);
        } else {
            // Cancels a load still pending for the doctor this recycled row showed before.
            Glide.clear(holder.avatarImg);
            holder.avatarImg
                    .setImageResource(R.drawable.ic_transfer_patient_default_avatar);
        }
        holder.nameTv.setText(doctor.getName());
        holder.titleTv.setText(doctor.getDoctorTitle());
        holder.departmentTv.setText(doctor.getReferDepartments());
        holder.hospitalTv.setText(doctor.getReferHospital());
        // The selected state is set in both branches so a recycled row never keeps the previous
        // doctor's favourite state.
        if (doctor.isFav()) {
            holder.favBtn.setSelected(true);
        }else {
            holder.favBtn.setSelected(false);
        }

        return convertView;
    }

    /**
     * The fields are package-private because the binder class in this package assigns them
     * directly.
     */
    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView titleTv;
        @Bind(R.id.tv_department)
        TextView departmentTv;
        @Bind(R.id.btn_fav)
        ImageButton favBtn;
        @Bind(R.id.tv_name)
        TextView nameTv;
        @Bind(R.id.tv_hospital)
        TextView hospitalTv;
        @Bind(R.id.img_avatar)
        ImageView avatarImg;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback type taken by the constructor; its one method receives a Doctor.
     */
    public interface OnClickFavBtnListener {
        public void onClickFavBtn(Doctor doctor);
    }
}
