/*
 * RecyclerView adapter that shows each path in photoPaths as a square, centre-cropped thumbnail
 * loaded by Glide. A tap acts only when the context is an UploadReportConfirmActivity: it builds
 * an explicit intent for the picker's preview with the tapped position and the whole path list,
 * and hands it to that activity to start. The list is held by reference, so changes to it appear
 * after a notify call.
 */
package com.milevan.medex.patient.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.milevan.medex.patient.activity.UploadReportConfirmActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Square thumbnails of the chosen photo files. A tap opens the photo picker's pager preview
 * through UploadReportConfirmActivity.previewPhoto, which returns the kept photos.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
	/** The photo picker's preview screen and its extras (position shown first, all paths). */
	static final String PHOTO_PAGER = "me.iwf.photopicker.PhotoPagerActivity";
	/**
	 * Extra keys read by the preview screen; they must match its names exactly.
	 */
	static final String EXTRA_CURRENT_ITEM = "current_item";
	static final String EXTRA_PHOTOS = "photos";

	private Context mContext;
	private ArrayList<String> photoPaths;

	public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
		this.mContext = context;
		this.photoPaths = photoPaths;
	}

	@Override
	public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the width spec as the height makes both sides measure the same, so a 300 px
		// column gives a 300x300 cell.
		ImageView iv = new ImageView(mContext) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// as tall as the column is wide
				super.onMeasure(widthMeasureSpec, widthMeasureSpec);
			}
		};
		// 2 dp padding on every side leaves a 4 dp gap between neighbouring thumbnails.
		int padding = (int) (2 * mContext.getResources().getDisplayMetrics().density);
		iv.setPadding(padding, padding, padding, padding);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return new PhotoViewHolder(iv);
	}

	@Override
	public void onBindViewHolder(PhotoViewHolder holder, final int position) {
		// Glide loads the file off the main thread and replaces any earlier load still pending on
		// a recycled holder.
		Glide.with(mContext).load(new File(photoPaths.get(position))).centerCrop().into(holder.iv);
		holder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing in any other context.
				if (mContext instanceof UploadReportConfirmActivity) {
					Intent intent = new Intent();
					intent.setClassName(mContext, PHOTO_PAGER);
					// The position is the one bound here; a holder rebound after a list change
					// gets a fresh listener.
					intent.putExtra(EXTRA_CURRENT_ITEM, position);
					intent.putStringArrayListExtra(EXTRA_PHOTOS, photoPaths);
					((UploadReportConfirmActivity) mContext).previewPhoto(intent);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return photoPaths.size();
	}

	public static class PhotoViewHolder extends RecyclerView.ViewHolder {
		ImageView iv;

		PhotoViewHolder(ImageView iv) {
			super(iv);
			this.iv = iv;
		}
	}
}
