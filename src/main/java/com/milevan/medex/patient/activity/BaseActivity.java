/*
 * Shared base for the app's screens: it gives subclasses toast and dialog helpers, a status check
 * that turns a nonzero server status into a toast, and a forced re-login flow. One ProgressDialog
 * field is built by whichever progress method runs first, and every progress method reuses it
 * after that, so its cancelable setting comes from that first call. Resume and pause are reported
 * to the analytics agent in pairs.
 */
package com.milevan.medex.patient.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.milevan.medex.patient.application.BaseApplication;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity{
	/**
	 * Built on first use and kept after it is dismissed, so later calls only change the message
	 * and show it again.
	 */
	private ProgressDialog dialog;
	BaseApplication app = BaseApplication.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Must stay paired with the onPause call below so the analytics agent can measure each
		// visit.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Returns true only for status 0. Any other value, e.g. 500, shows a long toast ending in that
	 * number and returns false, so callers can simply skip their success branch.
	 */
	public boolean isOperationSuccess(int status){

		boolean success = true;
		switch (status) {
			case 0:
				break;

			default:
				success = false;
				this.showLongToast("服务器异常，错误" + status);
				break;
		}
		return success;
	}

	public void startLoginSinceTokenExpire(){
		// The logout runs before the dialog appears, so the session is cleared even if the screen
		// goes away before the button is pressed.
		app.logout();
		// The dialog cannot be cancelled, so its button is the only way out: it opens the login
		// screen and finishes this one with a fade.
		new AlertDialog.Builder(this)
				.setMessage("登录状态过期，请重新登录")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(BaseActivity.this,LoginActivity.class);
						startActivity(intent);
						BaseActivity.this.finish();
						BaseActivity.this.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					}
				}).setCancelable(false).create().show();

	}

	/** 根据错误码和提示信息，显示失败提示 */
	public void showNetOperateFailHint(String failInfo,String errorMsg,int errorCode){
		// For example, failInfo "Load failed", errorMsg "timeout" and code 404 give "Load
		// failed：timeout(404)".
		String hint = "%s：%s(%s)";
		hint = String.format(hint,failInfo,errorMsg,errorCode);

		showLongToast(hint);
	}

	/** 根据错误码和提示信息，显示失败提示 */
	void showNetOperateFailHint(String failInfo,String errorMsg,int errorCode,String solution){
		// Same pattern, with the solution appended after a full-width comma.
		String hint = "%s：%s(%s)，%s";
		hint = String.format(hint,failInfo,errorMsg,errorCode,solution);

		showLongToast(hint);
	}
	
	public void showLongToast(String text){
		Toast.makeText(BaseActivity.this, text, Toast.LENGTH_LONG).show();
	}
	
	public void showShortToast(String text){
		Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
	}
	
	public void showProgressDialog(boolean whetherShow,String message){
		if(whetherShow){
			// A dialog that already exists keeps the cancelable flag it was built with.
			if(dialog == null){
				// Nothing is created while the activity is finishing, so no window is shown for a
				// screen that is closing.
				if(!isFinishing()){
					dialog = new ProgressDialog(this);
					dialog.setMessage(message);
				    dialog.setIndeterminate(true);
				    dialog.setCancelable(false);
					// Clearing the dim flag leaves the content behind the spinner undimmed.
					dialog.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				    dialog.show();
				}
			}else{
				dialog.setMessage(message);
				if(!isFinishing()){
					dialog.show();
				}	
			}
		}else{
			// Dismissing keeps the instance, so the next show reuses it.
			if(dialog != null){
				dialog.dismiss();
			}
		}
	}
	
	/** 显示可以取消的进度条 */
	public void showCancelableProgressDialog(String message){
		// Only a newly built dialog here is cancelable. If another progress method already built a
		// non-cancelable one, that dialog is reused unchanged.
		if(dialog == null){
			if(!isFinishing()){
				dialog = new ProgressDialog(this);
				dialog.setMessage(message);
			    dialog.setIndeterminate(true);
			    dialog.setCancelable(true);
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			    dialog.show();
			}
		}else{
			dialog.setMessage(message);
			if(!isFinishing()){
				dialog.show();
			}	
		}
	}
	
	
	
	public void showProgressDialog(String message){
		if(dialog == null){
			if(!isFinishing()){
				dialog = new ProgressDialog(this);
				dialog.setMessage(message);
			    dialog.setIndeterminate(true);
			    dialog.setCancelable(false);
				dialog.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			    dialog.show();
			}
		}else{
			dialog.setMessage(message);
			if(!isFinishing()){
				dialog.show();
			}	
		}
	}
	
	public void dismissProgressDialog(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	public void showDialog(String message){
    	// A null message becomes empty text before the dialog is built.
    	if(message == null ){
    		message ="";
    	}
		new AlertDialog.Builder(this).setMessage(message)
		.setPositiveButton("确定", null)
		.setCancelable(false).create().show();
    }

	/** 提供可操作取消的弹出对话框*/
	public void showCancelableDialog(String message){
		if(message == null ){
			message ="";
		}
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("确定", null)
				.setCancelable(true).create().show();
	}
	
}
