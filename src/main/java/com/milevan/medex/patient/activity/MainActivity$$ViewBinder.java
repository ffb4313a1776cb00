/*
 * Connects a MainActivity to its layout. bind looks up views by resource id through the supplied
 * finder, stores sixteen of them in the activity's fields, and attaches click listeners that call
 * the activity's handler methods. unbind clears those same sixteen fields again. Every lookup is
 * required, so bind has to run after the activity's layout exists; the fields and handlers it
 * touches are package-visible members of MainActivity, reachable here because this class shares
 * that package.
 */
package com.milevan.medex.patient.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milevan.medex.patient.R;
import com.milevan.medex.patient.wxapi.util.ImageCycleView;

/**
 * Bounding T by MainActivity lets one binder serve the activity and any subclass of it, since
 * every member it touches is declared on MainActivity.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the finder searches, and the finder hides whether that root is an activity
   * or a view. Each field is filled in two steps: a required lookup, then a cast to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is absent from the layout; the quoted
    // text names the field or method in that error, so it should keep matching the member it
    // describes.
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    // castView converts the found View to the field's declared type (DrawerLayout here) and fails
    // if the view in the layout has a different type.
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.hot_doctor_icon, "field 'hotdoctoricon'");
    target.hotdoctoricon = finder.castView(view, R.id.hot_doctor_icon, "field 'hotdoctoricon'");
    view = finder.findRequiredView(source, R.id.doctor_expert, "field 'doctor_expert'");
    target.doctor_expert = finder.castView(view, R.id.doctor_expert, "field 'doctor_expert'");
    // tv_exit is both stored in exitLoginTv and given a click handler, so one lookup serves both
    // and the description names both members.
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'exitLoginTv' and method 'goExit'");
    target.exitLoginTv = finder.castView(view, R.id.tv_exit, "field 'exitLoginTv'");
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the next
    // frame, so a quick double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // target is final so the anonymous listener can capture it; the listener keeps the
        // activity reachable for as long as the view holds it.
        target.goExit();
      }
    });
    view = finder.findRequiredView(source, R.id.hot_doctor_icon_two, "field 'hotdoctoriconTwo'");
    target.hotdoctoriconTwo = finder.castView(view, R.id.hot_doctor_icon_two, "field 'hotdoctoriconTwo'");
    view = finder.findRequiredView(source, R.id.doctor_expert_two, "field 'doctor_expert_two'");
    target.doctor_expert_two = finder.castView(view, R.id.doctor_expert_two, "field 'doctor_expert_two'");
    view = finder.findRequiredView(source, R.id.text_doctor_name, "field 'doctorName'");
    target.doctorName = finder.castView(view, R.id.text_doctor_name, "field 'doctorName'");
    view = finder.findRequiredView(source, R.id.doctor_server_number_two, "field 'serverNumberTwo'");
    target.serverNumberTwo = finder.castView(view, R.id.doctor_server_number_two, "field 'serverNumberTwo'");
    view = finder.findRequiredView(source, R.id.doctor_department, "field 'doctorDepartment'");
    target.doctorDepartment = finder.castView(view, R.id.doctor_department, "field 'doctorDepartment'");
    view = finder.findRequiredView(source, R.id.doctor_server_number, "field 'serverNumber'");
    target.serverNumber = finder.castView(view, R.id.doctor_server_number, "field 'serverNumber'");
    view = finder.findRequiredView(source, R.id.doctor_expert_more_two, "field 'doctor_expert_more_two'");
    target.doctor_expert_more_two = finder.castView(view, R.id.doctor_expert_more_two, "field 'doctor_expert_more_two'");
    view = finder.findRequiredView(source, R.id.text_doctor_name_two, "field 'doctorNameTwo'");
    target.doctorNameTwo = finder.castView(view, R.id.text_doctor_name_two, "field 'doctorNameTwo'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.cycleView, "field 'cycleView'");
    target.cycleView = finder.castView(view, R.id.cycleView, "field 'cycleView'");
    view = finder.findRequiredView(source, R.id.doctor_department_two, "field 'doctorDepartmentTwo'");
    target.doctorDepartmentTwo = finder.castView(view, R.id.doctor_department_two, "field 'doctorDepartmentTwo'");
    view = finder.findRequiredView(source, R.id.doctor_expert_more, "field 'doctor_expert_more'");
    target.doctor_expert_more = finder.castView(view, R.id.doctor_expert_more, "field 'doctor_expert_more'");
    // From here on, views are looked up only to receive a click listener and are kept in no field.
    // That is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_drawer, "method 'openDrawer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openDrawer();
      }
    });
    view = finder.findRequiredView(source, R.id.mydoctor, "method 'mydoctor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.mydoctor();
      }
    });
    view = finder.findRequiredView(source, R.id.cardiovascular, "method 'xinxueguanDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.xinxueguanDetial();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_settings, "method 'goSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.orthopedics, "method 'gukeDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gukeDetial();
      }
    });
    // hot_doctor and hot_doctor_two call handlers that do nothing until the activity holds enough
    // hot-doctor entries.
    view = finder.findRequiredView(source, R.id.hot_doctor, "method 'doctorDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doctorDetial();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home, "method 'goHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goHome();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about, "method 'goAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.img_shipin, "method 'shipin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.shipin();
      }
    });
    // The department entries differ only in the handler they call; each handler passes its own
    // department text to the search screen.
    view = finder.findRequiredView(source, R.id.military_suersery, "method 'shenjingwaikeDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.shenjingwaikeDetial();
      }
    });
    view = finder.findRequiredView(source, R.id.myorders, "method 'myorders'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myorders();
      }
    });
    view = finder.findRequiredView(source, R.id.alldepartment, "method 'quanbukeshiDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.quanbukeshiDetial();
      }
    });
    view = finder.findRequiredView(source, R.id.myschedule, "method 'myschedule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.myschedule();
      }
    });
    view = finder.findRequiredView(source, R.id.healthrecord, "method 'healthrecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.healthrecord();
      }
    });
    // btn_gh is the registration entry and opens a separate screen rather than a search.
    view = finder.findRequiredView(source, R.id.btn_gh, "method 'yuyueguahao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.yuyueguahao();
      }
    });
    view = finder.findRequiredView(source, R.id.hot_doctor_two, "method 'doctorDetialMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doctorDetialMore();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal_center, "method 'goPersonalCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goPersonalCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.urologie, "method 'miniaowaikeDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.miniaowaikeDetial();
      }
    });
    view = finder.findRequiredView(source, R.id.img_menzhen, "method 'menzhen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.menzhen();
      }
    });
    view = finder.findRequiredView(source, R.id.img_zhudao, "method 'zhudao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.zhudao();
      }
    });
    // img_huizhen is the last of four image entries that open the search screen with a service
    // type instead of a department.
    view = finder.findRequiredView(source, R.id.img_huizhen, "method 'huizhen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.huizhen();
      }
    });
  }

  /**
   * Only the sixteen stored fields are set to null. The click listeners set in bind stay attached
   * to their views, so a click after unbind still reaches the activity's handlers.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.hotdoctoricon = null;
    target.doctor_expert = null;
    target.exitLoginTv = null;
    target.hotdoctoriconTwo = null;
    target.doctor_expert_two = null;
    target.doctorName = null;
    target.serverNumberTwo = null;
    target.doctorDepartment = null;
    target.serverNumber = null;
    target.doctor_expert_more_two = null;
    target.doctorNameTwo = null;
    target.mToolbar = null;
    target.cycleView = null;
    target.doctorDepartmentTwo = null;
    target.doctor_expert_more = null;
  }
}
