/*
 * Walks the health record screens reached from the main screen after a login: medical, check and
 * test records, the image gallery, the picture viewer and the report upload, all loading from the
 * server. The tab and chooseCategory helpers switch the pager page or the test records' category
 * the way a user would, and each test then waits for the reloaded content before asserting.
 * Uploading needs real image files on external storage and a round trip through the photo picker's
 * result. The uploaded images are then looked up in the gallery.
 */
package com.milevan.medex.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.milevan.medex.patient.activity.CaseHistoryActivity;
import com.milevan.medex.patient.activity.CaseHistoryGalleryActivity;
import com.milevan.medex.patient.activity.CheckRecordActivity;
import com.milevan.medex.patient.activity.MainActivity;
import com.milevan.medex.patient.activity.MedicalRecordActivity;
import com.milevan.medex.patient.activity.MedicalRecordExamine;
import com.milevan.medex.patient.activity.MedicalRecordPicture;
import com.milevan.medex.patient.activity.PersonalCenterActivity;
import com.milevan.medex.patient.activity.PictureActivity;
import com.milevan.medex.patient.activity.TestRecordActivity;
import com.milevan.medex.patient.activity.UploadReportActivity;
import com.milevan.medex.patient.activity.UploadReportConfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health record, image and upload jobs, through the screens as the app joins them. */
public class HealthRecordJobsTest extends StandInTestBase {

	/** Taps the tab with this title above the pager and gives the page it shows. */
	static View tab(Activity a, String title) {
		find(view(a), title).performClick();
		// Idling the main looper lets the pager finish its page change before its children are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = a.findViewById(R.id.pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The pager lays its pages side by side, page i starting at i × width, so the shown
			// page is the child whose left edge is currentItem × width; for example, item 2 of a
			// 480-wide pager starts at 960.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page for " + title);
	}

	/** Opens the test records' category popup from the toolbar and picks the entry at this index. */
	private static void chooseCategory(Activity records, int index) {
		// The popup opens from a click on the toolbar itself; its content view is the list, and
		// the index serves as both position and id to pick that entry.
		records.findViewById(R.id.toolbar).performClick();
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
				.performItemClick(null, index, index);
	}

	private Activity caseHistory() {
		// Every record screen needs a logged-in patient, so the login runs before the main screen
		// is built.
		logIn();
		return follow(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.healthrecord,
				CaseHistoryActivity.class);
	}

	@Test
	public void medicalRecordPictureOpensOriginal() {
		Activity records = follow(caseHistory(), R.id.btn_medical_record, MedicalRecordActivity.class);
		// The record text is awaited because the list loads from the server after the screen
		// opens.
		waitFor(() -> find(view(records), "记录内容：腰痛伴左下肢放射痛2周。查体：直腿抬高试验左侧阳性。诊断：腰椎间盘突出症。") != null);
		assertNotNull(find(view(records), "2026-11-20"));

		Activity pictures = follow(records, R.id.checkcase, MedicalRecordPicture.class);
		assertEquals("2026-10-12病历记录图片", ((Toolbar) pictures.findViewById(R.id.toolbar)).getTitle());
		GridView grid = pictures.findViewById(R.id.gv_record);
		// The grid gets its adapter only once the picture list has loaded.
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Activity examine = next(pictures, MedicalRecordExamine.class);
		// The viewer is given the large image, whose address ends in _l; the original is loaded
		// only when the download label is pressed.
		assertEquals("http://203.0.113.10/static/record/mr1_1_l.png", examine.getIntent().getStringExtra("large"));
		TextView download = examine.findViewById(R.id.tv_download);
		// The size shown comes with the picture and may vary, so any whole size from 1 to 5 M is
		// accepted.
		assertTrue(download.getText().toString().matches("查看原图\\([1-5]M\\)"));

		download.performClick();
		Activity picture = next(examine, PictureActivity.class);
		assertEquals("http://203.0.113.10/static/record/mr1_1.png", picture.getIntent().getStringExtra("fileName"));
		waitFor(() -> ((ImageView) picture.findViewById(R.id.iv_picture)).getDrawable() != null);
		// The log entry shows the original was fetched from the server.
		assertNotNull(lastLog("GET http://203.0.113.10/static/record/mr1_1.png -> 200"));
	}

	@Test
	public void checkRecordSendsItsCategoryToThePictures() {
		Activity records = follow(caseHistory(), R.id.btn_check_record, CheckRecordActivity.class);
		waitFor(() -> find(view(records), "检查部位：腹部彩超") != null);
		// The check records are split into tabs, and the MRI entry sits under 放射.
		View page = tab(records, "放射");
		TextView part = find(page, "检查部位：腰椎MRI");
		assertNotNull(find(page, "检查报告：L4/5椎间盘向左后方突出，压迫左侧神经根。"));

		// The pictures button sits two levels above the text of its record, so it is found from
		// that text's grandparent.
		click((View) part.getParent().getParent(), R.id.checkexmine);
		Activity pictures = next(records, MedicalRecordPicture.class);
		assertEquals("2026-10-12检查记录图片", ((Toolbar) pictures.findViewById(R.id.toolbar)).getTitle());
		GridView grid = pictures.findViewById(R.id.gv_record);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(2, grid.getAdapter().getCount());
		// The pictures request carries the tab's category as thirdName, which selects the two
		// images.
		assertNotNull(lastLog("PICTURES 检查记录/cr1 thirdName 放射"));
	}

