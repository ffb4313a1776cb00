package com.milevan.medex.patient.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.milevan.medex.patient.activity.BaseActivity;
import com.milevan.medex.patient.application.BaseApplication;

/**
 * Shared helpers for fragments hosted by a BaseActivity. Each helper forwards to the host
 * activity, so it works only after onCreate has run.
 */
public class BaseFragment extends Fragment {

    BaseActivity mBaseActivity;
    BaseApplication app = BaseApplication.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This cast requires every host activity to be a BaseActivity, or onCreate throws
        // ClassCastException. mBaseActivity stays null before onCreate.
        mBaseActivity = (BaseActivity) getActivity();
    }

    //show the given info with a long period
    void showLongToast(String text) {
        mBaseActivity.showLongToast(text);
    }

    //show the given info with a short period
    void showShortToast(String text) {
        mBaseActivity.showShortToast(text);
    }

    //judge whether user operation is success according to the given status
    boolean isOperationSuccess(int status) {
        return mBaseActivity.isOperationSuccess(status);
    }

    //show dialog until dismissed, with the given message
    void showProgressDialog(String text) {
        mBaseActivity.showProgressDialog(text);
    }

    void dismissProgressDialog() {
        mBaseActivity.dismissProgressDialog();
    }

    //show or hide the progress dialog depending on whetherShow
    void showProgressDialog(boolean whetherShow, String text) {
        mBaseActivity.showProgressDialog(whetherShow, text);
    }

    void showNetOperateFailHint(String title, String message, int statusCode){
        mBaseActivity.showNetOperateFailHint(title,message,statusCode);
    }
    void startLoginSinceTokenExpire(){
        mBaseActivity.startLoginSinceTokenExpire();
    }
    void showDialog(String content) {
        mBaseActivity.showDialog(content);
    }
}
