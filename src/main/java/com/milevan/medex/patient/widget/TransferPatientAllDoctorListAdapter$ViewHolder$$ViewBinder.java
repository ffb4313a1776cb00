/*
 * Connects the six annotated fields of a TransferPatientAllDoctorListAdapter row holder to the
 * views inside a row, and later releases them. bind looks up each id in source through the finder
 * and casts the result to the field's type. A missing id fails with a message naming the quoted
 * field. unbind nulls the same six fields so the holder stops referencing the row's views.
 */
package com.milevan.medex.patient.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milevan.medex.patient.R;

public class TransferPatientAllDoctorListAdapter$ViewHolder$$ViewBinder<T extends TransferPatientAllDoctorListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: the row layout must contain all six ids, or binding stops at the
   * first one that is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'departmentTv'");
    target.departmentTv = finder.castView(view, R.id.tv_department, "field 'departmentTv'");
    view = finder.findRequiredView(source, R.id.btn_fav, "field 'favBtn'");
    target.favBtn = finder.castView(view, R.id.btn_fav, "field 'favBtn'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.tv_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'hospitalTv'");
    target.hospitalTv = finder.castView(view, R.id.tv_hospital, "field 'hospitalTv'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.img_avatar, "field 'avatarImg'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.departmentTv = null;
    target.favBtn = null;
    target.nameTv = null;
    target.hospitalTv = null;
    target.avatarImg = null;
  }
}
