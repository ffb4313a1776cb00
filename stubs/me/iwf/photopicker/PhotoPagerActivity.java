/*
 * Stand-in for the PhotoPicker library's preview screen (no registry serves that library): shows the
 * ArrayList&lt;String&gt; extra "photos" one at a time from position "current_item"; "删除" drops the
 * shown photo, "完成" or Back returns RESULT_OK with the remaining paths in "SELECTED_PHOTOS".
 * UI built in code, no XML resources.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {
	private ArrayList<String> paths;
	private int current;
	private ImageView image;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// a copy: the caller may have passed its own list
		ArrayList<String> photos = getIntent().getStringArrayListExtra("photos");
		paths = photos == null ? new ArrayList<String>() : new ArrayList<String>(photos);
		current = getIntent().getIntExtra("current_item", 0);

		title = new TextView(this);
		image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		LinearLayout bar = new LinearLayout(this);
		String[] labels = {"上一张", "下一张", "删除", "完成"};
		for (int i = 0; i < labels.length; i++) {
			final int action = i;
			Button b = new Button(this);
			b.setText(labels[i]);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (action == 2) {
						// The photo is dropped at once, with no confirmation or undo, unlike the
						// library's pager, which offers an undo after a delete.
						paths.remove(current);
					} else if (action < 2) {
						current += action == 0 ? -1 : 1;
					}
					if (action == 3 || paths.isEmpty()) {
						onBackPressed();
					} else {
						show();
					}
				}
			});
			bar.addView(b, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(title);
		root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(bar);
		setContentView(root);
		show();
	}

	private void show() {
		if (paths.isEmpty()) {
			return;
		}
		current = Math.max(0, Math.min(current, paths.size() - 1));
		title.setText((current + 1) + "/" + paths.size());
		// The file is decoded synchronously on the main thread with BitmapFactory, where the
		// library loads images through Glide. The sample size doubles until the longest side is at
		// most 2048 px: a 5000 px side gives 5000 > 2048, then 2500 > 2048, then 1250, so
		// inSampleSize is 4.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(paths.get(current), opts);
		int longest = Math.max(opts.outWidth, opts.outHeight);
		opts.inSampleSize = 1;
		while (longest / opts.inSampleSize > 2048) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		image.setImageBitmap(BitmapFactory.decodeFile(paths.get(current), opts));
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, paths));
		finish();
	}
}
