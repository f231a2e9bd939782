package com.ixtalix.huaxi.commontools;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the picker screens opened above a screen that may be showing the shared progress
 * dialog: unlike BaseActivity, finishing one of them leaves that dialog alone.
 */
public abstract class BaseActivityDestroyNoCloseDialog extends FragmentActivity {

	// 初始化控件
	protected abstract void initView();

	// 初始化标题栏
	protected abstract void onCreateTitleBar();

	// 初始化事件
	protected abstract void initEvents();
}
