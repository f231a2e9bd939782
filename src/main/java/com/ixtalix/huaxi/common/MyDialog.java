/*
 * Adds a working cancel button to MyDialogOk. setClickListener keeps the listener here and also
 * passes it to the parent. After the parent has built its layout, onCreate wires button_cancel to
 * the listener's onButtonCancel. The listener is read only when the cancel button is tapped.
 */
package com.ixtalix.huaxi.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.huaxi.R;

/**
 * 确认对话框：MyDialogOk 的内容和按钮，取消按钮也回调（onButtonCancel）
 */
public class MyDialog extends MyDialogOk {

    private ClickListener onClickListener;

    public MyDialog(Context context, String content) {
        super(context, content);
    }

    /**
     * leftString labels the OK button and rightString the cancel button.
     */
    public MyDialog(Context context, String content, String leftString, String rightString) {
        super(context, content, leftString, rightString);
    }

    public void setClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // The same object goes up to the parent as a MyDialogOk.ClickListener, so one call
        // configures both buttons.
        super.setClickListener(onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onButtonCancel();
            }
        });
    }

    /**
     * Extends the parent's listener type, so a single implementation answers both the OK and the
     * cancel button.
     */
    public interface ClickListener extends MyDialogOk.ClickListener {
        void onButtonCancel();
    }
}
