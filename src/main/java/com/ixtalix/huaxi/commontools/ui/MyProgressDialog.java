/*
 * Builds a small loading dialog with no title bar whose frame animation starts as soon as it is
 * constructed. createDialog is the only way to get one, and it asks for an 80 dp square window.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

public class MyProgressDialog extends Dialog {

	/**
	 * Holds the most recently created dialog; each createDialog call replaces it.
	 */
	private static MyProgressDialog dialog = null;

	private MyProgressDialog(Context context, int theme) {
		super(context, theme);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 設置對話框出來的沒有title欄

		// 設置dialog出來的佈局
		setContentView(R.layout.progress_bar_item);
		ImageView iv_loadingbar = (ImageView) findViewById(R.id.progressbar);
		// The animation is set as the background so that it can be read back as an
		// AnimationDrawable.
		iv_loadingbar.setBackgroundResource(R.drawable.progress_dialog);

		// 得到載入動畫
		AnimationDrawable anim = (AnimationDrawable) iv_loadingbar.getBackground();
		// 開始動畫
		anim.start();

	}

	public static MyProgressDialog createDialog(Context context, String message) {
		dialog = new MyProgressDialog(context, R.style.add_dialog);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// 設置長寬
		params.width = DensityUtil.dip2px(80);
		params.height = DensityUtil.dip2px(80);
		return dialog;
	}

}
