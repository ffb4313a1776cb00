/*
 * Shows one picture full screen. start passes the picture address as the fileName extra, and
 * onCreate hands that string to Glide, which loads it into a zoomable TouchImageView under a
 * toolbar whose up arrow finishes the activity.
 */
package com.milevan.medex.patient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.milevan.medex.patient.R;
import com.milevan.medex.patient.wxapi.util.TouchImageView;

/**
 * 查看原图：fileName 为图片地址，载入可缩放的 TouchImageView。
 */
public class PictureActivity extends BaseActivity {
	Toolbar mToolbar;
	TouchImageView picture;

	/** unused: 调用方总是传 ""，接收后不用。 */
	public static void start(Activity activity, String fileName, String unused) {
		Intent intent = new Intent(activity, PictureActivity.class);
		intent.putExtra("fileName", fileName);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		picture = (TouchImageView) findViewById(R.id.iv_picture);
		// The address is read from the intent every time onCreate runs, so a recreated activity
		// reloads the same picture. Glide.with(this) ties the request to this activity's
		// lifecycle.
		Glide.with(this).load(getIntent().getStringExtra("fileName")).into(picture);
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
}
