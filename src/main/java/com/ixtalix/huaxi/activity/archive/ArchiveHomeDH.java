/*
 * Lists exam records for one ID card fetched through DhApiService, with compare and analysis
 * entries gated on login and authentication. The launching Intent supplies the real name and ID
 * card shown at the top, and the ids value that initArchiveList sends to getDhReportList. That
 * request runs on each onResume and each pull-to-refresh. A successful reply is turned into
 * ReportListData, and its PeRecord list replaces the contents of archiveDataList, the list given
 * to ArchiveAdapterDH. Tapping a row opens ConclutionDH with that row's tv_adm_id and tv_adm_type
 * text.
 */
package com.ixtalix.huaxi.activity.archive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.ArchiveAdapterDH;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.ConsentDialog;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.resultModel.ReportListData;
import com.ixtalix.huaxi.service.ArchiveService;
import com.ixtalix.huaxi.service.DhApiService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案首页
 *
 */
public class ArchiveHomeDH extends BaseActivity {
    private ArchiveAdapterDH archiveAdt = null;
    private ArchiveService archiveService = new ArchiveService();
    /**
     * Created once and passed to the adapter in initView. Later loads clear and refill this same
     * instance.
     */
    private List<ReportListData.PeRecord> archiveDataList = new ArrayList<>();// 数据
    private AutoListView listView = null;
    private LinearLayout llCompare = null;
    private LinearLayout llAnalysis = null;
    private View mView;

    private TextView tvRealName;
    private TextView tvIdCard;
    /**
     * The ids extra from the launching Intent, passed unchanged to every getDhReportList call. It
     * is null if the caller did not supply it.
     */
    private String mIdCardId;
    private DhApiService mApiService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and listeners attached before BaseActivity.onCreate runs. initView must
        // run before initEvents, which uses the fields it sets.
        setContentView(R.layout.activity_archive_home_dh);
        this.onCreateTitleBar();
        this.initView();
        this.initEvents();
        super.onCreate(savedInstanceState);
    }

    protected void initView() {
        mApiService = new DhApiService();
        listView = (AutoListView) findViewById(R.id.lv_archive);
        listView.setHeaderDividersEnabled(false);
        llCompare = (LinearLayout) findViewById(R.id.ll_compare);
        llAnalysis = (LinearLayout) findViewById(R.id.ll_analysis);
        tvRealName = (TextView) findViewById(R.id.tv_realname);
        tvIdCard = (TextView) findViewById(R.id.tv_id_card);
        Intent intent = getIntent();
        // Both labels come straight from Intent extras, so a missing extra leaves the text empty.
        tvRealName.setText(intent.getStringExtra("realname"));
        tvIdCard.setText(intent.getStringExtra("idCard"));
        mIdCardId = intent.getStringExtra("ids");
        archiveAdt = new ArchiveAdapterDH(App.getContext(), archiveDataList);
        listView.setAdapter(archiveAdt);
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
            ArchiveHomeDH.this.finish();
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
                // Same three-way gate as the entries in ArchiveHome: Login, the compare page, or a
                // toast.
                if(Consts.userId==null &&!UserService.replace()){
                    Intent intent = new Intent(ArchiveHomeDH.this, Login.class);
                    startActivity(intent);
                }else if(UserService.replace() && Consts.authenticationFlag == 1){
                    Intent intent = new Intent(ArchiveHomeDH.this, ReportCompare.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(ArchiveHomeDH.this, "请完善信息后使用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        llAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate, opening the analysis list when it passes.
                if(Consts.userId==null &&!UserService.replace()){
                    Intent intent = new Intent(ArchiveHomeDH.this, Login.class);
                    startActivity(intent);
                }else if(UserService.replace() && Consts.authenticationFlag == 1){
                    Intent intent = new Intent(ArchiveHomeDH.this, ReportAnalysisList.class);
                    startActivity(intent);
                }else{
                    Toast.makeText(ArchiveHomeDH.this, "请完善信息后使用", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //查看体检详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ArchiveHomeDH.this, ConclutionDH.class);
                // These view ids differ from ArchiveHome's because rows come from
                // ArchiveAdapterDH.
                TextView tvAdmId = (TextView) view.findViewById(R.id.tv_adm_id);
                TextView tvAdmType = (TextView) view.findViewById(R.id.tv_adm_type);
                // Rows without tv_adm_id are ignored, so list headers or footers open nothing.
                if (tvAdmId == null){
                    return;
                }
                final String admId = tvAdmId.getText().toString();
                final String admType = tvAdmType.getText().toString();
                // admId and admType are forwarded as strings, without parsing to numbers.
                intent.putExtra("admId", admId);
                intent.putExtra("admType", admType);
                startActivity(intent);
            }
        });

        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initArchiveList();
            }
        });



    }

    /**
     * 刷新页面
     */
    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, since onResume follows onCreate.
        initArchiveList();
    }

    /**
     * 初始化列表
     */
    private void initArchiveList() {
        mApiService.getDhReportList(mIdCardId, new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to JSONObject, written back to text, and parsed by fastjson
                // into ReportListData to get typed PeRecord objects. getPeRecord must return a
                // list for addAll to succeed.
                String report = ((JSONObject)result).toJSONString();
                ReportListData data = JSON.parseObject(report, ReportListData.class);
                listView.onRefreshComplete();
                listView.onLoadComplete();
                listView.setResultSize(1);
                archiveDataList.clear();
                archiveDataList.addAll(data.getPeRecord());
                // The footer is removed only when records came back, so an empty reply keeps it.
                if (!archiveDataList.isEmpty()) {
                    listView.removeFooter();
                }
                archiveAdt.notifyDataSetChanged();
            }
            @Override
            public void onError(String msg) {
                // On error the previous rows stay in archiveDataList. Only the message is shown
                // and the indicators are ended.
                showShortToast(msg);
                listView.onRefreshComplete();
                listView.onLoadComplete();
                listView.setResultSize(0);
            }
        });
    }

    /**
     * Builds a ConsentDialog whose two buttons each only show a toast. The listener is set before
     * the dialog is shown.
     */
    private void showConsentDialog(){
        ConsentDialog dialog = new ConsentDialog(this);
        dialog.setOnDialogClickListener(new ConsentDialog.OnDialogClickListener() {
            @Override
            public void onSignNow() {
                Toast.makeText(ArchiveHomeDH.this, "开始签署流程", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSignLater() {
                Toast.makeText(ArchiveHomeDH.this, "已取消签署", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

}
