/*
 * Connects a DoctorDetailActivity to its layout. bind looks up each required view in source by id,
 * casts it and stores it in the matching field of target. It then attaches debounced click
 * listeners that forward taps to four methods of the target. unbind clears the eight view fields
 * again. bind must run before the activity touches any of those fields.
 */
package com.milevan.medex.patient.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milevan.medex.patient.R;

public class DoctorDetailActivity$$ViewBinder<T extends com.milevan.medex.patient.activity.DoctorDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description is passed with each lookup so that a missing or mistyped view can be
   * reported by field or method name; the single view local is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'departmentTv'");
    target.departmentTv = finder.castView(view, R.id.tv_department, "field 'departmentTv'");
    view = finder.findRequiredView(source, R.id.tv_specialty, "field 'specialtyTv'");
    target.specialtyTv = finder.castView(view, R.id.tv_specialty, "field 'specialtyTv'");
    view = finder.findRequiredView(source, R.id.layout_action, "field 'actionLayout'");
    target.actionLayout = finder.castView(view, R.id.layout_action, "field 'actionLayout'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.img_avatar, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'hospitalTv'");
    target.hospitalTv = finder.castView(view, R.id.tv_hospital, "field 'hospitalTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_introduction, "method 'checkIntroduction'");
    // The debouncing listener drops rapid repeat taps, so a double tap calls the target method
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.checkIntroduction();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_hotline, "method 'callHotline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.callHotline();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_quick_poy, "method 'quickPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.quickPay();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_order, "method 'order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.order();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.departmentTv = null;
    target.specialtyTv = null;
    target.actionLayout = null;
    target.avatarImg = null;
    target.nameTv = null;
    target.hospitalTv = null;
    target.mToolbar = null;
  }
}
