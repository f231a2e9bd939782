/*
 * Shows a confirmation dialog with a single button. The constructors store the message and an
 * optional button label. onCreate inflates the layout, fills in the text, sets the window width
 * and hides the cancel button. A tap on the remaining button is passed to the registered
 * ClickListener. The dialog does not dismiss itself on that tap, so closing it is left to the
 * listener or the caller.
 */
package com.ixtalix.huaxi.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

public class ConfirmDialog extends AlertDialog {

    private ClickListener onClickListener;

    private TextView tv_content;

    private String mcontent;
    private String mLeftString;
    private String mRightString;

    public interface ClickListener {
        void onButtonOk();
    }

    public ConfirmDialog(Context context, String content) {
        super(context);
        this.mcontent = content;
    }

    public ConfirmDialog(Context context, String content, String leftString, String rightString) {
        super(context);
        this.mcontent = content;
        this.mLeftString = leftString;
        this.mRightString = rightString;
    }

    public void setClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(mcontent);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // A WITH of 0 falls back to 300 dp converted to pixels; otherwise the width is WITH minus
        // 200, e.g. 1080 gives 880.
        if (DensityUtil.WITH == 0) {
            p.width = DensityUtil.dip2px(300);
        } else {
            p.width = DensityUtil.WITH - 200;
        }
        Button button1 = (Button) findViewById(R.id.button_ok);
        Button button2 = (Button) findViewById(R.id.button_cancel);
        if (mLeftString != null) {
            button1.setText(mLeftString);
        }
        // Only the confirm button is shown
        button2.setVisibility(View.GONE);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setClickListener must be called before the button is tapped, since this call has
                // no null check.
                onClickListener.onButtonOk();
            }
        });
    }
}
