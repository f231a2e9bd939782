/*
 * Shows a doctor's name, title, department, specialty, introduction and photo, all taken from
 * Intent extras. When the "closeActivity" broadcast arrives, the screen finishes. The receiver is
 * registered in initView and unregistered in onDestroy, so the two always come as a pair for each
 * instance.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.ui.roundedImageView.RoundedImageView;

/**
 * 专家详细信息
 */
public class ConsultDoctorDetail extends BaseActivity {
    private TextView mTvName, mTvIntro, mTvDepart, mTvLevel, mTvSkilled;
    private RoundedImageView mIvThumb;
    private String mDoctorName, mJobTitle, mSubProfessional, mProfessionalExcel, mPersonalIntroduction, mPic, mDoctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_consult_doctor_detail);
        initView();
        onCreateTitleBar();
        initEvents();
    }

    @Override
    protected void initView() {
        mDoctorName = getIntent().getStringExtra("name");
        mJobTitle = getIntent().getStringExtra("jobTitle");
        mSubProfessional = getIntent().getStringExtra("subProfessional");
        mProfessionalExcel = getIntent().getStringExtra("professionalExcel");
        mPersonalIntroduction = getIntent().getStringExtra("personalIntroduction");
        mPic = getIntent().getStringExtra("pic");
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvDepart = (TextView) findViewById(R.id.tv_depart);
        mTvIntro = (TextView) findViewById(R.id.tv_intro);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mTvSkilled = (TextView) findViewById(R.id.tv_skilled);
        mIvThumb = findViewById(R.id.iv_thumb);
        mTvName.setText(mDoctorName);
        mTvLevel.setText(mJobTitle);
        mTvDepart.setText(mSubProfessional);
        mTvSkilled.setText(mProfessionalExcel);
        mTvIntro.setText(mPersonalIntroduction);
        // With no picture URL, or an empty one, a bundled drawable is shown. Otherwise Glide loads
        // the URL.
        if (mPic == null || "".equals(mPic)) {
            mIvThumb.setImageResource(R.drawable.package_logo);
        } else {
            // Skipping both the memory cache and the disk cache makes every visit fetch the
            // picture from the URL again.
            Glide.with(App.getContext()).load(mPic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvThumb);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closeActivity");
        // Registering here lets any sender of "closeActivity" close this screen along with the
        // others listening for it.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar topBar = findViewById(R.id.titlebar);
        topBar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void leftButtonOnClick() {
                finish();
            }

            @Override
            public void rightButtonOnClick() {

            }
        });
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Created when the activity is constructed, so it already exists when initView registers it
     * and when onDestroy unregisters it.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView, so the activity holds no receiver after
        // it is destroyed.
        unregisterReceiver(receiver);
    }
}
