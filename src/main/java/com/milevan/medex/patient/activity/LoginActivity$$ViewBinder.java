/*
 * Connects LoginActivity's views and click handlers to its inflated layout. bind looks up each id
 * with findRequiredView, casts three views into the target's fields, and attaches click listeners
 * to the register, forgot-password and login buttons that call goReg, goFindPw and login. The
 * description strings name the field or method for the error raised when an id is absent.
 */
package com.milevan.medex.patient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milevan.medex.patient.R;

public class LoginActivity$$ViewBinder<T extends com.milevan.medex.patient.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_userid, "field 'userIdEt'");
    target.userIdEt = finder.castView(view, R.id.tv_userid, "field 'userIdEt'");
    view = finder.findRequiredView(source, R.id.tv_pw, "field 'pwEt'");
    target.pwEt = finder.castView(view, R.id.tv_pw, "field 'pwEt'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_reg, "method 'goReg'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goReg();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forgot_pw, "method 'goFindPw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goFindPw();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
  }

  /**
   * Only the fields are cleared, and the button listeners stay attached, so the target must not
   * touch these fields after unbind.
   */
  @Override public void unbind(T target) {
    target.userIdEt = null;
    target.pwEt = null;
    target.mToolbar = null;
  }
}
