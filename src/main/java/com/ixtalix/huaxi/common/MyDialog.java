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

/**
 * 确认对话框：一段内容，确定和取消两个按钮
 */
public class MyDialog extends AlertDialog {

    private ClickListener onClickListener;

    private String mcontent;
    private String mLeftString;
    private String mRightString;

    public MyDialog(Context context, String content) {
        super(context);
        this.mcontent = content;
    }

    /**
     * leftString labels the OK button and rightString the cancel button.
     */
    public MyDialog(Context context, String content, String leftString, String rightString) {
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
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(mcontent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (DensityUtil.WITH == 0) {
            lp.width = DensityUtil.dip2px(300);
        } else {
            lp.width = DensityUtil.WITH - 200;
        }

        Button buttonOk = (Button) findViewById(R.id.button_ok);
        Button buttonCancel = (Button) findViewById(R.id.button_cancel);
        if (mLeftString != null) {
            buttonOk.setText(mLeftString);
        }
        if (mRightString != null) {
            buttonCancel.setText(mRightString);
        }
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        void onButtonOk();

        void onButtonCancel();
    }
}
