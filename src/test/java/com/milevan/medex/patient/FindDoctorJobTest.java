/*
 * Checks how doctors are found. The home screen's service buttons, the service introduction cards
 * and the department picker all open the doctor search with a service filter, a department filter
 * or both. Tapping a doctor opens one of two detail screens, chosen by which filter was set. The
 * list contents are checked against the server's seed, and a stopped server shows how the search
 * reacts when its departments cannot be loaded.
 */
package com.milevan.medex.patient;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.milevan.medex.patient.activity.DoctorDetailActivity;
import com.milevan.medex.patient.activity.DoctorDetialHotActivity;
import com.milevan.medex.patient.activity.MainActivity;
import com.milevan.medex.patient.activity.SearchDoctorActivity;
import com.milevan.medex.patient.activity.ServiceTypeActivity;
import com.milevan.medex.patient.model.Doctor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FindDoctorJobTest extends ScreenTestBase {

	@Test
	public void homeServiceButtonListsDoctorsAndFiltersNarrowTheList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the second hot doctor lists one specialty: it shows, and the line for another stays empty
		waitFor(() -> "颅脑肿瘤".equals(text(view(main), R.id.doctor_expert_two)));
		// The second specialty line holds any further specialties, so a doctor with just one
		// leaves it blank.
		assertEquals("", text(view(main), R.id.doctor_expert_more_two));
		click(view(main), R.id.img_menzhen);
		// The started intent is peeked, not taken, so next() can still open the search from it.
		Intent started = shadowOf(main).peekNextStartedActivity();
		assertEquals("特需门诊", started.getStringExtra("serviceType"));
		// The home button passes an empty department, meaning no department filter.
		assertEquals("", started.getStringExtra("department"));
		SearchDoctorActivity search = next(main, SearchDoctorActivity.class);
		ListView lv = (ListView) search.findViewById(R.id.lv);
		// row waits for a known doctor to show, so the count below is read only after the list has
		// loaded.
		row(lv, "陈志明");
		assertEquals(3, lv.getCount()); // 赵丽 offers no 特需门诊

		type(view(search), R.id.et_search, "李");
		click(view(search), R.id.btn_search);
		// The name search goes back to the server, so the new count is awaited rather than read at
		// once.
		waitFor(() -> lv.getCount() == 1);
		row(lv, "李文华");

		// picking a department drops the name and the service filter: 赵丽 shows up
		click(view(search), R.id.tv_department);
		ListView departments = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.category_group);
		assertEquals(5, departments.getCount()); // 全部科室 and the four of the server
		// Index 4 is the last entry, because position 0 holds the all-departments entry placed
		// before the server's four.
		View urology = departments.getAdapter().getView(4, null, departments);
		assertEquals("泌尿外科", text(urology, R.id.tv_list_item));
		// Passing the same index as position and id mimics a tap on that row.
		departments.performItemClick(urology, 4, 4);
		waitFor(() -> shows(lv, "赵丽"));
		assertEquals(1, lv.getCount());
		assertEquals("泌尿外科", text(view(search), R.id.tv_department));
		// The name box is cleared too, so the new list is not narrowed by the earlier name.
		assertEquals("", text(view(search), R.id.et_search));
	}

	@Test
	public void doctorTapOpensTheDetailScreenOfTheChosenFilter() {
		SearchDoctorActivity search = search("专家会诊", "");
		ListView lv = (ListView) search.findViewById(R.id.lv);
		tap(lv, "赵丽");
		DoctorDetailActivity detail = next(search, DoctorDetailActivity.class);
		waitFor(() -> detail.findViewById(R.id.layout_action).getVisibility() == View.VISIBLE);
		assertEquals("赵丽", text(view(detail), R.id.tv_name));

		// the same screen for a service the doctor does not offer
		DoctorDetailActivity.start(search, (Doctor) lv.getItemAtPosition(1), null, "特需门诊"); // 赵丽
		// Started directly with a service the doctor lacks, the detail screen shows the alert and
		// hides its action area instead of offering a booking.
		DoctorDetailActivity none = next(search, DoctorDetailActivity.class);
		seeAlert("该专家暂时不提供服务");
		assertEquals(View.GONE, none.findViewById(R.id.layout_action).getVisibility());

		// a department list (no service) opens the screen with one card per product
		SearchDoctorActivity neuro = search("", "神经外科");
		// With a department only, the doctor screen shows a card for each product offered; a
		// product the doctor lacks leaves its card GONE.
		tap((ListView) neuro.findViewById(R.id.lv), "李文华");
		DoctorDetialHotActivity hot = next(neuro, DoctorDetialHotActivity.class);
		waitFor(() -> hot.findViewById(R.id.layout_menzhen).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, hot.findViewById(R.id.layout_huizhen).getVisibility());
		assertEquals(View.VISIBLE, hot.findViewById(R.id.layout_shipin).getVisibility());
		assertEquals(View.GONE, hot.findViewById(R.id.layout_zhudao).getVisibility());

		// with both a service and a department, the service's screen opens
		SearchDoctorActivity both = search("特需门诊", "骨科");
		// With both filters set the service decides, so DoctorDetailActivity opens rather than the
		// card screen.
		tap((ListView) both.findViewById(R.id.lv), "王建国");
		next(both, DoctorDetailActivity.class);
	}

	@Test
	public void serviceCardIntroAndOrderOpenTheSearchForItsService() {
		ServiceTypeActivity types = Robolectric.buildActivity(ServiceTypeActivity.class).setup().get();
		// Tapping the card body shows its introduction dialog instead of searching straight away.
		click(view(types), R.id.layout_shipin);
		View intro = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("示例健康视频会诊服务", text(intro, R.id.tv_service_name));
		assertEquals(types.getString(R.string.service_introduce_shipin), text(intro, R.id.tv_service_introduce));
		click(intro, R.id.btn_order);
		SearchDoctorActivity search = next(types, SearchDoctorActivity.class);
		ListView lv = (ListView) search.findViewById(R.id.lv);
		row(lv, "陈志明");
		assertEquals(2, lv.getCount()); // 李文华 and 陈志明 offer 视频会诊

		// The card's own order button skips the dialog and starts the search for that service.
		types.findViewById(R.id.layout_menzhen).findViewById(R.id.btn_order).performClick();
		assertEquals("特需门诊", shadowOf(types).getNextStartedActivity().getStringExtra("serviceType"));
	}

	@Test
	public void searchClosesWhenTheDepartmentsCannotBeLoaded() {
		// With the server stopped the department request fails; the search reports it in a toast
		// and then closes itself.
		server.stop();
		SearchDoctorActivity search = search("", "骨科");
		seeToast("获取科室信息失败：网络异常(-400)");
		assertTrue(search.isFinishing());
	}
}
