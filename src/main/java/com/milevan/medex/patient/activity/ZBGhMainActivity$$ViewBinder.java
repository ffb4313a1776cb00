/*
 * Wires ZBGhMainActivity to its layout. Five views are looked up and stored in the activity's
 * fields, and five clickable rows or buttons are connected to the activity's selection methods.
 * The click handlers are DebouncingOnClickListener instances, which ignore a repeat click arriving
 * in quick succession, so a fast double tap does not open two search screens. unbind reverses only
 * the field assignments.
 */
package com.milevan.medex.patient.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milevan.medex.patient.R;

public class ZBGhMainActivity$$ViewBinder<T extends ZBGhMainActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_region, "field 'regionTv'");
    target.regionTv = finder.castView(view, R.id.tv_region, "field 'regionTv'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'hospitalTv'");
    target.hospitalTv = finder.castView(view, R.id.tv_hospital, "field 'hospitalTv'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'departmentTv'");
    target.departmentTv = finder.castView(view, R.id.tv_department, "field 'departmentTv'");
    view = finder.findRequiredView(source, R.id.tv_doctor, "field 'doctorTv'");
    target.doctorTv = finder.castView(view, R.id.tv_doctor, "field 'doctorTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_department, "method 'selectDepartment'");
    // The handler ignores the clicked view and only calls the method on the target passed to this
    // bind call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.selectDepartment();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_hospital, "method 'selectHospital'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.selectHospital();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_region, "method 'selectRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.selectRegion();
      }
    });
    // The book button is bound the same way as the rows. goGh then runs the same checks as the
    // doctor row.
    view = finder.findRequiredView(source, R.id.btn_gh, "method 'goGh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goGh();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_doctor, "method 'selectDoctor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.selectDoctor();
      }
    });
  }

  /**
   * Only the five view fields are cleared. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.regionTv = null;
    target.hospitalTv = null;
    target.departmentTv = null;
    target.doctorTv = null;
    target.mToolbar = null;
  }
}
