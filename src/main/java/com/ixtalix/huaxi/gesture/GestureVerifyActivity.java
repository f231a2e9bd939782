/*
 * Screen that checks a drawn gesture against the pattern saved in the "gesture" preferences before
 * the user continues. On create it loads that pattern and the remaining-attempt count; if
 * UserService.replace() is false or no pattern is saved, it clears user info and opens ActIndex
 * instead. A GestureContentView built from the saved pattern reports checkedSuccess or
 * checkedFail: success resets the stored count to 3 and closes the screen, while each failure
 * lowers and saves the count. Running out of attempts, or tapping the other-account text, opens
 * Login with the phone number, and a result code of 10 from there resets the count and opens
 * GestureLockActivity.
 */
package com.ixtalix.huaxi.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.gesture.weiget.GestureContentView;
import com.ixtalix.huaxi.gesture.weiget.GestureDrawline;
import com.ixtalix.huaxi.service.UserService;

public class GestureVerifyActivity extends Activity implements View.OnClickListener {
    private ImageView mUserLogo;

    // 首次提示绘制手势密码，可以选择切换其他账户登陆
    private TextView mTextTip;

    // 手势密码容器
    private FrameLayout mGestureContainer;

    // 手势密码
    private GestureContentView mGestureContentView;

    // 忘记手势密码
    private TextView mTextOther;

    // 申请手势密码用户电话号码
    private String phoneNumber;

    // 最大输错次数
    private int count = 3;

    /**
     * Shows the phone number masked by getProtectedMobile.
     */
    private TextView phoneTextView;

    // 本地保存的手势密码参数
    private String gestureCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_gesture_verify_layout);

        mUserLogo = (ImageView) findViewById(R.id.user_logo);
        // Must run after mUserLogo is looked up, because it sets that image, and before
        // setUpViews, which needs gestureCode and phoneNumber.
        ObtainExtraData();
        
        setUpViews();
        setUpListeners();
    }
    private void ObtainExtraData() {
        // Pattern and attempt count share the "gesture" preference store, so the count left after
        // failures survives restarting the screen; it defaults to 3 when never saved.
        PreferenceUtils sp = PreferenceUtils.getInstance("gesture");
        gestureCode = sp.getPrefString("gesturePsw", "");
        count = sp.getPrefInt("count", 3);
        // finish() only requests closing, so the rest of this method and of onCreate still run
        // after this branch.
        if(!UserService.replace() || "".equals(gestureCode)){
            startActivity(new Intent(GestureVerifyActivity.this, ActIndex.class));
            UserService.clearUserInfo();
            finish();
        }
        if (Consts.sex == 2) { // 男
            mUserLogo.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_mail));
        } else if (Consts.sex == 1) { // 女
            mUserLogo.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_femail));
        } else {
            // Any sex value other than 2 or 1, including an unset one, gets the default icon.
            mUserLogo.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_default));
        }
        phoneNumber = Consts.phone;
    }
    private void setUpViews() {
        phoneTextView=(TextView)findViewById(R.id.text_phone_number);
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mTextOther = (TextView) findViewById(R.id.text_other_account);

        phoneTextView.setText(getProtectedMobile(phoneNumber));

        // The saved pattern is handed to the view, which compares each drawing and calls back;
        // onGestureCodeInput is left empty here.
        mGestureContentView = new GestureContentView(this, true, gestureCode,
                new GestureDrawline.GestureCallBack() {
                    @Override
                    public void onGestureCodeInput(String inputCode) {

                    }

                    @Override
                    public void checkedSuccess() {
                        mGestureContentView.clearDrawlineState(0L);
                        // count may already be 0 when it was loaded from preferences, so even a
                        // correct gesture then leads to Login rather than closing.
                        if(count>0){
                            finish();
                            // A correct gesture restores the full three attempts for the next
                            // visit.
                            PreferenceUtils.getInstance("gesture")
                                    .setPrefInt("count", 3);
                        }else{
                            showExceedTimes();
                        }
                    }

                    @Override
                    public void checkedFail() {
                        // Saved at once so closing the app cannot restore attempts; for example 3
                        // becomes 2 and the tip shows 2 chances left.
                        count--;
                        PreferenceUtils.getInstance("gesture")
                                .setPrefInt("count",count);
                        if(count>0){
                            // The 300 ms delay leaves the wrong drawing visible briefly before it
                            // is cleared.
                            mGestureContentView.clearDrawlineState(300L);
                            mTextTip.setVisibility(View.VISIBLE);
                            mTextTip.setText(Html
                                    .fromHtml("<font color='#c70c1e'>密码错误，还有</font><font color='#8C806F'>"
                                            + count + "</font><font color='#c70c1e'>次机会</font>"));

                            // 左右移动动画
                            Animation shakeAnimation = AnimationUtils.loadAnimation(
                                    GestureVerifyActivity.this, R.anim.shake);
                            mTextTip.startAnimation(shakeAnimation);
                        }
                        // Checked separately from the branch above: at count 1 a failure drops it
                        // to 0, so no tip is shown, the drawing is cleared at once and Login
                        // opens.
                        if (count <= 0) {
                            mGestureContentView.clearDrawlineState(0L);
                           showExceedTimes();
                        }
                    }
                });

        // Attaches the gesture view into the container from the layout.
        mGestureContentView.setParentView(mGestureContainer);
    }

    private void setUpListeners() {
        mTextOther.setOnClickListener(this);
    }

    // 隐藏手机号

    private String getProtectedMobile(String phone) {
        // Needs at least 11 characters; null, empty or shorter input yields an empty string, and
        // only the first 11 characters are used, so "13812345678" becomes "138****5678".
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return "";
        }
        StringBuilder builder = new StringBuilder();

        builder.append(phone.subSequence(0, 3)).append("****")
                .append(phone.subSequence(7, 11));
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The other-account text leads to the same Login screen as running out of attempts.
        if (viewId == R.id.text_other_account) {
            showExceedTimes();
        }
    }


    private void showExceedTimes() {
        Intent intent = new Intent(this, Login.class);
        // Request code 1 is passed, but onActivityResult only checks the result code.
        intent.putExtra("phone", phoneNumber);
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens ActIndex with isClose set to true and closes this screen instead of simply
        // returning to the previous one.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent intent = new Intent(this, ActIndex.class);
        intent.putExtra("isClose", true);
        this.startActivity(intent);
        finish();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 from Login is handled; it resets the attempts and moves on to
        // GestureLockActivity, and any other result leaves this screen as it is.
        if (resultCode == 10) {
            PreferenceUtils.getInstance("gesture").setPrefInt("count", 3);
            startActivity(new Intent(GestureVerifyActivity.this, GestureLockActivity.class));
            finish();
        }
    }
}
