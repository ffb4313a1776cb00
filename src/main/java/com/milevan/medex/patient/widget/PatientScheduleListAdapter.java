/*
 * Lists a patient's ScheduleItems as rows, each showing the item's content, a start to end time
 * range and an icon chosen by its type. Rows are recycled through a ViewHolder kept in the view
 * tag, so getView rebinds every shown field on each call. The list passed to the constructor is
 * stored as given, not copied.
 */
package com.milevan.medex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.ScheduleItem;

import java.util.ArrayList;

public class PatientScheduleListAdapter extends BaseAdapter {

	private Context context;
	
	private ArrayList<ScheduleItem> listData;
	
	public PatientScheduleListAdapter(Context context, ArrayList<ScheduleItem> listData) {
		this.context = context;
		this.listData = listData;
	}
	
	@Override
	public int getCount() {
		// Counts straight from the stored list, so changes the caller makes to that list show up
		// once notifyDataSetChanged runs.
		return listData.size();
	}
	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is only the position, so it does not follow an item when the list is reordered.
		return position;
	}
	
	/**
	 * Holds the looked-up child views so that findViewById runs once per row rather than on every
	 * bind.
	 */
	class ViewHolder {
		TextView nameTv;
		TextView timeTv;
		ImageView typeImg; 
		ImageView statusImg;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and has its views looked up; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder(); 
			// The inflater is obtained from the stored context only when a new row has to be
			// built.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_patient_schedule, parent, false);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_schedule_name);
			holder.timeTv = (TextView) convertView.findViewById(R.id.tv_schedule_time);
			
			holder.typeImg = (ImageView) convertView.findViewById(R.id.img_type);
			holder.statusImg = (ImageView) convertView.findViewById(R.id.img_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ScheduleItem s;
		s = listData.get(position);

		holder.nameTv.setText(s.getContent());
		// Joins the two preformatted time strings with " - ", so the strings 08:00 and 09:00 show
		// as 08:00 - 09:00.
		holder.timeTv.setText(s.getStartTime_str() + " - " + s.getEndTime_str());
		// Types match exact literals, so 自我检查 never falls into the 检查 branch; an unknown or null
		// type shows no icon, not the one a recycled row had.
		String type = s.getType();
		if ("门诊".equals(type)) {
			holder.typeImg.setImageResource(R.drawable.ic_schedule_patient_type_outpatient);
		} else if ("住院".equals(type)) {
			holder.typeImg.setImageResource(R.drawable.ic_schedule_patient_type_hospitalization);
		} else if ("检查".equals(type)) {
			holder.typeImg.setImageResource(R.drawable.ic_schedule_patient_type_check);
		} else if ("治疗".equals(type)) {
			holder.typeImg.setImageResource(R.drawable.ic_schedule_patient_type_treat);
		} else if ("随访".equals(type)) {
			holder.typeImg.setImageResource(R.drawable.ic_schedule_patient_type_followup);
		} else if ("手术".equals(type)) {
			holder.typeImg.setImageResource(R.drawable.ic_schedule_patient_type_operate);
		} else if ("服药".equals(type)) {
			holder.typeImg.setImageResource(R.drawable.ic_schedule_patient_type_medicine);
		} else if ("自我检查".equals(type)) {
			holder.typeImg.setImageResource(R.drawable.ic_schedule_patient_type_self_evaluation);
		} else if ("自评".equals(type)) {
			holder.typeImg.setImageResource(R.drawable.ic_schedule_patient_type_feel);
		} else if ("其它".equals(type)) {
			holder.typeImg.setImageResource(R.drawable.ic_schedule_patient_type_other);
		} else {
			holder.typeImg.setImageDrawable(null);
		}
		
		return convertView;
	}
}
