/*
 * Binds the fragment's views to its fields and click methods. bind looks up four views by id and
 * stores them in the fragment's fields, then hooks the department label to selectDepartment and
 * the search button to search through debouncing click listeners. unbind clears the four fields,
 * and the listeners stay on the views.
 */
package com.milevan.medex.patient.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milevan.medex.patient.R;

public class TransferPatientAllDoctorFragment$$ViewBinder<T extends TransferPatientAllDoctorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // member in that failure message.
    view = finder.findRequiredView(source, R.id.layout_search, "field 'searchLayout'");
    target.searchLayout = finder.castView(view, R.id.layout_search, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.et_search, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'departmentTv' and method 'selectDepartment'");
    target.departmentTv = finder.castView(view, R.id.tv_department, "field 'departmentTv'");
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so one tap
    // runs selectDepartment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectDepartment();
      }
    });
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.btn_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
  }

  /**
   * Only fields are cleared here; the search button has no field.
   */
  @Override public void unbind(T target) {
    target.searchLayout = null;
    target.searchEt = null;
    target.departmentTv = null;
    target.lv = null;
  }
}
