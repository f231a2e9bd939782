/*
 * Shows one appointment order in detail, keyed by the "id" intent extra. initView only binds
 * views. onResume calls initData each time the page becomes visible, and initData fetches the
 * appointment through AppointmentService and fills every field. The loaded item list, coordinate
 * and address id are kept in fields for the click handlers set in initEvents. Those handlers open
 * the item list page, a tips web page for the address, and map navigation.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.common.ActNavigation;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MAppointment;
import com.ixtalix.huaxi.model.MAppointmentDetail;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.io.Serializable;
import java.util.List;

/**
 * 预约订单详情页面
 */
public class ReservationDetail extends BaseActivity {

    private AppointmentService mService;
    private LinearLayout mLlDetail, mLlAddr, mLlNotice, mLLGuide, mLlTips;
    private TextView mTvTips, mTvExamNum, mTvPaidTime;
    private ImageView mIvBarCode;
    /**
     * mCoordinate holds "longitude,latitude" as used by callMap. mAddrId selects the tips page and
     * the VIP tip text.
     */
    private String mId, mCoordinate, mAddrId;
    private Boolean mIsVip;
    private TextView mTvOrderNumber, mTvDate, mTvName, mTvAddr, mTvTotalPrice, mTvPaidMoney, mTvAlipayNumber;
    private List<MAppointmentDetail> mItem;
    /**
     * The most recently loaded appointment. Every onResume replaces it.
     */
    private MAppointment at;
    private TextView  mTvPersonName,  mTvIdCard, mTvPatientCard;
    private LinearLayout mLlPatientCard;
    private View mLinePatientCard;
    private TextView mTvLabel, mTvNation, mTvEducation, mTvProfession, mTvMarried, mTvPregnancy, mTvPhone, mTvSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_reservation_detail);
        super.onCreate(savedInstanceState);
        initView();
        onCreateTitleBar();
        initEvents();
    }

    /**
     * Reloading here means that returning from any opened page shows fresh data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }


    protected void initView() {
        mTvOrderNumber = (TextView) findViewById(R.id.tv_pay_no);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAddr = (TextView) findViewById(R.id.tv_addr);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvTotalPrice = (TextView) findViewById(R.id.tv_totalPrice);
        mTvAlipayNumber = (TextView) findViewById(R.id.tv_alipayNumber);
        mTvPaidTime = (TextView) findViewById(R.id.tv_pay_time);
        mLlDetail = (LinearLayout) findViewById(R.id.ll_detail);
        mTvExamNum = (TextView) findViewById(R.id.tv_examNum);
        mService = new AppointmentService();
        mId = getIntent().getStringExtra("id");
        mLlAddr = (LinearLayout) findViewById(R.id.ll_addr);
        mLlTips = (LinearLayout) findViewById(R.id.ll_tips);
        mLlNotice = (LinearLayout) findViewById(R.id.ll_notice);
        mIvBarCode = (ImageView) findViewById(R.id.iv_barCode);
        mTvPersonName = (TextView) findViewById(R.id.tv_person_name);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvIdCard = (TextView) findViewById(R.id.tv_id_card);
        mLlPatientCard = (LinearLayout) findViewById(R.id.ll_patient_card);
        mTvPatientCard = (TextView) findViewById(R.id.tv_patient_card);
        mLinePatientCard = findViewById(R.id.line_patient);
        mTvPaidMoney = (TextView) findViewById(R.id.tv_money);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
        mTvEducation = (TextView) findViewById(R.id.tv_education);
        mTvProfession = (TextView) findViewById(R.id.tv_profession);
        mTvMarried = (TextView) findViewById(R.id.tv_married);
        mTvPregnancy = (TextView) findViewById(R.id.tv_pregnancy);
    }


    protected void onCreateTitleBar() {
        TopBar titleBar = (TopBar) findViewById(R.id.titlebar);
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
        // mItem stays null until the first load succeeds. Afterwards it is the list that
        // ReservationAppointDetail displays.
        mLlDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(ReservationDetail.this, ReservationAppointDetail.class);
                intent.putExtra("list", (Serializable) mItem);
                startActivity(intent);
            }
        });

        // 跳转至健康检查注意事项+id
        mLlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://health-api.example/package/tips?id=" + mAddrId;
                Intent intent = new Intent(ReservationDetail.this, ActWebview.class);
                intent.putExtra("title", "健康检查注意事项");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        // 路线规划
        mLlAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMap();
            }
        });
    }

    /**
     * A non-cancelable progress dialog blocks the page until either callback closes it.
     */
    private void initData() {
        showUnClickableProcessDialog(this);
        mService.getAppointmentInfo(mId, new OnResultListener() {

            @Override
            public void onSuccess(Object result) {
                closeProcessDialog();
                at = (MAppointment) result;
                mTvAddr.setText(at.addr);
                mTvDate.setText(at.examDate);
                mTvName.setText(at.name);
                mTvOrderNumber.setText(at.orderNumber);
                mTvTotalPrice.setText("\uffe5" + at.totalPrice);
                mTvPaidMoney.setText("\uffe5" + at.totalPrice);
                mTvAlipayNumber.setText(at.alipayNumber);
                mTvPaidTime.setText(at.paidTime);
                mTvIdCard.setText(at.idCard);
                mTvPersonName.setText(at.realname);
                // A null id or "0" is treated as not yet assigned, so a waiting message is shown
                // instead.
                if (at.idPatient != null && !"0".equals(at.idPatient)) {
                    mTvExamNum.setText(at.idPatient);
                } else {
                    mTvExamNum.setText("正在生成，请耐心等待...");
                }
                mItem = at.rows;
                mCoordinate = at.coordinate;
                mAddrId = at.addrId;
                mIsVip = at.isVip;
                // The patient card row and its divider line are shown or hidden together.
                if (at.patientCard == null || "".equals(at.patientCard)) {
                    mLlPatientCard.setVisibility(View.GONE);
                    mLinePatientCard.setVisibility(View.GONE);
                } else {
                    mLlPatientCard.setVisibility(View.VISIBLE);
                    mTvPatientCard.setText(at.patientCard);
                    mLinePatientCard.setVisibility(View.VISIBLE);
                }
                Glide.with(App.getContext()).load(at.barCode).into(mIvBarCode);

                // 设置信息 标签：标签1 | 标签2 |标签3…
                if (at.label == null || "".equals(at.label)) {
                    mTvLabel.setVisibility(View.GONE);
                } else {
                    mTvLabel.setVisibility(View.VISIBLE);
                    String[] str = at.label.split(",");
                    String label = "";
                    for (int i = 0; i < str.length; i++) {
                        label += str[i];
                        label += " | ";
                    }
                    label = label.length() >=3 ? label.substring(0, label.length() - 3) : label;
                    mTvLabel.setText(label);
                }
                mTvSex.setText(at.sex);
                mTvPhone.setText(at.mobile);
                mTvNation.setText(at.nation);
                mTvEducation.setText(at.education);
                mTvProfession.setText(at.profession);
                mTvMarried.setText(at.isMarried ? "已婚(含离异)" : "未婚");
                mTvPregnancy.setText(at.isPregnancy?"是":"否");

                // VIP tips depend on address id "1" or "2". Any other id, or a non-VIP order,
                // hides the tips row.
                if (mIsVip && mAddrId.equals("1")) {
                    mLlTips.setVisibility(View.VISIBLE);
                    mTvTips.setText("您为贵宾体检，请体检当日7：30-8：30至东院区健康管理中心三楼登记并进行体检。");
                } else if (mIsVip && mAddrId.equals("2")) {
                    mLlTips.setVisibility(View.VISIBLE);
                    mTvTips.setText("您为贵宾体检，请体检当日7：50-9：00至西院区3号门VIP健康管理中心登记并进行体检。");
                } else {
                    mLlTips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                closeProcessDialog();
                // handleUnLogin takes care of login-expiry messages. Only when it returns false is
                // the message shown as a toast.
                if (!LoginUnuseHandle.handleUnLogin(ReservationDetail.this, message)) {
                    showShortToast(message);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 地图导航
     */
    private void callMap() {
        // Splits the coordinate at the comma, with the first part as longitude and the second as
        // latitude. For example, "104.06,30.64" gives latitude 30.64 and longitude 104.06. A null
        // coordinate (before the first load) or one with fewer than two parts opens nothing.
        Intent intent = new Intent(ReservationDetail.this, ActNavigation.class);
        String coord = mCoordinate;
        if (coord == null) {
            return;
        }
        String[] temp = coord.split(",");
        if (temp.length >= 2) {
            double desLatitude = Double.valueOf(temp[1]);
            double desLongitude = Double.valueOf(temp[0]);
            intent.putExtra("desLatitude", desLatitude);
            intent.putExtra("desLongitude", desLongitude);
            // The destination name is whatever address text initData last displayed.
            intent.putExtra("desName", mTvAddr.getText().toString());
            startActivity(intent);
        }
    }


}
