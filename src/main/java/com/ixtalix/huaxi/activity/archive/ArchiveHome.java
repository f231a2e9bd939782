/*
 * Shows the user's archive list and gates the compare, analysis and imagery entries on login and
 * authentication state. onCreate binds the views and wires the listeners. Every onResume then
 * picks which panels to show from Consts.userId, UserService.replace() and
 * Consts.authenticationFlag, and reloads the list through initArchiveList. The pull-to-refresh
 * handler and the sync button also lead to initArchiveList, which refills archiveDataList in place
 * and then notifies the adapter. The sync button also starts a background countdown that shares
 * the field T with the UI thread through mHandler.
 */
package com.ixtalix.huaxi.activity.archive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.CompletePersonalInfo;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.ArchiveAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.model.MArchive;
import com.ixtalix.huaxi.service.ArchiveService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案首页
 *
 */
public class ArchiveHome extends BaseActivity {
    private Button mBtnLogin,mBtnUpdate;
    private LinearLayout mLlRegister,mLlTips,
            mLlUpdate,mLlChooseHospital;
    private Button mBtnChooseHospital;
    private ImageView mImgDefault;
    private ArchiveAdapter archiveAdt = null;
    private ArchiveService archiveService = new ArchiveService();
    private List<MArchive> archiveDataList = null;// 数据
    private AutoListView listView = null;
    private LinearLayout llCompare = null;
    private LinearLayout llAnalysis = null;
    private LinearLayout llIimagery = null;
    private View mView;
    private UserService mService;
    /**
     * Seconds left on the sync countdown. MyCountDownTimer reads and decrements it on its own
     * thread and sets it back to 10 when it finishes, so each countdown starts from 10.
     */
    public int T=10;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * countdown thread run on the UI thread, where the button may be changed.
     */
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are looked up and given listeners before
        // BaseActivity.onCreate runs. initView must come before initEvents because the listeners
        // are attached to the fields it fills.
        setContentView(R.layout.activity_archive_home);
        this.onCreateTitleBar();
        this.initView();
        this.initEvents();
        super.onCreate(savedInstanceState);
    }

    protected void initView() {
        mService = new UserService();
        listView = (AutoListView) findViewById(R.id.lv_archive);
        listView.setHeaderDividersEnabled(false);
        llCompare = (LinearLayout) findViewById(R.id.ll_compare);
        llAnalysis = (LinearLayout) findViewById(R.id.ll_analysis);
        llIimagery = (LinearLayout) findViewById(R.id.ll_imagery);

        // This same instance is passed to ArchiveAdapter below. initArchiveList clears and refills
        // it rather than replacing it, then calls notifyDataSetChanged.
        archiveDataList = new ArrayList<MArchive>();
        archiveAdt = new ArchiveAdapter(App.getContext(), archiveDataList,listView);
        listView.setAdapter(archiveAdt);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnUpdate = (Button) findViewById(R.id.btn_update);
        mLlRegister = (LinearLayout) findViewById(R.id.ll_register);
        mLlTips = (LinearLayout) findViewById(R.id.ll_tips);
        mLlUpdate = (LinearLayout) findViewById(R.id.ll_update);
        mLlChooseHospital = (LinearLayout) findViewById(R.id.ll_choose_hospital);
        mBtnChooseHospital = (Button) findViewById(R.id.btn_choose_hospital);
        mImgDefault = (ImageView) findViewById(R.id.iv_default);
    }

    /**
     * 标题栏
     */
    protected void onCreateTitleBar() {
        TopBar titleBar = (TopBar) findViewById(R.id.titlebar);
        titleBar.setClickListener(new buttonClickListener());
    }

    /**
     * 按钮事件
     */
    private class buttonClickListener implements TopBar.ButtonClickListener {
        @Override
        public void leftButtonOnClick() {
            ArchiveHome.this.finish();
        }

        @Override
        public void rightButtonOnClick() {

        }
    }

    /**
     * 事件
     *
     */
    protected void initEvents() {

        llCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three-way gate. With no userId and replace() false, Login opens. With replace()
                // true and authenticationFlag 1, the compare page opens. Any other combination
                // only shows a toast asking the user to complete their info. Examples: a set
                // userId with replace() false, or replace() true with flag 0.
                if(Consts.userId==null &&!UserService.replace()){
                    Intent intent = new Intent(ArchiveHome.this, Login.class);
                    startActivity(intent);
                }else if(UserService.replace() && Consts.authenticationFlag == 1){
                    Intent intent = new Intent(ArchiveHome.this, ReportCompare.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(ArchiveHome.this, "请完善信息后使用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the compare entry, opening the analysis list when it passes.
                if(Consts.userId==null &&!UserService.replace()){
                    Intent intent = new Intent(ArchiveHome.this, Login.class);
                    startActivity(intent);
                }else if(UserService.replace() && Consts.authenticationFlag == 1){
                    Intent intent = new Intent(ArchiveHome.this, ReportAnalysisList.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(ArchiveHome.this, "请完善信息后使用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llIimagery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate again, opening MegeryHospitalList when it passes.
                if(Consts.userId==null &&!UserService.replace()){
                    Intent intent = new Intent(ArchiveHome.this, Login.class);
                    startActivity(intent);
                }else if(UserService.replace() && Consts.authenticationFlag == 1){
                    Intent intent = new Intent(ArchiveHome.this, MegeryHospitalList.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(ArchiveHome.this, "请完善信息后使用", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //查看体检详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Declared final so the dialog's OK callback below can reuse the same intent.
                final Intent intent = new Intent(ArchiveHome.this, Conclution.class);
                TextView tvAdmId = (TextView) view.findViewById(R.id.tv_id);
                TextView tvAdmType = (TextView) view.findViewById(R.id.tv_type);
                // Rows without a tv_id view are ignored, so clicks on list headers or footers
                // open nothing.
                if (tvAdmId == null){
                    return;
                }
                // The id and exam type are read back from the row's own text views, not from
                // archiveDataList. Both must hold decimal integers, since they go through
                // Integer.parseInt before the page opens.
                final String idstr = tvAdmId.getText().toString();
                final String examTypestr = tvAdmType.getText().toString();
                // A notice dialog comes first in three cases: there is no userId,
                // authenticationFlag is 0, or the row id is listed in Consts.demoIds. OK still
                // opens the same Conclution page, and Cancel only closes the dialog. Example: an
                // authenticated user tapping a demo row still sees the dialog.
                if( (Consts.userId == null || Consts.authenticationFlag == 0) || Consts.demoIds.contains(idstr)) {
                    final MyDialog dialog = new MyDialog(ArchiveHome.this, "提示\n您当前浏览的是示例报告，非本人体检报告。如果您想查看自己的报告，请点击左上角的选择绑定身份证!");
                    dialog.show();
                    dialog.setClickListener(new MyDialog.ClickListener() {
                        @Override
                        public void onButtonOk() {
                            dialog.dismiss();
                            if (idstr != null) {
                                intent.putExtra("idRow", Integer.parseInt(idstr));
                                intent.putExtra("examType", Integer.parseInt(examTypestr));
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onButtonCancel() {
                            dialog.dismiss();
                        }
                    });
                }else {
                    if (idstr != null) {
                        intent.putExtra("idRow", Integer.parseInt(idstr));
                        intent.putExtra("examType", Integer.parseInt(examTypestr));
                        startActivity(intent);
                    }
                }
            }
        });

        // Pull-to-refresh reloads through the same path as onResume.
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                initArchiveList();
            }
        });

        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArchiveHome.this, Login.class);
                startActivity(intent);
            }
        });

        mBtnChooseHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArchiveHome.this, CompletePersonalInfo.class);
                startActivity(intent);
            }
        });

        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown runs on its own thread alongside the sync request. It disables the
                // button and counts down from T whatever the request's outcome.
                new Thread(new MyCountDownTimer()).start();
                mService.updateUserReport(new OnResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // On success the progress dialog closes, a toast confirms, and the list
                        // reloads so synced reports appear. On error only the dialog is closed.
                        closeProcessDialog();
                        showShortToast("同步成功");
                        initArchiveList();
                    }
                    @Override
                    public void onError(String msg) {
                        closeProcessDialog();
                    }
                });
            }
        });
    }

    /**
     * 刷新页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // Not logged in (no userId and replace() false) shows the register panel and default image
        // and hides the list. Otherwise the list shows: authenticationFlag 0 shows the
        // choose-hospital panel, and any other value shows the tips and update panels.
        if(Consts.userId==null && !UserService.replace()) {
            mLlRegister.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            mImgDefault.setVisibility(View.VISIBLE);
            mLlTips.setVisibility(View.GONE);
            mLlUpdate.setVisibility(View.GONE);
            mLlChooseHospital.setVisibility(View.GONE);
        }else {
            mLlRegister.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            mImgDefault.setVisibility(View.GONE);
            if (Consts.authenticationFlag==0){
                mLlChooseHospital.setVisibility(View.VISIBLE);
                mLlTips.setVisibility(View.GONE);
                mLlUpdate.setVisibility(View.GONE);
                //想查看报告的话请完善信息后使用
            }else {//实名认证
                mLlChooseHospital.setVisibility(View.GONE);
                mLlTips.setVisibility(View.VISIBLE);
                mLlUpdate.setVisibility(View.VISIBLE);
            }
        }
        // Runs in every state. initArchiveList itself empties the list when reports may not be
        // loaded.
        initArchiveList();
    }

    /**
     * 初始化列表
     */
    private void initArchiveList() {
        // Reports are fetched only when replace() is true and authenticationFlag is 1, the same
        // condition that opens the compare and analysis pages. Otherwise the list is emptied and
        // both indicators are ended so a pull-to-refresh does not keep spinning.
        if(UserService.replace() && Consts.authenticationFlag == 1) {
            // A new listener is set on each call, before getArchiveList is invoked.
            archiveService.setResultListener(new OnResultListener() {
                @Override
                public void onSuccess(Object result) {
                    // Both the refresh and load-more indicators are ended whatever the result.
                    // setResultSize gets 1 here, and 0 on error and when loading is skipped.
                    listView.onRefreshComplete();
                    listView.onLoadComplete();
                    listView.setResultSize(1);
                    archiveDataList.clear();
                    // The result is cast unchecked to List<MArchive> and replaces the old rows in
                    // place. The footer is removed only when rows arrived, so an empty result
                    // keeps it.
                    archiveDataList.addAll((List<MArchive>) result);
                    if (!archiveDataList.isEmpty()) {
                        listView.removeFooter();
                    }
                    archiveAdt.notifyDataSetChanged();
                }

                @Override
                public void onError(String msg) {
                    listView.onRefreshComplete();
                    listView.onLoadComplete();
                    listView.setResultSize(0);
                    showShortToast(msg);
                    // A message containing the re-login phrase ends the session locally. The
                    // user_info preferences, Consts.userId and Consts.token are cleared before
                    // Login opens.
                    if (msg.contains("重新登录")) {
                        PreferenceUtils.getInstance("user_info").clearPreference();
                        Consts.userId = null;
                        Consts.token = null;
                        Intent intent = new Intent(ArchiveHome.this, Login.class);
                        startActivity(intent);
                    }
                }
            });
            archiveService.getArchiveList();
        }else{
            archiveDataList.clear();
            listView.onRefreshComplete();
            listView.onLoadComplete();
            listView.setResultSize(0);
            archiveAdt.notifyDataSetChanged();
        }
    }

    /**
     * Runs on a plain thread. Each pass posts a runnable that disables the button, shows T and
     * sets the countdown background, then sleeps one second and decrements T. Starting from 10,
     * the loop runs ten times. The posted runnable reads T when the UI thread runs it, not when it
     * is posted.
     */
    class MyCountDownTimer implements Runnable{
        @Override
        public void run() {
            while (T>0) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBtnUpdate.setEnabled(false);
                        mBtnUpdate.setText(String.valueOf(T));
                        mBtnUpdate.setBackgroundResource(R.drawable.shape2);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop goes on counting.
                    e.printStackTrace();
                }
                T--;
            }
            // After the loop the button is re-enabled with its normal text and background.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mBtnUpdate.setEnabled(true);
                    mBtnUpdate.setText("立即同步");
                    mBtnUpdate.setBackgroundResource(R.drawable.archive_finish_hospital_gradient);
                }
            });
            // Reset after the restore is posted, so the next sync click counts from 10 again.
            T=10;
        }
    }
}
