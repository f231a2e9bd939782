/*
 * Shows a full-screen portrait splash image, then routes the user on after a short delay. On a
 * first run, as read from the "isFirstRun" flag in the "share" preferences, it first shows an
 * agreement and privacy dialog whose two linked titles open ActWebview. Accepting starts the delay
 * thread; cancelling closes the activity. When the delay ends, a main-thread Handler picks
 * ActStartNavigation or ActIndex from the same flag and finishes this screen. A permission result
 * also starts the delay.
 */
package com.ixtalix.huaxi.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.ActStartNavigation;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.ui.BaseDialog;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;

/**欢迎界面*/
public class ActWelcome extends Activity {
    /**
     * Sleep length in milliseconds for setDelayTread: 1000 ms pass between accepting (or opening
     * on a later run) and the handler routing onward.
     */
    private static long welcome_time = 1000;// 进入欢迎界面时间

    /**
     * Read with a default of true, so a missing "isFirstRun" key counts as a first run.
     */
    private boolean isFirstOpen = false;
    private PreferenceUtils mModuleShared;
    private boolean isChooseRule = false;

    /**
     * Created as a field while the activity is built on the main thread, so messages from the
     * delay thread are handled there and may start activities and show toasts; what 0 routes
     * onward and what 1 reports the sleep failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // The flag is read again when routing rather than reusing the value from
                    // onCreate, so any change made to it after onCreate decides the target.
                    SharedPreferences setting = getSharedPreferences("share", 0);
                    isFirstOpen = setting.getBoolean("isFirstRun", true);
                    //判断程序与第几次运行，如果是第一次运行则跳转到引导界面，否则跳转到主界面
                    if (isFirstOpen) {
                        Intent intent = new Intent(ActWelcome.this, ActStartNavigation.class);
                        ActWelcome.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(ActWelcome.this, ActIndex.class);
                        // CLEAR_TOP applies only on the ActIndex path; the first-run path starts
                        // ActStartNavigation with no extra flags.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ActWelcome.this.startActivity(intent);
                    }
                    // Finishing on both paths means Back from the next screen does not return to
                    // the splash.
                    ActWelcome.this.finish();
                    break;
                }
                case 1: {
                    // error is written by the delay thread just before it sends what 1.
                    Toast.makeText(getApplicationContext(), "程序异常结束：" + error, Toast.LENGTH_LONG).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
    private String error;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//锁定竖屏
        //设置电池栏颜色
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Content is laid out beneath the transparent status bar, and the light-bar flags switch
        // system icons to a dark tint to suit a light background.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.act_welcome);
        //设置背景图
        ImageView welcomeImage = findViewById(R.id.img_welcome);
        // An image too large to decode leaves the view empty instead of crashing the splash.
        try {
            welcomeImage.setImageResource(R.drawable.img_welcome);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        SharedPreferences setting = getSharedPreferences("share", 0);
        isFirstOpen = setting.getBoolean("isFirstRun", true);

        // On a first run the timer is not started here but only after the dialog is accepted.
        if (isFirstOpen) {
            askAgreementAndPrivacy();
        } else {
            setDelayTread();
        }
    }

    private void askAgreementAndPrivacy() {
        View mChoose = LayoutInflater.from(App.getContext()).inflate(R.layout.dialog_agreement, null);
        BaseDialog dialog = new BaseDialog(ActWelcome.this, mChoose);
        // Touching outside cannot dismiss the dialog, so the user must press one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        TextView tvContent = mChoose.findViewById(R.id.tv_content);
        builder.append("请你务必审慎阅读、充分理解《服务协议》和《隐私政策》各条款，包括但不限于:为了更好的向你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n你可以从以上内容了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。");
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ActWelcome.this, ActWebview.class);
                intent.putExtra("url", "https://portal.example/user/agreement");
                intent.putExtra("title", "服务协议");
                startActivity(intent);
            }
        };
        // Offsets 14 to 19 span "服务协议》" in the sentence above (end exclusive); editing the text
        // before them shifts every offset.
        builder.setSpan(clickableSpan, 14, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(builder);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.homeblue)), 14, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ActWelcome.this, ActWebview.class);
                intent.putExtra("url", "https://portal.example/user/private");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        };
        // Offsets 21 to 26 span "隐私政策》".
        builder.setSpan(clickableSpan2, 21, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(builder);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.homeblue)), 21, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // This last setText shows the builder with both click spans and both colour spans applied.
        tvContent.setText(builder);

        Button button_ok = mChoose.findViewById(R.id.btn_ok);
        TextView button_cancel = mChoose.findViewById(R.id.btn_cancel);
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting starts the same delayed routing that later runs get straight from
                // onCreate.
                setDelayTread();
                dialog.dismiss();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the splash without routing anywhere.
                dialog.dismiss();
                finish();
            }
        });
    }

    private void setDelayTread() {
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // If the sleep is interrupted, the thread sends what 1 with the exception
                    // message and returns, so no routing message follows.
                    Thread.sleep(welcome_time);
                } catch (Exception e) {
                    error = e.getMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);// 用来抛出异常信息
                    return;
                }
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    // 权限判断和申请
    public boolean isLackPermission(String permission) {
        // True only when the check returns PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The delay starts whatever the grant results are, so routing goes ahead even if
        // permission was refused.
        setDelayTread();
    }
}
