/*
 * Looks up six views of a ZBDoctorInfoActivity layout by id and stores each one, cast to its
 * field's type, in the activity's package-visible fields. It also clears those fields again when
 * unbind is called. bind searches the given source, so it must run after that source's content
 * view has been set.
 */
package com.milevan.medex.patient.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milevan.medex.patient.R;

public class ZBDoctorInfoActivity$$ViewBinder<T extends ZBDoctorInfoActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required, so a missing id makes bind fail. The quoted field name is the label
   * used in that failure. castView likewise fails if the found view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'hospitalTv'");
    target.hospitalTv = finder.castView(view, R.id.tv_hospital, "field 'hospitalTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'departmentTv'");
    target.departmentTv = finder.castView(view, R.id.tv_department, "field 'departmentTv'");
  }

  /**
   * Drops every reference that bind set, so the activity no longer holds its views. Any use of
   * these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.hospitalTv = null;
    target.mToolbar = null;
    target.lv = null;
    target.titleTv = null;
    target.nameTv = null;
    target.departmentTv = null;
  }
}
