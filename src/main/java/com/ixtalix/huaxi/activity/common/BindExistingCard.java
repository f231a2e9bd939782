/*
 * Lets the user bind an existing card by entering a name and an ID card number, checking both
 * locally before sending them to the user service. The submit button passes the trimmed inputs
 * through isValidate, which relies on validateIdno and getPersonAgeFromIdCard. Only input that
 * passes every check shows a blocking progress dialog and calls insertMedicalCard. The listener
 * set just before that call closes the dialog, shows the outcome and, on success, closes the
 * screen.
 */
package com.ixtalix.huaxi.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.IdcardValidator;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.Calendar;

/**
 * description 绑定已有卡
 */
public class BindExistingCard extends BaseActivity {
    private TopBar titleBar;
    private TextView mTvName, mTvIdcard;
    private Button mBtnSubmit;

    private UserService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_bind_existing_card);
        initView();
        onCreateTitleBar();
        initEvents();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mService = new UserService();
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvIdcard = (TextView) findViewById(R.id.tv_id_card);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void onCreateTitleBar() {
        titleBar = (TopBar) findViewById(R.id.titlebar);
        titleBar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void rightButtonOnClick() {
            }

            @Override
            public void leftButtonOnClick() {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idcard = mTvIdcard.getText().toString().trim();
                String name = mTvName.getText().toString().trim();
                // Nothing is sent when validation fails, because isValidate has already shown the
                // reason as a toast.
                if (isValidate(idcard, name)) {
                    showUnClickableProcessDialog(BindExistingCard.this);
                    // The listener is registered before insertMedicalCard so that it is in place
                    // when that call reports back.
                    mService.setResultListener(new OnResultListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            BaseActivity.closeProcessDialog();
                            // The toast and finish are posted to the main thread, so they work
                            // whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-null result is shown as the message of a long toast,
                                    // and null falls back to the generic submit-success string;
                                    // both cases close the screen.
                                    if (obj != null) {
                                        showLongToast(String.valueOf(obj));
                                    } else {
                                        showShortToast(R.string.submit_success);
                                    }
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onError(String error) {
                            BaseActivity.closeProcessDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On error the screen stays open with the inputs intact, so
                                    // the user can retry.
                                    showShortToast(error);
                                }
                            });
                        }
                    });
                    mService.insertMedicalCard(name, idcard, 0, Consts.phone);
                }
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * name, empty ID number, invalid format, then age under 18. The format check must come before
     * the age check, because the age parser cuts fixed substrings and parses them as integers, and
     * would throw on short or non-numeric input.
     */
    private boolean isValidate(String idcard, String name) {
        if ("".equals(name)) {
            showShortToast("姓名不能为空");
            return false;
        }
        if ("".equals(idcard)) {
            showShortToast("身份证号不能为空");
            return false;
        }
        if (!validateIdno(idcard)) {
            showShortToast("身份证格式不正确");
            return false;
        }
        if (getPersonAgeFromIdCard(idcard) < 18) {
            showShortToast("体检者须年满18岁！");
            return false;
        }
        return true;
    }

    /**
     * 身份证验证
     */
    public boolean validateIdno(String idno) {
        IdcardValidator validator = new IdcardValidator();
        return validator.isValidatedAllIdcard(idno);
    }

    /**
     * 根据身份证号获取年龄
     */
    public Integer getPersonAgeFromIdCard(String idcard){
        // After conversion with toLongIdLayout, characters 6–9 are read as the birth year, 10–11
        // as the month and 12–13 as the day.
        idcard = IdcardValidator.toLongIdLayout(idcard);
        Integer year = Integer.parseInt(idcard.substring(6, 10));
        Integer month = Integer.parseInt(idcard.substring(10, 12));
        Integer day = Integer.parseInt(idcard.substring(12, 14));
        //按当前日期计算周岁
        Calendar cal = Calendar.getInstance();
        Integer yearNow = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1 to line it up with the month digits.
        Integer monthNow = cal.get(Calendar.MONTH) + 1;
        Integer dayNow = cal.get(Calendar.DAY_OF_MONTH);
        Integer yearMinus = yearNow - year;
        Integer monthMinus = monthNow - month;
        Integer dayMinus = dayNow - day;
        Integer age = 0;
        // Age is the year difference, minus one if this year's birthday is still ahead, and a zero
        // year difference gives 0. For example, yearMinus 18, monthMinus 0 and dayMinus -1 gives
        // 17, which the under-18 check rejects, while dayMinus 0 gives 18, which passes.
        if (yearMinus == 0) {
            age = 0;
        } else {
            if (monthMinus < 0){
                age = yearMinus - 1;
            } else if (monthMinus == 0){
                age = dayMinus < 0 ? yearMinus - 1 : yearMinus;
            } else {
                age = yearMinus;
            }
        }
        return age;
    }

}
