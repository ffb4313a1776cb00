/*
 * Stand-in for the PhotoPicker library's picker screen (no registry serves that library): lists the
 * image files of the device's pictures folder, newest first, lets the user tick up to
 * EXTRA_MAX_COUNT of them and, on "完成", returns RESULT_OK with their absolute paths in the
 * ArrayList&lt;String&gt; extra "SELECTED_PHOTOS". There is no camera: EXTRA_SHOW_CAMERA is only stored.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class PhotoPickerActivity extends Activity {
	public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
	public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
	public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

	private final ArrayList<String> paths = new ArrayList<String>();
	private ListView listView;
	private int maxCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);

		// Only files directly in the public Pictures folder are listed, not its subfolders,
		// whereas the library queries MediaStore for images in every folder.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File[] files = dir.listFiles(new FileFilter() {
			@Override
			public boolean accept(File f) {
				return f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp)");
			}
		});
		if (files == null) {
			files = new File[0];
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		ArrayList<String> names = new ArrayList<String>();
		for (File f : files) {
			paths.add(f.getAbsolutePath());
			names.add(f.getName());
		}

		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Rows show file names only, with no thumbnails, where the library shows a grid of images.
		listView.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listView.getCheckedItemCount() > maxCount) {
					listView.setItemChecked(position, false);
					Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxCount + "张",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		Button done = new Button(this);
		done.setText("完成");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> selected = new ArrayList<String>();
				SparseBooleanArray checked = listView.getCheckedItemPositions();
				for (int i = 0; i < checked.size(); i++) {
					if (checked.valueAt(i)) {
						selected.add(paths.get(checked.keyAt(i)));
					}
				}
				setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected));
				finish();
			}
		});

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}
}
