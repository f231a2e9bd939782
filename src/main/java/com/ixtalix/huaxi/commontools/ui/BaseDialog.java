/*
 * Builds a titleless dialog in the CustomDialog style around a caller's view and sizes its width
 * from DensityUtil.WITH, falling back to a fixed dp width.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 显示传入布局的对话框，按钮事件由调用方在该布局上设置
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, View contentView) {
        super(context, R.style.CustomDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // WITH of 0 takes the 300dp fallback; otherwise 200px is subtracted, so for example 1080
        // gives 880.
        if (DensityUtil.WITH == 0) {
            lp.width = DensityUtil.dip2px(300);
        } else {
            lp.width = DensityUtil.WITH - 200;
        }
    }
}
