/*
 * Signs a user in with phone and password, switching to a captcha flow when the server returns
 * one. The login button stays disabled until the agreement box is ticked. A click validates the
 * input, installs an OnResultListener on mService and calls userLogin, whose outcome comes back
 * through that listener. A non-null result carries a captcha image and randomKey and reveals the
 * code row, and later clicks sign the entered code. A null result saves the account, restarts the
 * push service and closes the page.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.common.RSA;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MAccount;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.AccountHelper;

import java.util.Map;

/**
 * 登陆页面
 */
public class Login extends BaseActivity {

    private TextView mTvRegister, mTvForget;

    private Button mBtnLogin;
    private EditText mEtPhone, mEtPassword, mEtSecurityCode;
    private LinearLayout mLlSecurityCode;
    private ImageView mIvSecurityCode;
    private Button mBtnRefresh;

    private AccountHelper mHelper;
    private UserService mService;
    /**
     * Key from the last captcha response. It is sent back with the signed code and replaced on
     * every refresh.
     */
    private String randomKey;
    /**
     * Phone as trimmed at the last login click. The refresh button and the not-registered redirect
     * reuse it.
     */
    private String mPhone;
    private CheckBox checkBox;

    // 加载图片格式
    DisplayImageOptions options;
    /**
     * Finishes this page whenever a broadcast with the close action arrives, for as long as the
     * receiver is registered (from onResume until onDestroy).
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到"close"广播时关闭页面
            Login.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_personal_login);
        super.onCreate(savedInstanceState);
        initView();
        onCreateTitleBar();
        initEvents();
    }

    @Override
    protected void initView() {
        mService = new UserService();

        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mTvForget = (TextView) findViewById(R.id.tv_forget);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mLlSecurityCode = (LinearLayout) findViewById(R.id.ll_security_code);
        mEtSecurityCode = (EditText) findViewById(R.id.et_security_code);
        mIvSecurityCode = (ImageView) findViewById(R.id.iv_security_code);
        mBtnRefresh = (Button) findViewById(R.id.btn_refresh);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.friends_sends_pictures_no)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .displayer(new RoundedBitmapDisplayer(5))
                .build();

        // A phone passed in by the caller prefills the field. A null or empty value leaves it
        // blank.
        String accountTemp = getIntent().getStringExtra("phone");
        if (accountTemp != null && !accountTemp.equals("")) {
            mEtPhone.setText(accountTemp);
        }
        mHelper = new AccountHelper(App.getContext());
        // The button starts dimmed (alpha 100 of 255) and disabled. Only the agreement checkbox in
        // setAgreement turns it on.
        mBtnLogin.getBackground().setAlpha(100);
        mBtnLogin.setEnabled(false);
        setAgreement();
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar topBar = (TopBar) findViewById(R.id.titlebar);
        topBar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void rightButtonOnClick() {
            }

            @Override
            public void leftButtonOnClick() {
                Login.this.finish();
            }
        });
    }

    /**
     * getLocalVisibleRect returns false when no part of the view is on screen. It is used to tell
     * whether the captcha row has been revealed yet.
     */
    private boolean isVisible(View box) {
        Rect visibleRect = new Rect();
        return box.getLocalVisibleRect(visibleRect);
    }

