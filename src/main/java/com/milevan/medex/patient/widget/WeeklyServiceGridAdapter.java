/*
 * Renders a grid of numbered cells, one per map in gridData, where each map carries "enabled" and
 * "selected" flags. Every getView call inflates a new cell and labels it with position + 1. It
 * mirrors the two flags in the TextView's enabled and selected states. A click rewrites the
 * selection flags in the shared maps and redraws through notifyDataSetChanged. It then reports to
 * the listener, passing the WeeklyServiceCount given to the constructor.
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
import com.milevan.medex.patient.model.WeeklyServiceCount;

import java.util.ArrayList;
import java.util.HashMap;

public class WeeklyServiceGridAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList<HashMap<String, Boolean>> gridData;
	WeeklyServiceCount wsc;
	OnServiceNoSelectedListener mOnServiceNoSelectedListener;

	public WeeklyServiceGridAdapter(Context context,
			ArrayList<HashMap<String, Boolean>> gridData,
			WeeklyServiceCount service, OnServiceNoSelectedListener listener) {
		this.context = context;
		this.gridData = gridData;
		inflater = LayoutInflater.from(context);
		mOnServiceNoSelectedListener = listener;
		this.wsc = service;
	}

	public ArrayList<HashMap<String, Boolean>> getData() {
		return gridData;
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
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.gridview_item_weekly_service, parent, false);
		final TextView noTv = (TextView) layout.findViewById(R.id.tv_no);
		noTv.setText((position + 1) + "");

		// Both keys must be present in every map; a missing key unboxes null and throws.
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
				// Selecting first clears every map, so after the click only this cell is selected.
				// Clicking the selected cell deselects it and reports null with number 0. The
				// number is parsed back from the label: the cell at position 2 shows "3" and
				// reports 3.
				if (!noTv.isSelected()) {
					for (HashMap<String, Boolean> map : gridData) {
						map.put("selected", false);
					}
					gridData.get(position).put("selected", true);
					WeeklyServiceGridAdapter.this.notifyDataSetChanged();
					mOnServiceNoSelectedListener.OnServiceNoSelected(
							WeeklyServiceGridAdapter.this, wsc,
							Integer.parseInt(noTv.getText().toString()));
				} else {
					gridData.get(position).put("selected", false);
					WeeklyServiceGridAdapter.this.notifyDataSetChanged();
					mOnServiceNoSelectedListener.OnServiceNoSelected(
							WeeklyServiceGridAdapter.this, null, 0);
				}
			}
		});

		return layout;
	}

	public static interface OnServiceNoSelectedListener {
		public void OnServiceNoSelected(WeeklyServiceGridAdapter adapter,
				WeeklyServiceCount wsc, int serviceNo);
	}
}
