/*
 * Shows a remote image, loaded with Glide, in an AlertDialog with two buttons and forwards taps to
 * a ClickListener supplied by the caller. The caller builds the dialog with an image URL, calls
 * setClickListener and then shows it. onCreate inflates the layout, sizes the window and wires the
 * buttons; tapping the image counts as the OK action.
 */
package com.ixtalix.huaxi.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.bumptech.glide.Glide;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.ui.MyImageView;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 定制化dialog,只有左右两个按钮
 */
public class ImageDialog extends AlertDialog {

    /**
     * Optional button labels, applied in onCreate only when non-null; otherwise the layout's own
     * text stays.
     */
    private String mLeftString;
    private String mRightString;

    private ClickListener onClickListener;

    private String url;
    private MyImageView imgPic;
    private int newsId;

    public ImageDialog(Context context ,String url,int newsId) {
        super(context);
        this.url = url;
        this.newsId = newsId;
    }

    public void setClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.confirm_dialog_img);

        imgPic = findViewById(R.id.img_item_pic);
        // thumbnail(0.1f) shows a tenth-size version of the image first while the full image
        // loads.
        Glide.with(getContext()).load(url).thumbnail(0.1f).into(imgPic);

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width is 300 dp converted to pixels while DensityUtil.WITH is 0; otherwise it is WITH
        // minus 200 pixels, e.g. 1080 gives 880.
        if(DensityUtil.WITH ==0){
            lp.width = DensityUtil.dip2px(300);
        }else{
            lp.width =DensityUtil.WITH-200;
        }

        Button buttonOk = (Button) findViewById(R.id.button_ok);
        Button buttonCancel = (Button) findViewById(R.id.button_cancel);

        if (mLeftString != null)
            buttonOk.setText(mLeftString);
        if (mRightString != null)
            buttonCancel.setText(mRightString);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClickListener must be called before the dialog is shown, because every tap
                // calls the listener directly.
                onClickListener.onButtonOk();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onButtonCancel();
            }
        });

        imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the picture runs the same callback as the OK button.
                onClickListener.onButtonOk();
            }
        });
    }

    public interface ClickListener {
        public abstract void onButtonOk();
        public abstract void onButtonCancel();
    }
}
