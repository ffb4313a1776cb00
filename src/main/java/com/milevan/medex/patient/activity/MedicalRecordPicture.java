/*
 * Shows the pictures of one medical record in a grid and opens a chosen picture at full size.
 * start stores the type, date, record id and a third name as extras, and onCreate builds the title
 * from the date and type. onResume asks NetworkHelper for the record's pictures, with this
 * activity as the listener. The helper reports back through onPreExecute, OnNetOperateSuccess or
 * OnNetOperateError. On success the grid shows middle-size images, and a tap passes the item's
 * large URL and file name to MedicalRecordExamine.
 */
package com.milevan.medex.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.android.volley.toolbox.NetworkImageView;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.application.BaseApplication;
import com.milevan.medex.patient.model.picObj;
import com.milevan.medex.patient.util.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 病历图片
 */
public class MedicalRecordPicture extends BaseActivity implements
		NetworkHelper.OnNetOperateResponseListener {

	GridView grid;
	GridViewAdapter adapter;

	Toolbar mToolbar;

	/**
	 * Request code handed to NetworkHelper and returned in every callback for this load.
	 */
	private static final int MEDICAL_RECORD_PICTURE = 0x71;

	public static void start(Context context, String type,
			String Records_time, String recordId, String thirdName) {
		Intent intent = new Intent(context, MedicalRecordPicture.class);
		intent.putExtra("type", type);
		intent.putExtra("Records_time", Records_time);
		intent.putExtra("recordId", recordId);
		intent.putExtra("thirdName", thirdName);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicalpicturegroup);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		// The title joins the date, the type and a fixed suffix with no separator between them.
		mToolbar.setTitle(getIntent().getStringExtra("Records_time")
				+ getIntent().getStringExtra("type") + "图片");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		init();
	}

	public void init() {
		grid = (GridView) findViewById(R.id.gv_record);
	}

	@Override
	public void onPreExecute(int requestCode) {
		// The progress dialog shown here is hidden again in both the success and the error
		// callback.
		showProgressDialog(true, "加载中");
	}

	@Override
	public void OnNetOperateSuccess(int requestCode, Object result) {
		showProgressDialog(false, null);

		// For this request code the helper's result must be an ArrayList of picObj; otherwise the
		// cast fails.
		final ArrayList<picObj> array = (ArrayList<picObj>) result;
		// A new adapter is built on every successful load, replacing the grid's previous one.
		adapter = new GridViewAdapter(this, array);

		showPictures(adapter, array);
	}

	private void showPictures(GridViewAdapter adapter, final List<picObj> array) {
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Appending an empty string makes the large value a String even when it is null,
				// in which case the viewer receives the text "null".
				MedicalRecordExamine.start(MedicalRecordPicture.this, array
						.get(position).getLarge()
						+ "", array.get(position).getFileName(), "");
			}
		});
	}

	@Override
	public void OnNetOperateError(int requestCode, int errorCode,
			String errorMsg) {
		showProgressDialog(false, null);
		// Shows a failure hint that includes the helper's message and error code; the grid keeps
		// whatever it showed before.
		showNetOperateFailHint("获取病历图片失败", errorMsg, errorCode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just once, so coming back from the viewer fetches the list
		// again and rebuilds the grid.
		NetworkHelper.getPatientMedicalpicture(MEDICAL_RECORD_PICTURE,
				getIntent().getStringExtra("recordId"), getIntent()
						.getStringExtra("type"), getIntent().getStringExtra("thirdName"),
				MedicalRecordPicture.this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 适配器(加载图片)
	 */
	private class GridViewAdapter extends BaseAdapter {

		LayoutInflater inflater;

		List<picObj> data;

		public GridViewAdapter(Context context, List<picObj> data) {
			inflater = LayoutInflater.from(context);
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated for every cell, and convertView is never reused.
			NetworkImageView img = (NetworkImageView) inflater.inflate(
					R.layout.grid_item_case_history_gallery, parent, false);

			String imgUrl = data.get(position).getMiddle();
			// An item with no middle URL is still given a fixed fallback address rather than an
			// empty URL.
			if (!TextUtils.isEmpty(imgUrl)) {
				img.setImageUrl(imgUrl, BaseApplication.getInstance()
						.getImageLoader());
			} else {
				img.setImageUrl("http://localhost", BaseApplication
						.getInstance().getImageLoader());
			}
			return img;
		}

	}

}
