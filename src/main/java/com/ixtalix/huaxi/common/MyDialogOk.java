/*
 * Confirmation dialog that shows the given message with two buttons, optionally relabelled by the
 * left and right strings passed to the four-argument constructor. onCreate builds the layout, sets
 * the width and wires the buttons. The OK button only calls the registered ClickListener and does
 * not close the dialog, so the caller decides whether to dismiss. The cancel button just
 * dismisses.
 */
package com.ixtalix.huaxi.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 确认对话框，若有其他类需要使用对话框就拿来用
 * 注意需要传入一个参数 内容
 * */
public class MyDialogOk extends AlertDialog {
    private ClickListener onClickListener;
    private String mcontent;
    private TextView tv_content;
    private String mLeftString;
    private String mRightString;
    public MyDialogOk(Context context, String content) {
        super(context);
        mcontent = content;
    }
    public MyDialogOk(Context context, String content, String leftString,String rightString) {
        super(context);
        mcontent = content;
        mLeftString = leftString;
        mRightString = rightString;
    }
    /**
     * Must be called before the user can tap OK, because the OK handler calls onButtonOk on this
     * field without a check.
     */
    public void setClickListener(ClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog_ok);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(mcontent);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A WITH value of 0 falls back to 300 dp converted to pixels; otherwise the width is WITH
        // minus 200, e.g. 1080 gives 880.
        if(DensityUtil.WITH==0){
            attributes.width = DensityUtil.dip2px(300.0F);
        }else {
            attributes.width = DensityUtil.WITH-200;
        }

        Button button_ok = (Button) findViewById(R.id.button_ok);
        Button button_cancel = (Button) findViewById(R.id.button_cancel);
        // A null label, as with the two-argument constructor, keeps the text from the layout.
        if (mLeftString!=null){
            button_ok.setText(mLeftString);
        }
        if(mRightString!=null){
            button_cancel.setText(mRightString);
        }
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onButtonOk();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
    public interface ClickListener {
        void onButtonOk();
    }
}
