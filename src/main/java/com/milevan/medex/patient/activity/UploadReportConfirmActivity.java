/*
 * Lets the user pick up to nine photos for one report type, uploads them one at a time over HTTP,
 * and then submits the returned image links together as one JSON record. onCreate reads the report
 * type from the intent, sets the title and type label, and opens the photo picker at once;
 * onActivityResult then fills selectedPhotos, which the adapter displays. On confirm, uploadImg
 * resets the counters and calls upload, which recurses over a shrinking copy of the path list, and
 * each callback raises successCount or failCount before the next call. When the list is empty, the
 * collected pics go to NetworkHelper, and its listener callbacks show the final summary.
 */
package com.milevan.medex.patient.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.model.PatientImage;
import com.milevan.medex.patient.model.PicEntitry;
import com.milevan.medex.patient.model.UploadImageResponse;
import com.milevan.medex.patient.util.NetworkHelper;
import com.milevan.medex.patient.widget.PhotoAdapter;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

public class UploadReportConfirmActivity extends BaseActivity implements
		NetworkHelper.OnNetOperateResponseListener {
	Toolbar mToolbar;
	RecyclerView recyclerView;
	PhotoAdapter photoAdapter;
	ArrayList<String> selectedPhotos = new ArrayList<String>();
	Button submitBtn;

	/**
	 * The picker and previewPhoto both use REQUEST_CODE, so both results land in the same branch
	 * of onActivityResult.
	 */
	public static final int REQUEST_CODE = 0x01;
	public static final int NETWORK_REQUEST_CODE = 0x02;
	int reportType;
	HttpUtils http = new HttpUtils();
	String reportTypeStr;
	/**
	 * Counters for one upload run: imgCount is the total and currentNo is the 1-based number of
	 * the picture being sent, computed as successCount + failCount + 1, so with two sent and one
	 * failed the fourth is current.
	 */
	int imgCount, successCount, failCount, currentNo;
	RequestParams params;
	/**
	 * Filled by String.format with five arguments: total, uploaded, failed, current number and
	 * percent; %% prints a literal percent sign.
	 */
	String uploadHint = "上传中，共%s张，已上传%s张，失败%s张。\n当前上传第%s张，当前进度：%s%%";
	String uploadResult = "上传完成，共%s张，成功上传%s张，失败%s张。";
	/**
	 * Gets one image-link entry per successful upload, each tagged with reportTypeStr, and is
	 * cleared at the start of every run.
	 */
	ArrayList<PicEntitry> pics = new ArrayList<PicEntitry>();

	/**
	 * The type travels as the "reportType" extra; onCreate closes the screen when it is missing
	 * (read as -1), and values other than 0 to 3 leave the title and reportTypeStr unset.
	 */
	public static void start(Context context, int reportType) {
		Intent intent = new Intent(context, UploadReportConfirmActivity.class);
		intent.putExtra("reportType", reportType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_report_confirm);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		reportType = getIntent().getIntExtra("reportType", -1);
		if (reportType == -1) {
			showLongToast("参数异常");
			finish();
		} else {
			setActivityTitle(reportType);
			initView();
		}
	}

	/**
	 * Sets both the screen title and reportTypeStr, the label that is later stamped onto every
	 * uploaded picture's entry.
	 */
	private void setActivityTitle(int reportType) {
		switch (reportType) {
		case 0:
			setTitle("上传病历记录");
			reportTypeStr = "病历记录";
			break;
		case 1:
			setTitle("上传检验记录");
			reportTypeStr = "检验记录";
			break;
		case 2:
			setTitle("上传检查记录");
			reportTypeStr = "检查记录";
			break;
		case 3:
			setTitle("上传其它记录");
			reportTypeStr = "其它记录";
			break;
		}
	}

	private void initView() {
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		// The adapter is given selectedPhotos itself, so onActivityResult only changes that list
		// in place and calls notifyDataSetChanged.
		photoAdapter = new PhotoAdapter(UploadReportConfirmActivity.this,
				selectedPhotos);
		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,
				StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setAdapter(photoAdapter);

		submitBtn = (Button) findViewById(R.id.btn_submit);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(UploadReportConfirmActivity.this)
						.setMessage("确认上传?")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// A copy is passed because upload removes paths from its
										// list as it goes; passing selectedPhotos would empty the
										// grid and make exitConfirm see no selection.
										uploadImg(new ArrayList<String>(selectedPhotos));
									}
								}).setNegativeButton("取消", null).create()
						.show();
			}
		});

		// The picker opens as soon as the screen is built, capped at nine photos with a camera
		// option, and its result replaces the whole selection.
		PhotoPickerIntent intent = new PhotoPickerIntent(this);
		intent.setPhotoCount(9);
		intent.setShowCamera(true);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * Uses REQUEST_CODE, so a preview that returns RESULT_OK with SELECTED_PHOTOS replaces the
	 * selection just as the picker does.
	 */
	public void previewPhoto(Intent intent) {
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<String> photos = null;
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			if (data != null) {
				photos = data
						.getStringArrayListExtra("SELECTED_PHOTOS");
			}
			// The list is cleared even when no extra came back, so an OK result without
			// SELECTED_PHOTOS leaves the selection empty.
			selectedPhotos.clear();
			if (photos != null) {
				selectedPhotos.addAll(photos);
				for (String s : photos) {
					Log.e("Photo", s);
				}
			}
			photoAdapter.notifyDataSetChanged();
		}
		// Runs for every result, a cancelled picker included: with nothing selected there is
		// nothing to upload, so the screen closes.
		if (selectedPhotos.size() == 0) {
			finish();
		}
		Log.e("result", requestCode + "  " + resultCode + "  "
				+ selectedPhotos.size());
	}

	@Override
	public void onBackPressed() {
		exitConfirm();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			exitConfirm();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Asks before leaving only when photos are selected; with an empty selection it closes at
	 * once.
	 */
	private void exitConfirm() {
		if (selectedPhotos.size() != 0) {
			new AlertDialog.Builder(UploadReportConfirmActivity.this)
					.setMessage("确认放弃上传?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).setNegativeButton("取消", null).create().show();
		} else {
			finish();
		}
	}

	/**
	 * Resets the per-run counters and pics before the first upload, so a second confirm after an
	 * earlier run starts again from zero.
	 */
	private void uploadImg(List<String> imgPaths) {
		if (imgPaths == null || imgPaths.size() == 0) {
			showLongToast("请先选择图片");
			return;
		}
		imgCount = imgPaths.size();
		successCount = 0;
		failCount = 0;
		pics.clear();
		HttpUtils http = new HttpUtils();
		params = new RequestParams();
		upload(http, imgPaths);
	}

	// Uploads the images one at a time; once all are done, submits the collected image links.
	private void upload(final HttpUtils http, final List<String> imgPaths) {
		// Base case of the recursion: the progress dialog closes, and pics are submitted only if
		// at least one upload succeeded; otherwise the summary shows at once.
		if (imgPaths.size() == 0) {
			showProgressDialog(false, null);
			if (successCount > 0) {
				PatientImage pi = new PatientImage();
				pi.setData(pics);
				String data = new Gson().toJson(pi);
				Log.e("pic data size", pi.getData().size() + "");
				Log.e("pic data", data);
				// The listener is this activity, so onPreExecute and then OnNetOperateSuccess or
				// OnNetOperateError follow.
				NetworkHelper.uploadPatientImage(NETWORK_REQUEST_CODE, data, this);
			} else {
				new AlertDialog.Builder(UploadReportConfirmActivity.this)
						.setTitle("上传完成")
						.setMessage(
								String.format(uploadResult, imgCount,
										successCount, failCount))
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).setCancelable(false).create().show();
			}

		} else {
			// Computed before the path is removed, from the counts of pictures already finished.
			currentNo = successCount + failCount + 1;
			final String path = imgPaths.get(0);
			imgPaths.remove(0);
			// Empty paths and missing files count as failures without any request, and the next
			// path is tried right away.
			if (TextUtils.isEmpty(path)) {
				failCount++;
				upload(http, imgPaths);
				return;
			}
			File file = new File(path);
			if (!file.exists()) {
				failCount++;
				upload(http, imgPaths);
				return;
			}

			RequestParams params = new RequestParams();
			params.addBodyParameter("upd_image", file);
			http.send(HttpRequest.HttpMethod.POST, "https://203.0.113.10/amedex/app_image_upload.do",
					params, new RequestCallBack<String>() {

						@Override
						public void onStart() {
							showProgressDialog(
									true,
									String.format(uploadHint,
											String.valueOf(imgCount),
											String.valueOf(successCount),
											String.valueOf(failCount),
											String.valueOf(currentNo), "0"));
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							// Percent sent as an integer: 512 of 2048 bytes gives 0.25 * 100 = 25.
							int progress = (int) ((double) current / total * 100);
							showProgressDialog(
									true,
									String.format(uploadHint,
											String.valueOf(imgCount),
											String.valueOf(successCount),
											String.valueOf(failCount),
											String.valueOf(currentNo),
											String.valueOf(progress)));
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result;
							// A reply that is no JSON or holds no image links counts as a failed picture.
							try {
								UploadImageResponse uir = new Gson().fromJson(
										result, UploadImageResponse.class);
								PicEntitry pic = uir.getImage_links();
								pic.setType(reportTypeStr);
								Log.e("result", responseInfo.result);
								pics.add(pic);
								successCount++;
							} catch (Exception e) {
								e.printStackTrace();
								failCount++;
							}
							// Calling upload from the callback chains the requests, so only one
							// picture is in flight at a time.
							upload(http,imgPaths);
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A transport failure counts against this picture only, and the run
							// goes on with the next path.
							failCount++;
							upload(http, imgPaths);
						}
					});
		}
	}

	@Override
	public void onPreExecute(int requestCode) {
		// Shown while the collected links are submitted, after the per-picture progress dialog was
		// closed.
		showProgressDialog(true, "提交图片信息中...");
	}

	@Override
	public void OnNetOperateSuccess(int requestCode, Object result) {
		showProgressDialog(false, null);
		// The summary reports the counts from the picture uploads, not from this submission;
		// setCancelable(false) leaves the button as the only way out, and it closes the screen.
		new AlertDialog.Builder(UploadReportConfirmActivity.this)
				.setTitle("上传完成")
				.setMessage(
						String.format(uploadResult, imgCount, successCount,
								failCount))
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).create().show();
	}

	@Override
	public void OnNetOperateError(int requestCode, int errorCode,
			String errorMsg) {
		showProgressDialog(false, null);
		switch (errorCode) {
		// Error code 601 goes to startLoginSinceTokenExpire instead of the failure hint; every
		// other code is shown with its message.
		case 601:
			startLoginSinceTokenExpire();
			break;
		default:
			showNetOperateFailHint("上传图片失败", errorMsg, errorCode);
			break;
		}
	}
}
