/*
 * Gives tab fragments toast and progress-dialog helpers. The dialog calls go through
 * BaseActivity's static methods, so a dialog shown here is closed by any screen's onDestroy or
 * closeProcessDialog.
 */
package com.ixtalix.huaxi.commontools;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Base of the tab pages. Subclasses inflate their view in onCreateView and call the hooks
 * themselves. The progress dialog is the one shared with BaseActivity.
 */
public abstract class BaseFragment extends Fragment {

	// 初始化控件
	protected abstract void initView();

	// 初始化标题栏
	protected abstract void onCreateTitleBar();

	// 初始化事件
	protected abstract void initEvents();

	public void showShortToast(String text) {
		// getActivity() is null once the fragment is detached, so call this only while it is
		// attached.
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public void showUnClickableProcessDialog(Context context) {
		BaseActivity.showDialog(context, null);
	}

	public void closeProcessDialog() {
		BaseActivity.closeProcessDialog();
	}
}