    @Override
    protected void initEvents() {
        mTvRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转注册页面
                Intent intent = new Intent(Login.this, RegisterPhone.class);
                // The raw value 1 is added to the intent flags. RegisterPhone receives 1 here and
                // in the not-registered redirect, and 3 from the forgotten-password link below.
                intent.addFlags(1);
                Login.this.startActivity(intent);
            }
        });

        mTvForget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转注册页面
                Intent intent = new Intent(Login.this, RegisterPhone.class);
                intent.addFlags(3);
                Login.this.startActivity(intent);
            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 获取输入的帐号密码进行登陆服务端
                mPhone = mEtPhone.getText().toString().trim();
                final String password = mEtPassword.getText().toString().trim();
                // An empty phone or password stops here, before any listener is set or dialog
                // shown.
                if (mPhone.equals("")) {
                    showShortToast("请输入手机号登录");
                    return;
                }
                if (password.equals("")) {
                    showShortToast(R.string.password_tips);
                    return;
                }
                // 登陆服务端
                mService.setResultListener(new OnResultListener() {
                    @Override
                    public void onSuccess(final Object resultList) {
                        closeProcessDialog();
                        if (resultList != null) {
                            // A non-null result is treated as a map holding randomKey and
                            // authenticodeUrl. The row is filled only if it is not yet on screen.
                            // While it is visible, later maps from this path are dropped, and new
                            // images come from the refresh button.
                            if (!isVisible(mLlSecurityCode)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //显示
                                        mLlSecurityCode.setVisibility(View.VISIBLE);
                                        Map<String, String> map = (Map<String, String>) resultList;
                                        randomKey = map.get("randomKey");
                                        // Memory and disk caching are both skipped, so every load
                                        // fetches a fresh captcha image even when the URL repeats.
                                        Glide.with(App.getContext())
                                                .load(map.get("authenticodeUrl")).skipMemoryCache(true)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvSecurityCode);
                                    }
                                });
                            }
                        } else {
                            // Result code 10 is set before finish so the caller receives it. The
                            // queued Runnable below still runs, because finish does not cancel it.
                            Login.this.setResult(10);
                            Login.this.finish();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast(R.string.login_success);
                                    MAccount mAccount = new MAccount();
                                    mAccount.account = mPhone;
                                    mAccount.password = password;
                                    mAccount.realname = Consts.realName;
                                    mAccount.userId = Consts.userId;
                                    // The saved record pairs the typed phone and password with the
                                    // current Consts.realName and Consts.userId.
                                    mHelper.addOrUpdate(mAccount);
                                    //登陆成功后保存账号密码
                                    // 重新起动推送服务
                                    Intent intent = new Intent(Login.this, PushService.class);
                                    // Stopping before starting ends any running PushService
                                    // instance, so the start creates a new one.
                                    Login.this.stopService(intent);
                                    Login.this.startService(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final String error) {
                        closeProcessDialog();
                        // An error that mentions not being registered or the user not existing
                        // sends the user to RegisterPhone with the typed phone. Any other error is
                        // shown as a toast as given.
                        if (error != null && (error.contains("未注册") || error.contains("用户不存在"))) {
                            // 跳转手机号输入
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast("您还未注册请先注册");
                                    Intent intent = new Intent(Login.this, RegisterPhone.class);
                                    intent.addFlags(1);
                                    intent.putExtra("phone", mPhone);
                                    Login.this.startActivity(intent);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast(error);
                                }
                            });
                        }
                    }
                });
                // 登陆进度框
                showUnClickableProcessDialog(Login.this, R.string.login_ing);
                // 验证码是否显示 如显示 则必须输入比传值
                if (mLlSecurityCode.isShown()) {
                    //输入的验证码code和当前的用户后四位相加
                    String code = mEtSecurityCode.getText().toString();
                    // An empty code closes the dialog and returns without calling userLogin.
                    if (code == null || "".equals(code)) {
                        // 弹出提示框
                        showShortToast("请输入验证码");
                        closeProcessDialog();
                        return;
                    }
                    try {
                        String phone = mPhone;
                        String subPhone = phone.substring(phone.length() - 4);
                        // With code ab12 and phone 5550001234 the signed text is ab121234.
                        // RSA.getEncryptToken turns it into the token that is sent along with
                        // randomKey.
                        String sign = code + subPhone;
                        String encPwd = RSA.getEncryptToken(sign);
                        mService.userLogin(mPhone, password, encPwd, randomKey);
                    } catch (Exception e) {
                        // Any exception in this block is only printed, and userLogin is not
                        // called.
                        e.printStackTrace();
                    }

                } else {
                    // Without the captcha row, both the token and the key are sent as null.
                    mService.userLogin(mPhone, password, null, null);
                }
            }
        });

        mBtnRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requests a new captcha for mPhone, the phone taken at the last login click.
                mService.refreshAuthenticode(mPhone, new OnResultListener() {
                    @Override
                    public void onSuccess(Object resultList) {
                        // The key and the image are replaced together, so the next signed code
                        // matches the image shown. The empty onError leaves both unchanged.
                        Map<String, String> map = (Map<String, String>) resultList;
                        randomKey = map.get("randomKey");
                        Glide.with(App.getContext())
                                .load(map.get("authenticodeUrl")).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvSecurityCode);
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
            }
        });

    }


    /**
     * Shows the agreement row and ties whether the login button is enabled to the checkbox.
     */
    private void setAgreement() {
        //设置协议问题
        LinearLayout mllCheckBox = (LinearLayout) findViewById(R.id.ll_checkbox);
        mllCheckBox.setVisibility(View.VISIBLE);
        //默认协议为不同意
        checkBox.setChecked(false);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Alpha 100 dims the disabled button, and 255 restores full opacity when it is
                // enabled.
                if (!isChecked) {
                    mBtnLogin.getBackground().setAlpha(100);
                    mBtnLogin.setEnabled(false);
                } else {
                    mBtnLogin.getBackground().setAlpha(255);
                    mBtnLogin.setEnabled(true);
                }
            }
        });

        TextView mAgreement = (TextView) findViewById(R.id.agreement);
        mAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links open ActWebview with a fixed page URL and title.
                Intent intent = new Intent(Login.this, ActWebview.class);
                intent.putExtra("url", "https://api.health.example/user/agreement");//服务协议
                intent.putExtra("title", "康源健康服务协议");
                startActivity(intent);
            }
        });
        TextView mPrivacy = (TextView) findViewById(R.id.privacy);
        mPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, ActWebview.class);
                intent.putExtra("url", "https://api.health.example/user/private");//服务隐私
                intent.putExtra("title", "康源健康隐私政策");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The close receiver is registered here and removed in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // The progress dialog is closed as well, so it does not outlive the page.
        closeProcessDialog();
        super.onDestroy();
    }
}
