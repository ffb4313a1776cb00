/*
 * Wires RegisterActivity's form to its layout. bind resolves the phone, code and two password
 * inputs, plus the toolbar and license text, into the target's fields, and attaches debounced
 * click listeners that call the request-code, submit and license methods. unbind clears all six
 * view fields but leaves the listeners on their views.
 */
package com.milevan.medex.patient.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milevan.medex.patient.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_reg_pw2, "field 'pw2Et'");
    target.pw2Et = finder.castView(view, R.id.et_reg_pw2, "field 'pw2Et'");
    view = finder.findRequiredView(source, R.id.et_reg_phone, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.et_reg_phone, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.et_vercode, "field 'verCodeEt'");
    target.verCodeEt = finder.castView(view, R.id.et_vercode, "field 'verCodeEt'");
    // tv_license is looked up once and serves both as the licenseTv field and as the click source
    // for goLicense. That is why its description string names both uses for the exception raised
    // when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_license, "field 'licenseTv' and method 'goLicense'");
    target.licenseTv = finder.castView(view, R.id.tv_license, "field 'licenseTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goLicense();
      }
    });
    view = finder.findRequiredView(source, R.id.et_reg_pw1, "field 'pw1Et'");
    target.pw1Et = finder.castView(view, R.id.et_reg_pw1, "field 'pw1Et'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // The two buttons are not kept as fields. Only their listeners are set, and the view variable
    // is overwritten right after.
    view = finder.findRequiredView(source, R.id.btn_reg, "method 'submitReg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submitReg();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_request_ver_code, "method 'requestVerCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.requestVerCode();
      }
    });
  }

  @Override public void unbind(T target) {
    target.pw2Et = null;
    target.phoneEt = null;
    target.verCodeEt = null;
    target.licenseTv = null;
    target.pw1Et = null;
    target.mToolbar = null;
  }
}
