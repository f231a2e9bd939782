/*
 * Shows a two-button dialog built from a fixed layout and forwards each button tap to the
 * ClickListener set by the caller. Unlike the URL-driven image dialog, it loads no image itself
 * and gives the picture no click handler. onCreate sizes the window from DensityUtil and wires
 * both buttons.
 */
package com.ixtalix.huaxi.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.ui.MyImageView;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 定制化dialog,只有左右两个按钮
 */
public class ImageQRDialog extends AlertDialog {

    private ClickListener onClickListener;

    private MyImageView imgPic;

    public ImageQRDialog(Context context) {
        super(context);
    }

    public void setClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.confirm_dialog_qr_img);

        imgPic = findViewById(R.id.img_item_pic);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width is 300 dp converted to pixels when DensityUtil.WITH is 0; otherwise it is WITH
        // minus 200 pixels, e.g. a WITH of 1080 gives 880.
        if(DensityUtil.WITH ==0){
            lp.width = DensityUtil.dip2px(300);
        }else{
            lp.width =DensityUtil.WITH-200;
        }

        Button buttonOk = (Button) findViewById(R.id.button_ok);
        Button buttonCancel = (Button) findViewById(R.id.button_cancel);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be registered with setClickListener before the dialog is
                // shown, because each button calls it directly.
                onClickListener.onButtonOk();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onButtonCancel();
            }
        });
    }

    public interface ClickListener {
        public abstract void onButtonOk();
        public abstract void onButtonCancel();
    }
}
