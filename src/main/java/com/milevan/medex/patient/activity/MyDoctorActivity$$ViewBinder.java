/*
 * Binds MyDoctorActivity's lv and mToolbar fields to the views with ids lv and toolbar, and unbind
 * clears both; findRequiredView throws if either view is missing, so the layout must contain both
 * ids.
 */
package com.milevan.medex.patient.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milevan.medex.patient.R;

public class MyDoctorActivity$$ViewBinder<T extends MyDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.mToolbar = null;
  }
}
