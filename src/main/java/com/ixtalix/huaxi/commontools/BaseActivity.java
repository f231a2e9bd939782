/*
 * Gives the app's screens their shared helpers: toasts, a single progress dialog held in a static
 * field, progress bar toggles and a permission request flow. showDialog always closes the previous
 * dialog before it creates a new one. onDestroy closes whatever dialog is open, even one another
 * screen opened, because the field is shared. Permission requests drop the permissions already
 * granted and then report the outcome through the two overridable hooks.
 */
package com.ixtalix.huaxi.commontools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixtalix.huaxi.commontools.ui.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. Subclasses set their content view and call initView,
 * onCreateTitleBar and initEvents themselves from onCreate, in the order they need.
 * The progress dialog is one shared instance, so closeProcessDialog can also be called
 * statically from code that holds no Activity.
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Only one dialog exists at a time; showing a new one replaces the old one.
	 */
	private static MyProgressDialog progressDialog;

	// 初始化控件
	protected abstract void initView();

	// 初始化标题栏
	protected abstract void onCreateTitleBar();

	// 初始化事件
	protected abstract void initEvents();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shared dialog even if this screen did not open it.
		closeProcessDialog();
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showShortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示不可取消的进度框
	 */
	public static void showUnClickableProcessDialog(Activity activity) {
		showDialog(activity, null);
	}

	public static void showUnClickableProcessDialog(Activity activity, int resId) {
		showDialog(activity, activity.getString(resId));
	}

	static void showDialog(Context context, String message) {
		// Dismisses any dialog still showing, so a second call never leaves an earlier one
		// stranded on screen.
		closeProcessDialog();
		progressDialog = MyProgressDialog.createDialog(context, message);
		// Neither the back key nor an outside tap closes it; only closeProcessDialog does.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * 关闭进度框
	 */
	public static void closeProcessDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Nulled after dismissal, so repeated calls (for example from onDestroy after an
			// explicit close) do nothing.
			progressDialog = null;
		}
	}

	public void startProgress(ProgressBar progressBar) {
		progressBar.setVisibility(View.VISIBLE);
	}

	public void endProgress(ProgressBar progressBar) {
		progressBar.setVisibility(View.GONE);
	}

	// 权限判断和申请
	public boolean isLackPermission(String permission) {
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED;
	}

	/**
	 * Asks for the permissions still missing. The result comes back through
	 * getPermissionSuccess or getPermissionFail with the same request code; when nothing is
	 * missing, getPermissionSuccess is called at once.
	 */
	public void requestPermissions(int requestCode, String[] permissions) {
		List<String> lack = new ArrayList<String>();
		for (String permission : permissions) {
			if (isLackPermission(permission)) {
				lack.add(permission);
			}
		}
		// Example: asked for camera and storage with camera already granted, only storage is
		// requested. If both were already granted, no system dialog appears and success is
		// reported at once, before this method returns.
		if (lack.isEmpty()) {
			getPermissionSuccess(requestCode);
			return;
		}
		ActivityCompat.requestPermissions(this, lack.toArray(new String[lack.size()]), requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result means the request was interrupted, and this is reported as failure.
		if (grantResults.length == 0) {
			getPermissionFail(requestCode);
			return;
		}
		// A single denied permission fails the whole request.
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				getPermissionFail(requestCode);
				return;
			}
		}
		getPermissionSuccess(requestCode);
	}

	// 权限申请成功
	public void getPermissionSuccess(int requestCode) {
	}

	// 权限申请失败
	public void getPermissionFail(int requestCode) {
	}
}
