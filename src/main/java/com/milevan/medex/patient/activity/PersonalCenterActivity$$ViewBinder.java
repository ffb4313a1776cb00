/*
 * Connects PersonalCenterActivity to its inflated layout. bind looks up each view by resource ID
 * from the given source, stores the toolbar in the target's field, and attaches click listeners
 * that forward taps to the target's navigation methods. bind must run after the layout exists,
 * because every lookup is required. unbind only clears the toolbar reference.
 */
package com.milevan.medex.patient.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milevan.medex.patient.R;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception that quotes its description string when the ID
   * is absent, so a layout missing any of these nine views stops binding at that point. One local
   * view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_hotline, "method 'callHotLine'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a quick double
    // tap calls the target method once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.callHotLine();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'goUploadCaseHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goUploadCaseHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_health_record, "method 'goHealthRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goHealthRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_doctor, "method 'goMyDoctor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goMyDoctor();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_gh_record, "method 'goGhRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goGhRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_message_center, "method 'goMessageCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goMessageCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_order_center, "method 'goOrderCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goOrderCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_schedule, "method 'goMySchedule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goMySchedule();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_info, "method 'goMyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goMyInfo();
      }
    });
  }

  /**
   * Only the field is nulled. The click listeners stay attached to their views and still hold the
   * captured target.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