	@Test
	public void testRecordCategoryChangeReloadsTheTable() {
		Activity records = follow(caseHistory(), R.id.btn_test_record, TestRecordActivity.class);
		View content = records.findViewById(R.id.layout_content);
		waitFor(() -> find(content, "血常规") != null);
		// Reference range and value are separate cells of the table, so each is looked up alone.
		assertNotNull(find(content, "3.5-9.5 10^9/L"));
		assertNotNull(find(content, "118"));

		chooseCategory(records, 1);
		// Picking a category also puts its name in the toolbar subtitle.
		assertEquals("临床免疫、血清专业", ((Toolbar) records.findViewById(R.id.toolbar)).getSubtitle());
		waitFor(() -> find(content, "乙肝两对半") != null);
		assertNotNull(find(content, "阳性"));
		// The reload replaces the table's rows rather than adding to them.
		assertNull(find(content, "血常规"));

		// a sheet without its record list fails that category only; the next one shows alone
		chooseCategory(records, 3);
		// Index 3 is the sheet without a record list: it gives only a toast, and the screen stays
		// usable.
		seeToast("数据异常，解析失败");
		chooseCategory(records, 0);
		waitFor(() -> find(content, "血常规") != null);
		// After the failed load, no rows of another sheet remain alongside the first category's
		// rows.
		assertNull(find(content, "肝功能"));
	}

	@Test
	public void galleryShowsImagesUnderTheirType() {
		Activity gallery = follow(caseHistory(), R.id.btn_gallery, CaseHistoryGalleryActivity.class);
		waitFor(() -> ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter() != null);
		assertNotNull(find(view(gallery), "其他记录"));
		// A type with no images still gets its tab, showing an empty grid.
		assertEquals(0, ((GridView) tab(gallery, "检查记录").findViewById(R.id.gv)).getCount());
		GridView grid = tab(gallery, "检验记录").findViewById(R.id.gv);
		assertEquals(1, grid.getCount());
		// Tapping an image opens the viewer with its large version.
		grid.getChildAt(0).performClick();
		assertEquals("http://203.0.113.10/static/gallery/g2_l.png",
				next(gallery, MedicalRecordExamine.class).getIntent().getStringExtra("large"));
	}

	@Test
	public void uploadedReportsAppearInTheGallery() throws Exception {
		// The photo picker lists images from the public pictures directory, so two small PNG files
		// are written there first.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		for (String name : new String[] {"scan1.png", "scan2.png"}) {
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
		}
		logIn();
		Activity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		Activity confirm = follow(follow(center, R.id.btn_upload, UploadReportActivity.class), R.id.btn_other_record,
				UploadReportConfirmActivity.class);
		assertEquals("上传其它记录", confirm.getTitle());

		// The picker intent is kept before next() takes it, because receiveResult needs it to
		// route the result back to this request.
		Intent pick = shadowOf(confirm).peekNextStartedActivity();
		Activity picker = next(confirm, PhotoPickerActivity.class);
		// The picker's list is found by its position in the layout.
		ListView photos = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		photos.performItemClick(null, 0, 0);
		photos.performItemClick(null, 1, 1);
		find(view(picker), "完成").performClick();
		// The picker's result is handed back by hand, as no real activity stack is running.
		shadowOf(confirm).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(2, ((RecyclerView) confirm.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

		click(view(confirm), R.id.btn_submit);
		confirm("确认上传?");
		confirm("上传完成，共2张，成功上传2张，失败0张。");
		// The list still holds both images after the upload, until the screen closes.
		assertEquals(2, ((RecyclerView) confirm.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
		waitFor(confirm::isFinishing);
		// Each of the two files reached the server exactly once.
		assertEquals(2, serverLog.stream().filter(l -> l.matches("UPLOAD scan[12]\\.png \\(\\d+ bytes\\).*")).count());
		assertNull(lastLog("POST http://203.0.113.10/amedex/app_image_upload.do")); // the pictures go over TLS

		Activity gallery = follow(follow(center, R.id.layout_health_record, CaseHistoryActivity.class), R.id.btn_gallery,
				CaseHistoryGalleryActivity.class);
		waitFor(() -> ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter() != null);
		// The gallery now shows the two uploads under 其他记录.
		assertEquals(2, ((GridView) tab(gallery, "其他记录").findViewById(R.id.gv)).getCount());
		// Each upload is shown by its medium image, ending in _m, fetched once per picture.
		waitFor(() -> serverLog.stream().filter(l -> l.matches("GET http://203.0.113.10/static/up/.*_m\\.png -> 200")).count() == 2);
	}

	@Test
	public void emptyDataSaysNoDataAndAnEmptyPickLeavesTheUpload() {
		Activity history = caseHistory();
		Activity checks = follow(history, R.id.btn_check_record, CheckRecordActivity.class);
		waitFor(() -> find(view(checks), "检查部位：腹部彩超") != null);
		// 放射 has records, so no empty-state text; 核医学 has none and shows it.
		assertNull(find(tab(checks, "放射"), "暂无数据"));
		assertNotNull(find(tab(checks, "核医学"), "暂无数据"));

		Activity tests = follow(history, R.id.btn_test_record, TestRecordActivity.class);
		ViewGroup content = tests.findViewById(R.id.layout_content);
		// Waiting for the first category's rows makes the later empty check meaningful.
		waitFor(() -> content.getChildCount() > 0);
		chooseCategory(tests, 2);
		seeToast("暂无数据");
		// An empty category clears the table instead of leaving the previous rows.
		assertEquals(0, content.getChildCount());

		Activity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		Activity confirm = follow(follow(center, R.id.btn_upload, UploadReportActivity.class), R.id.btn_medical_record,
				UploadReportConfirmActivity.class);
		// An OK result whose intent carries no photos makes the upload screen close itself.
		shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		assertTrue(confirm.isFinishing());
	}
}
