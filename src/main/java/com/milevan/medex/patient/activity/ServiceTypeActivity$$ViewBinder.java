/*
 * Binds the required view with id layout_shipin into the activity's shipinLayout field, and
 * ButterKnife's required lookup fails if that view is absent; unbind clears the field again.
 */
package com.milevan.medex.patient.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.milevan.medex.patient.R;

public class ServiceTypeActivity$$ViewBinder<T extends ServiceTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_shipin, "field 'shipinLayout'");
    target.shipinLayout = finder.castView(view, R.id.layout_shipin, "field 'shipinLayout'");
  }

  @Override public void unbind(T target) {
    target.shipinLayout = null;
  }
}
