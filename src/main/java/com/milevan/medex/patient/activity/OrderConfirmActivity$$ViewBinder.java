/*
 * Connects OrderConfirmActivity's view fields and submit action to its inflated layout. bind looks
 * up fifteen views by resource id, casts each to its field's type and stores it on the target. It
 * then attaches a click listener to the submit button that calls the target's submit method.
 * unbind sets the same fifteen fields back to null. bind has to run after the layout is set,
 * because every lookup is required.
 */
package com.milevan.medex.patient.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.milevan.medex.patient.R;

public class OrderConfirmActivity$$ViewBinder<T extends com.milevan.medex.patient.activity.OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder knows how to search source, which is the activity itself here. When an id is absent,
   * findRequiredView fails with an exception whose message uses the description string, such as
   * "field 'timeTv'". So a layout lacking any of these ids makes bind throw instead of leaving a
   * field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTv'");
    // castView casts to the type of the field being assigned, so the layout's view for each id
    // must be of that type or a subclass.
    target.timeTv = finder.castView(view, R.id.tv_time, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.et_patient_id, "field 'patientIdEt'");
    target.patientIdEt = finder.castView(view, R.id.et_patient_id, "field 'patientIdEt'");
    view = finder.findRequiredView(source, R.id.tv_patient_birth, "field 'patientBirthTv'");
    target.patientBirthTv = finder.castView(view, R.id.tv_patient_birth, "field 'patientBirthTv'");
    view = finder.findRequiredView(source, R.id.tv_expert_name, "field 'expertNameTv'");
    target.expertNameTv = finder.castView(view, R.id.tv_expert_name, "field 'expertNameTv'");
    view = finder.findRequiredView(source, R.id.et_invitationCode, "field 'invitationCodeEt'");
    target.invitationCodeEt = finder.castView(view, R.id.et_invitationCode, "field 'invitationCodeEt'");
    view = finder.findRequiredView(source, R.id.tv_expert_department, "field 'expertDepartmentTv'");
    target.expertDepartmentTv = finder.castView(view, R.id.tv_expert_department, "field 'expertDepartmentTv'");
    view = finder.findRequiredView(source, R.id.et_disease, "field 'diseaseEt'");
    target.diseaseEt = finder.castView(view, R.id.et_disease, "field 'diseaseEt'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'hospitalTv'");
    target.hospitalTv = finder.castView(view, R.id.tv_hospital, "field 'hospitalTv'");
    view = finder.findRequiredView(source, R.id.et_patient_name, "field 'patientNameEt'");
    target.patientNameEt = finder.castView(view, R.id.et_patient_name, "field 'patientNameEt'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.tv_price, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.et_require, "field 'requireEt'");
    target.requireEt = finder.castView(view, R.id.et_require, "field 'requireEt'");
    view = finder.findRequiredView(source, R.id.tv_booking_price, "field 'bookingPriceTv'");
    target.bookingPriceTv = finder.castView(view, R.id.tv_booking_price, "field 'bookingPriceTv'");
    view = finder.findRequiredView(source, R.id.tv_patient_gender, "field 'patientGenderTv'");
    target.patientGenderTv = finder.castView(view, R.id.tv_patient_gender, "field 'patientGenderTv'");
    view = finder.findRequiredView(source, R.id.tv_service_type, "field 'serviceTypeTv'");
    target.serviceTypeTv = finder.castView(view, R.id.tv_service_type, "field 'serviceTypeTv'");
    // The button is not kept in any field; it is looked up only to carry the listener. Its
    // description names the method, so a missing button id is reported against submit.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class drops clicks that arrive while an earlier click is still being
        // debounced, so rapid taps on the button call submit once.
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Clears exactly the fields bind filled, so the activity no longer references those views. The
   * listener on the submit button is not removed, since no field holds that button.
   */
  @Override public void unbind(T target) {
    target.timeTv = null;
    target.patientIdEt = null;
    target.patientBirthTv = null;
    target.expertNameTv = null;
    target.invitationCodeEt = null;
    target.expertDepartmentTv = null;
    target.diseaseEt = null;
    target.mToolbar = null;
    target.hospitalTv = null;
    target.patientNameEt = null;
    target.priceTv = null;
    target.requireEt = null;
    target.bookingPriceTv = null;
    target.patientGenderTv = null;
    target.serviceTypeTv = null;
  }
}
