/*
 * Success dialog shown after an appointment is paid. It sizes its window from DensityUtil and
 * forwards taps on its single OK button to the listener the caller set.
 */
package com.ixtalix.huaxi.activity.health;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

public class AppointOrderDialog extends AlertDialog {
    /**
     * Must be set before the OK button is tapped. onButtonCancel is never called from this class.
     */
    private ClickListener onClickListener;

    /**
     * The text argument is ignored, so both constructors behave the same.
     */
    public AppointOrderDialog(Context context, String txt) {
        super(context);
    }

    public AppointOrderDialog(Context context) {
        super(context);
    }

    public void setClickListener(ClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface ClickListener {
        void onButtonOk();
        void onButtonCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appoint_order);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A WITH of 0 falls back to 300 dp. Otherwise the width is WITH minus 200 pixels; for
        // example, 1080 gives 880.
        if (DensityUtil.WITH == 0) {
            params.width = DensityUtil.dip2px(300.0F);
        } else {
            params.width = DensityUtil.WITH - 200;
        }

        Button buttonOk = (Button) findViewById(R.id.button_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onButtonOk();
            }
        });
    }

}
