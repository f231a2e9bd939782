/*
 * Hosts the main screen: a ViewPager of five fragments driven by a bottom bar of five tabs, plus a
 * chain of server checks at startup. On create, the tabs and pager are wired and tab 0 is
 * selected. checkUpdate then asks SetupService about a newer version; when none is needed, the
 * request fails, or the window is not yet attached, it goes on to checkHomeDoctor. checkHomeDoctor
 * may show an image dialog that opens a news page in ActWebview. Tab taps, page swipes, new
 * intents and activity results all pass through setSelection, which keeps the bar's icons and text
 * in step with the pager.
 */
package com.ixtalix.huaxi.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.ImageDialog;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;
import com.ixtalix.huaxi.fragment.Archive;
import com.ixtalix.huaxi.fragment.Healthy;
import com.ixtalix.huaxi.fragment.Home;
import com.ixtalix.huaxi.fragment.Message;
import com.ixtalix.huaxi.fragment.Personal;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.SetupService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActIndex extends FragmentActivity implements View.OnClickListener {

    private ViewPager mViewPager;

    private LinearLayout mTabZero;
    private LinearLayout mTabFirst;
    private LinearLayout mTabSecond;
    private LinearLayout mTabThird;
    private LinearLayout mTabFour;

    private ImageView mImgZero;
    private ImageView mImgFirst;
    private ImageView mImgSecond;
    private ImageView mImgThird;
    private ImageView mImgFour;

    private TextView mTvZero;
    private TextView mTvFirst;
    private TextView mTvSecond;
    private TextView mTvThird;
    private TextView mTvFour;

    private FragmentPagerAdapter mAdapter;

    /**
     * Set in onPause and cleared in onResume; 0 means there is no pause to measure, so the first
     * resume after create never re-shows the upgrade dialog.
     */
    private long mPauseTime = 0; // 暂停时间
    /**
     * Counts how often onResume has re-shown the upgrade dialog; the check there caps this at two.
     */
    private int mShowDialogCount = 0;

    /**
     * The order must match setSelection and the tab ids: index 0 home, 1 archive, 2 message, 3
     * healthy, 4 personal.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        initView();
        initEvents();
        // Starts on the first tab; initEvents must run first so that the pager already has its
        // adapter.
        setSelection(0);
        checkUpdate();


        DensityUtil.setScreenSize(this);
    }

    // 检查升级
    private boolean mIsForceUpdate;
    /**
     * Set from the update response and read again in onResume to decide whether to re-show the
     * dialog.
     */
    boolean mIsNeedUpdate;
    String mUrl;
    String mMessage;

    public void checkUpdate() {

        PackageManager manager = this.getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            // The numeric versionCode is sent as a string; if the package lookup fails, the check
            // still runs with the initial value.
            version = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SetupService service = new SetupService();
        service.setResultListener(new OnResultListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object res) {

                // The casts unbox the flags, so the map must hold Boolean values for these keys.
                Map<String, Object> map = (Map<String, Object>) res;

                // apkUrl is a path that is appended to the server base address.
                mUrl = "https://health-api.example" + (String) map.get("apkUrl");
                mMessage = (String) map.get("updateMessage");
                mIsNeedUpdate = (boolean) map.get("isNeedUpdate");

                // No update is needed, so go straight on to the next startup check.
                if (!mIsNeedUpdate) {
                    checkHomeDoctor();
                    return;
                }

                mIsForceUpdate = (boolean) map.get("isForceUpdate");
                // The dialog is shown only once the window is attached; otherwise the home-doctor
                // check runs now, and onResume may show the dialog later.
                if (isAttached) {
                    showDialog(mMessage, mUrl);
                } else {
                    checkHomeDoctor();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A failed update check does not block the home-doctor check.
                checkHomeDoctor();
            }
        });
        service.checkUpdate(version);
    }

    public void checkHomeDoctor() {

        SetupService setupService = new SetupService();
        setupService.setResultListener(new OnResultListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object res) {

                Map<String, Object> map = (Map<String, Object>) res;

                // Only status 1 shows the dialog; other values and errors do nothing. newsId is
                // unboxed, so it must be present as an Integer.
                int status = (int) map.get("status");

                if (status == 1) {
                    String path = (String) map.get("path");
                    int newsId = (int) map.get("newsId");
                    showDialogHomeDoctor(path, newsId);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
        setupService.checkHomeDoctor();
    }

    private static String title_detail = "文章详情";
    private static String url_detail = "https://health-api.example/hxjk/health/getNewsDetailForPage?id=";

    private void showDialogHomeDoctor(String path, int newsId) {

        // The dialog is shown before its listener is set; both buttons dismiss it, and OK also
        // opens the news detail page.
        final ImageDialog dialog = new ImageDialog(this, path, newsId);
        dialog.show();
        dialog.setClickListener(new ImageDialog.ClickListener() {
            @Override
            public void onButtonOk() {
                dialog.dismiss();

                Intent intent = new Intent(ActIndex.this, ActWebview.class);
                // Appends newsId to the detail address, so a newsId of 42 gives an address ending
                // in id=42.
                intent.putExtra("url", url_detail + newsId);
                intent.putExtra("title", title_detail);
                startActivity(intent);
            }

            @Override
            public void onButtonCancel() {
                dialog.dismiss();
            }
        });
    }


    private void initEvents() {
        mViewPager.setAdapter(mAdapter);
        // Swipes update the bar through setSelection. On a tap, setSelection runs twice, but the
        // second setCurrentItem targets the current item, and ViewPager only reports a selection
        // when the item changes, so there is no loop.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mTabZero.setOnClickListener(this);
        mTabFirst.setOnClickListener(this);
        mTabSecond.setOnClickListener(this);
        mTabThird.setOnClickListener(this);
        mTabFour.setOnClickListener(this);
    }

    private void initView() {

        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mTabZero = (LinearLayout) findViewById(R.id.zero);
        mTabFirst = (LinearLayout) findViewById(R.id.first);
        mTabSecond = (LinearLayout) findViewById(R.id.second);
        mTabThird = (LinearLayout) findViewById(R.id.third);
        mTabFour = (LinearLayout) findViewById(R.id.four);

        mImgZero = (ImageView) findViewById(R.id.img_zero);
        mImgFirst = (ImageView) findViewById(R.id.img_first);
        mImgSecond = (ImageView) findViewById(R.id.img_second);
        mImgThird = (ImageView) findViewById(R.id.img_third);
        mImgFour = (ImageView) findViewById(R.id.img_four);

        mTvZero = (TextView) findViewById(R.id.tv_zero);
        mTvFirst = (TextView) findViewById(R.id.tv_first);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mTvThird = (TextView) findViewById(R.id.tv_third);
        mTvFour = (TextView) findViewById(R.id.tv_four);

        Home home = new Home();
        Archive archive = new Archive();
        Message message = new Message();
        Healthy healthy = new Healthy();
        Personal personal = new Personal();

        mFragmentList.add(home);
        mFragmentList.add(archive);
        mFragmentList.add(message);
        mFragmentList.add(healthy);
        mFragmentList.add(personal);

        // Hands out the prebuilt fragments from mFragmentList by position, so the list must be
        // filled before the pager asks for pages.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }
        };
    }

    /**
     * Time of the last back press that showed the exit toast; it stays 0 until the first press.
     */
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Held-key repeats are ignored, so only separate presses count toward the double-back
        // exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // Example: a press at time T shows the toast and stores T. A second press before
            // T+1000 ms finishes the activity; a press after that shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 1000) {
                Toast.makeText(ActIndex.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // For request 111, a denied first permission closes the activity; a granted one starts
            // the APK download in the last upgrade dialog shown.
            case 111:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    finish();
                } else if (mUpgradeDialog != null) {
                    mUpgradeDialog.downloadAPK();
                }
                break;
        }
    }

    // Intent 带 isClose 时关闭, 带 jumpToPersonal 时切换到个人页.
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 关闭
        if (intent.getBooleanExtra("isClose", false))
            finish();

        // Checked separately from isClose, so an intent carrying both flags also switches to the
        // personal tab.
        if (intent.getBooleanExtra("jumpToPersonal", false)) {
            switchToOtherFragment(4);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.zero:
                setSelection(0);
                break;

            case R.id.first:
                setSelection(1);
                break;

            case R.id.second:
                setSelection(2);
                break;

            case R.id.third:
                setSelection(3);
                break;
            case R.id.four:
                setSelection(4);
                break;
            default:
                break;
        }
    }

    public void switchToOtherFragment(int index) {
        setSelection(index);
    }

    /**
     * Resets all five tabs first, then highlights only the chosen one and moves the pager. An
     * index outside 0 to 4 leaves every tab reset and the pager where it was.
     */
    private void setSelection(int index) {

        resetImg();

        switch (index) {

            case 0:
                mImgZero.setImageResource(R.drawable.img_bar_home_pressed);
                mTvZero.setTextColor(getResources().getColor(R.color.black));
                mViewPager.setCurrentItem(0);
                break;

            case 1:
                mImgFirst.setImageResource(R.drawable.img_bar_file_pressed);
                mTvFirst.setTextColor(getResources().getColor(R.color.black));
                mViewPager.setCurrentItem(1);
                break;

            case 2:
                mImgSecond.setImageResource(R.drawable.img_bar_news_pressed);
                mTvSecond.setTextColor(getResources().getColor(R.color.black));
                mViewPager.setCurrentItem(2);
                break;

            case 3:
                mImgThird.setImageResource(R.drawable.img_bar_heart_pressed);
                mTvThird.setTextColor(getResources().getColor(R.color.black));
                mViewPager.setCurrentItem(3);
                break;

            case 4:
                mImgFour.setImageResource(R.drawable.img_bar_user_pressed);
                mTvFour.setTextColor(getResources().getColor(R.color.black));
                mViewPager.setCurrentItem(4);
                break;
        }
    }

    // 恢复图标
    private void resetImg() {

        mImgZero.setImageResource(R.drawable.img_bar_home_default);
        mImgFirst.setImageResource(R.drawable.img_bar_file_default);
        mImgSecond.setImageResource(R.drawable.img_bar_news_default);
        mImgThird.setImageResource(R.drawable.img_bar_heart_default);
        mImgFour.setImageResource(R.drawable.img_bar_user_default);

        mTvZero.setTextColor(getResources().getColor(R.color.textBlack));
        mTvFirst.setTextColor(getResources().getColor(R.color.textBlack));
        mTvSecond.setTextColor(getResources().getColor(R.color.textBlack));
        mTvThird.setTextColor(getResources().getColor(R.color.textBlack));
        mTvFour.setTextColor(getResources().getColor(R.color.textBlack));
    }

    @Override
    protected void onResume() {

        // Re-shows the upgrade dialog after a pause longer than 3 s, at most twice. For example,
        // pausing at T and resuming at T+5000 ms qualifies, while resuming at T+2000 ms does not.
        if (mPauseTime > 0 && mShowDialogCount < 2) {
            long millis = System.currentTimeMillis() - mPauseTime;
            if (millis > 3 * 1000 && mIsNeedUpdate && isAttached) {
                showDialog(mMessage, mUrl);
                mShowDialogCount++;
            }
        }
        // Cleared so that the next resume only measures a fresh pause.
        mPauseTime = 0;
        super.onResume();
    }

    @Override
    protected void onPause() {
        mPauseTime = System.currentTimeMillis();
        super.onPause();
    }

    /**
     * Becomes true in onAttachedToWindow and gates every attempt to show the upgrade dialog.
     */
    boolean isAttached = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    /**
     * The most recent upgrade dialog, kept so that the permission result can start its download.
     */
    private TipsUpgradeDialogV2 mUpgradeDialog;

    private void showDialog(String message, String url) {

        // mIsForceUpdate is read here, so it must already be set from the response, as checkUpdate
        // does before calling this.
        final TipsUpgradeDialogV2 dialog = mUpgradeDialog = new TipsUpgradeDialogV2(this, message, url, mIsForceUpdate, this);
        dialog.setClickListener(new TipsUpgradeDialogV2.ClickListener() {

            @Override
            public void onButtonOk() {
            }

            @Override
            public void onButtonCancel() {
                // Declining the update continues the startup chain with the home-doctor check.
                dialog.dismiss();
                checkHomeDoctor();
            }
        });
        dialog.show();
        // For a forced update, the key listener consumes every key, and a back press closes the
        // activity rather than just the dialog.
        if (mIsForceUpdate) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK
                            && keyEvent.getRepeatCount() == 0) {
                        finish();
                    }
                    return true;
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries jumpToPersonal switches to the personal tab.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getBooleanExtra("jumpToPersonal", false)) {
                switchToOtherFragment(4);
            }
        }

    }
}
