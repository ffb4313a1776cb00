/*
 * Connects the activity's view fields and click handlers to the inflated layout. bind looks up
 * each required view by id, casts it to the field's type and stores it. It then attaches click
 * listeners that call the activity's order, quick-pay and introduction methods. unbind later
 * clears the stored view fields.
 */
package com.milevan.medex.patient.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milevan.medex.patient.R;

/**
 * Typed on the activity so it can write the activity's package-private fields and call its
 * package-private click methods directly from the same package.
 */
public class DoctorDetialHotActivity$$ViewBinder<T extends com.milevan.medex.patient.activity.DoctorDetialHotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description of the field or method that needs the view. ButterKnife puts
   * that description into the error it raises when the id is absent from source, so every view
   * here is mandatory.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'avatarImg'");
    // castView converts the found View to the field's declared type. The id and description are
    // repeated so a wrong type is reported against the same field.
    target.avatarImg = finder.castView(view, R.id.img_avatar, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.layout_shipin, "field 'shipinLayout'");
    target.shipinLayout = finder.castView(view, R.id.layout_shipin, "field 'shipinLayout'");
    view = finder.findRequiredView(source, R.id.tv_specialty, "field 'specialtyTv'");
    target.specialtyTv = finder.castView(view, R.id.tv_specialty, "field 'specialtyTv'");
    view = finder.findRequiredView(source, R.id.layout_menzhen, "field 'menzhenLayout'");
    target.menzhenLayout = finder.castView(view, R.id.layout_menzhen, "field 'menzhenLayout'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'departmentTv'");
    target.departmentTv = finder.castView(view, R.id.tv_department, "field 'departmentTv'");
    view = finder.findRequiredView(source, R.id.layout_huizhen, "field 'huizhenLayout'");
    target.huizhenLayout = finder.castView(view, R.id.layout_huizhen, "field 'huizhenLayout'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_zhudao, "field 'zhudaoLayout'");
    target.zhudaoLayout = finder.castView(view, R.id.layout_zhudao, "field 'zhudaoLayout'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'hospitalTv'");
    target.hospitalTv = finder.castView(view, R.id.tv_hospital, "field 'hospitalTv'");
    // Button views are used only to carry listeners and are not stored. DebouncingOnClickListener
    // drops clicks that follow too quickly on an earlier one, so one tap starts one order screen.
    // The View argument is unused.
    view = finder.findRequiredView(source, R.id.btn_order_zhudao, "method 'Orderzhudao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.Orderzhudao();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_quick_poy, "method 'quickPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.quickPay();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_order_huizhen, "method 'OrderHuizhen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OrderHuizhen();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_order_menzhen, "method 'OrderMenzhen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OrderMenzhen();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_order_shipin, "method 'OrderShipin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OrderShipin();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_introduction, "method 'checkIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.checkIntroduction();
      }
    });
  }

  /**
   * Only the eleven field references are set to null. The click listeners attached in bind stay on
   * their views and still hold target.
   */
  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.shipinLayout = null;
    target.specialtyTv = null;
    target.menzhenLayout = null;
    target.departmentTv = null;
    target.huizhenLayout = null;
    target.titleTv = null;
    target.nameTv = null;
    target.mToolbar = null;
    target.zhudaoLayout = null;
    target.hospitalTv = null;
  }
}
