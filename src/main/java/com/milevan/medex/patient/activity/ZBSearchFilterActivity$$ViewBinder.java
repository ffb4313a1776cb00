/*
 * Wires the three views ZBSearchFilterActivity reads (its list, toolbar and empty-state text) from
 * the inflated layout into the activity's fields, and clears them again on unbind.
 */
package com.milevan.medex.patient.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milevan.medex.patient.R;

public class ZBSearchFilterActivity$$ViewBinder<T extends ZBSearchFilterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent, so a layout
    // lacking any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.tv_empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.mToolbar = null;
    target.emptyView = null;
  }
}
