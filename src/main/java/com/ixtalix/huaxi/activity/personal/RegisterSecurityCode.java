/*
 * Shows the page where the user types an SMS verification code, reading the user id, phone,
 * authenticode and random key from the launching intent. It starts a 60-second countdown at once;
 * a Timer thread posts each remaining second to the main-thread handler, which swaps the counter
 * for a resend button at zero. Submitting sends the typed code to UserService.checkcode. On
 * success, the intent flags pick the next step: reopen RegisterPhone, commit a new mobile number,
 * go to account deletion, or pass the code on to RegisterPassword. A "close" or "close1" broadcast
 * finishes the page.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.RSA;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.AccountHelper;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** 短信验证码页面 */
public class RegisterSecurityCode extends BaseActivity {

    /**
     * When the incoming flags equal this value, a successful code check commits the number through
     * changeMobile instead of opening another page; the change-mobile branch adds it to the intent
     * that reopens RegisterPhone.
     */
    public static final int NEW_PHONE = 0x00000004;

    private TextView mTvSecurity, mTvSendSercurity, mBtnSendAgain, mTvLeftTime;
    private LinearLayout mLlCounter;
    private Button mBtnSubmit;
    private AccountHelper mHelper;
    private String mPhone, mAuthenticode, mRandomKey, mUserId;
    /**
     * Flags of the launching intent. They are compared by equality against RegisterPhone's
     * constants and NEW_PHONE, so any extra bit sends the page down the default path. They are
     * also sent with the resend request and forwarded to RegisterPassword.
     */
    private int flag;
    /**
     * Seconds left on the countdown. The Timer thread decrements it, and the resend button resets
     * it to 60.
     */
    private int totalTime = 60;
    private UserService mService;
    private int mUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_security_code);
        super.onCreate(savedInstanceState);
        initView();
        onCreateTitleBar();
        initEvents();
    }

    /**
     * Reads every extra before building the masked phone text, because subStringPhone works on
     * mPhone. The countdown starts here because the message on screen says a code was already
     * sent.
     */
    protected void initView() {
        Intent intent = getIntent();
        mUserId = intent.getStringExtra("userId");
        mPhone = intent.getStringExtra("phone");
        mService = new UserService();
        mUserType = intent.getIntExtra("userType", 0);
        mAuthenticode = intent.getStringExtra("authenticode");
        mRandomKey = intent.getStringExtra("randomKey");
        String phone = subStringPhone();
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mTvSecurity = (TextView) findViewById(R.id.tv_security);
        mTvSendSercurity = (TextView) findViewById(R.id.tv_send_security);
        mLlCounter = (LinearLayout) findViewById(R.id.ll_counter);
        mTvLeftTime = (TextView) findViewById(R.id.left_time);
        mLlCounter = (LinearLayout) findViewById(R.id.ll_counter);
        mBtnSendAgain = (TextView) findViewById(R.id.btn_send_again);
        mTvSendSercurity.setText("已经向" + phone + "发送了短信验证码");
        flag = getIntent().getFlags();
        mHelper = new AccountHelper(App.getContext());
        startCountTimer();

    }

    /**
     * Each call creates a new Timer that ticks at once and then every 1000 ms. From 60, the ticks
     * send 59, 58 … 0. The tick after that finds totalTime at 0, sends 0 again and cancels the
     * task.
     */
    private void startCountTimer() {
        mLlCounter.setVisibility(View.VISIBLE);
        mBtnSendAgain.setVisibility(View.GONE);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (totalTime > 0) {
                    totalTime--;
                    handler.sendEmptyMessage(totalTime);
                } else {
                    handler.sendEmptyMessage(0);
                    this.cancel();
                    timer.purge();
                }
            }
        }, 0, 1000);
    }

    /**
     * Created as a field, so it belongs to the thread that builds the activity, and view changes
     * made from timer ticks run there. msg.what carries the remaining seconds, and 0 means the
     * countdown is over.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // 倒计时结束，换成button显示
                mLlCounter.setVisibility(View.GONE);
                mBtnSendAgain.setVisibility(View.VISIBLE);
            }else {
                // Any non-zero value is the remaining seconds shown in the counter.
                mTvLeftTime.setText(String.valueOf(msg.what));
            }
        }
    };

    /**
     * 手机号码中间部分用***代替
     */
    private String subStringPhone() {
        // Keeps the first three and last four digits, e.g. "12345678901" becomes "123***8901". A
        // null phone or one shorter than four characters throws inside the try, so the empty
        // string is returned.
        String phone = "";
        try {
            int len = mPhone.length();
            phone = mPhone.substring(0, 3) + "***" + mPhone.substring(len - 4, len);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    protected void onCreateTitleBar() {
        TopBar titleBar = (TopBar) findViewById(R.id.titlebar);
        titleBar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void rightButtonOnClick() {
            }

            @Override
            public void leftButtonOnClick() {
                RegisterSecurityCode.this.finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read at click time and captured by the listeners below, so the same code is used
                // for changeMobile or handed to RegisterPassword.
                final String security = mTvSecurity.getText().toString();
                // The listener is set on the service before checkcode is called, because the
                // service reports its result to whichever listener it currently holds.
                mService.setResultListener(new OnResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        if (flag == RegisterPhone.CHANGE_MOBILE) {
                            Intent intent = new Intent(RegisterSecurityCode.this,
                                    RegisterPhone.class);
                            intent.addFlags(NEW_PHONE);
                            startActivity(intent);
                        } else if (flag == RegisterSecurityCode.NEW_PHONE) {
                            // Replaces the service's listener before changeMobile, so the second
                            // result goes here and not to the checkcode handler.
                            mService.setResultListener(new OnResultListener() {
                                @Override
                                public void onSuccess(Object result) {
                                    // 广播关闭相关页面
                                    Intent intent = new Intent();
                                    // This page's own receiver also listens for "close", so the
                                    // broadcast finishes it as well.
                                    intent.setAction("close");
                                    sendBroadcast(intent);
                                    Consts.phone = mPhone;
                                    showShortToast("设置成功");
                                    // Keeps the locally stored account in step with the new
                                    // number, using the session's user id and real name.
                                    mHelper.updateMobile(mPhone, Consts.userId, Consts.realName);
                                }

                                @Override
                                public void onError(String message) {
                                    showShortToast(message);
                                }
                            });
                            mService.changeMobile(mPhone, security);
                        } else if (flag == RegisterPhone.DELETE_ACCOUNT) {// 注销用户
                            Intent intent = new Intent(RegisterSecurityCode.this,
                                    DeleteAccount.class);
                            startActivity(intent);
                        } else {
                            // In the default flow, the typed code and flags go on to RegisterPassword.
                            Intent intent = new Intent(RegisterSecurityCode.this,
                                    RegisterPassword.class);
                            intent.putExtra("userId", mUserId);
                            intent.putExtra("securityCode", security);
                            // Passes the same flags on, so RegisterPassword continues in the same
                            // flow.
                            intent.addFlags(flag);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        showShortToast(message);
                    }
                });

                mService.checkcode(mUserId, security);
            }
        });

        // Requests a new code and restarts the countdown. The button is visible only after the
        // counter has reached zero.
        mBtnSendAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The token source is the authenticode followed by the phone's last four
                    // digits, e.g. authenticode "X" and a phone ending in 5678 give "X5678", which
                    // RSA.getEncryptToken encrypts. If this throws, no request is sent, but the
                    // countdown below still restarts.
                    String timeStamp = mAuthenticode + mPhone.substring(mPhone.length() - 4);
                    String auth = RSA.getEncryptToken(timeStamp);
                    mService.getSecurityCode(mPhone, flag, auth, mRandomKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mService.setResultListener(new OnResultListener() {

                    @Override
                    public void onSuccess(Object result) {
                        // The userId returned by the resend request replaces mUserId, so the next
                        // checkcode call uses it.
                        mUserId = (String) ((Map<String, Object>) result).get("userId");
                    }

                    @Override
                    public void onError(String message) {
                        showShortToast(message);
                    }
                });

                totalTime = 60;
                startCountTimer();
            }
        });
    }

    /**
     * Finishes this page on either registered action, regardless of the intent's contents.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            RegisterSecurityCode.this.finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered in onResume and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("close");
        filter.addAction("close1");
        // 注册广播
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

}
