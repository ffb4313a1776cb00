/*
 * Backs a grid of numbered service cells that belong to one ServiceSlot. Each cell's state is a
 * map with Boolean "enabled" and "selected" entries. getView builds each cell from the map at its
 * position. A click that selects a cell first clears "selected" on every other map. Either kind of
 * click then redraws the grid through notifyDataSetChanged and reports the outcome to the listener
 * given at construction.
 */
package com.milevan.medex.patient.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.ServiceSlot;

import java.util.ArrayList;
import java.util.HashMap;

public class DailyServiceGridAdapter extends BaseAdapter {
	Context context;
	
	/**
	 * The caller's list is stored as given and returned by getData, so selection changes made on
	 * click are visible to the caller. Each map must hold both "enabled" and "selected", because
	 * getView unboxes them and a missing key would throw.
	 */
	ArrayList<HashMap<String, Boolean>> gridData;

	LayoutInflater inflater;
	
	public ArrayList<HashMap<String, Boolean>> getData() {
		return gridData;
	}

	// 服务时间选择完监听
	OnServiceNoSelectedListener mOnServiceNoSelectedListener;

	// 所属服务时段
	ServiceSlot ss;

	public DailyServiceGridAdapter(Context context, ArrayList<HashMap<String, Boolean>> gridData, ServiceSlot ss, OnServiceNoSelectedListener mOnServiceNoSelectedListener) {
		this.context = context;
		this.gridData = gridData;
		inflater = LayoutInflater.from(context);
		this.mOnServiceNoSelectedListener = mOnServiceNoSelectedListener;
		this.ss = ss;
	}

	 public interface OnServiceNoSelectedListener {
         public void OnServiceNoSelected(DailyServiceGridAdapter dsga, ServiceSlot ss, int serviceNo);
	 }

	@Override
	public int getCount() {
		return gridData.size();
	}

	@Override
	public Object getItem(int position) {
		return gridData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.gridview_item_weekly_service, parent, false);
		final TextView noTv = (TextView) layout.findViewById(R.id.tv_no);
		// Cells are numbered from 1: position 0 shows "1" and position 4 shows "5". The click
		// handler parses this text back into the service number.
		noTv.setText(position + 1 + "");
		if (gridData.get(position).get("enabled")) {
			noTv.setEnabled(true);
		} else {
			noTv.setEnabled(false);
		}
		if (gridData.get(position).get("selected")) {
			noTv.setSelected(true);
		} else {
			noTv.setSelected(false);
		}
		noTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isSelected reflects the map as of the last bind, since getView set it from
				// "selected".
				if (!noTv.isSelected()) {
					for (HashMap<String, Boolean> item : gridData) {
						item.put("selected", false);
					}
					gridData.get(position).put("selected", true);
					notifyDataSetChanged();
					// Reports the number parsed from the cell text, so a click at position 2
					// yields serviceNo 3, together with this adapter and its slot.
					mOnServiceNoSelectedListener.OnServiceNoSelected(DailyServiceGridAdapter.this, ss, Integer.parseInt(noTv.getText().toString()));
				} else {
					gridData.get(position).put("selected", false);
					notifyDataSetChanged();
					// Deselecting reports a null slot and number 0 instead of the cell's own
					// values.
					mOnServiceNoSelectedListener.OnServiceNoSelected(DailyServiceGridAdapter.this, null, 0);
				}
			}
		});
		return layout;
	}
}
