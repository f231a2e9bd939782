/*
 * Shows the examination numbers for one hospital and opens the film viewer for the one the user
 * taps. The hospital code arrives as the "addr" intent extra and is sent to ArchiveService once to
 * fill the list. A tap reads the patient id from the tapped row and requests an imagery token.
 * Only the token callback builds the viewer URL and starts ActWebview. Both requests share one
 * ArchiveService whose single result listener is replaced before each call, so every request
 * installs its own callback first.
 */
package com.ixtalix.huaxi.activity.archive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.adapter.ExaminationNumberMegeryAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.ExaminationNumber;
import com.ixtalix.huaxi.service.ArchiveService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MegeryExaminationNumberList extends BaseActivity {

    /**
     * Wraps the same mList instance, so changes to mList appear once notifyDataSetChanged is
     * called.
     */
    private ExaminationNumberMegeryAdapter<Object> mAdapter;// ListView的适配器
    private UserService mService;
    private List<Object> mList;// 用来存放从网络上获取到的数据
    private ListView mListView;// 数据显示列表
    /**
     * Serves both the list load and the token request; each setResultListener call replaces the
     * previous callback.
     */
    private ArchiveService archiveService = new ArchiveService();
    /**
     * Token fields are filled from the token response map; only mAccessToken is read when the
     * viewer URL is built.
     */
    private String mAccessToken;
    private String mRefreshToken;
    private String mTokenType;
    private int mExpiresIn;
    private String mAddr;

    /**
     * Wall-clock milliseconds at which the token expires; for example, expiresIn 3600 gives now
     * plus 3,600,000 ms.
     */
    private long mExpiresAt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);

        // Order matters: initView creates mListView and reads mAddr, and both initEvents and
        // initData use them.
        initView();
        onCreateTitleBar();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<Object>();
        mAdapter = new ExaminationNumberMegeryAdapter<Object>(getApplicationContext(), mList);
        // Hospital code picked in the hospital list; if the extra is absent this is null and no
        // URL branch in getMegeryUrl matches.
        mAddr = getIntent().getStringExtra("addr");

        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar bar = (TopBar) findViewById(R.id.titlebar);
        bar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void rightButtonOnClick() {

            }

            @Override
            public void leftButtonOnClick() {
                MegeryExaminationNumberList.this.finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The patient id comes from the text shown in the row's tv_idPatient view, not
                // from mList; rows without that view are ignored.
                TextView view_addr = (TextView) view.findViewById(R.id.tv_idPatient);
                if(view_addr == null){
                    return;
                }
                String idPatient = view_addr.getText().toString();
                getToken(mAddr, idPatient);
            }
        });
    }

    private void initData() {
        if (mService == null) {
            mService = new UserService();
        }

        // The dialog blocks input until one of the callbacks below closes it.
        showUnClickableProcessDialog(this);
        archiveService.setResultListener(new OnResultListener(){
            @Override
            public void onSuccess(Object o) {
                closeProcessDialog();
                // Unchecked cast of the response; items are copied into the adapter's own list,
                // replacing any earlier contents.
                List<ExaminationNumber> list = (List<ExaminationNumber>) o;
                mList.clear();
                for (ExaminationNumber item : list) {
                    mList.add(item);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                closeProcessDialog();
                // On error the list keeps whatever it already held, and a "no imagery" toast is
                // shown.
                showShortToast("暂无影像资料！");
            }
        });
        archiveService.getMedicalExaminationNumber(mAddr);
    }


    @SuppressWarnings("unchecked")
    private void getToken(String addr, String idPatient) {
        // The listener is installed before getImageryToken so that the response reaches this
        // callback.
        archiveService.setResultListener(new OnResultListener() {
            @Override
            public void onSuccess(Object o) {

                // Each key is copied only when present, so a missing key keeps the previous value;
                // expiresIn must be an Integer or the cast throws.
                Map<String, Object> dataMap = (Map<String, Object>) o;
                if(dataMap.get("accessToken") != null ){
                    mAccessToken = (String) dataMap.get("accessToken");
                }

                if(dataMap.get("expiresIn") != null) {
                    mExpiresIn = (Integer) dataMap.get("expiresIn");
                    mExpiresAt = System.currentTimeMillis()
                            + TimeUnit.SECONDS.toMillis(mExpiresIn);
                }

                if(dataMap.get("refreshToken") != null) {
                    mRefreshToken = (String) dataMap.get("refreshToken");
                }

                if(dataMap.get("tokenType") != null) {
                    mTokenType = (String) dataMap.get("tokenType");
                }

                // The viewer opens only after the token is stored, so the URL carries the token
                // that was just received.
                getMegeryUrl(addr, idPatient);
            }

            @Override
            public void onError(String s) {
                showShortToast("暂无影像资料！");
            }
        });
        archiveService.getImageryToken();
    }

    private void getMegeryUrl(String addr, String idPatientInfo) {

           // Codes "1", "4" and "5" each choose a viewer host and location code, with a
           // code-specific prefix before the patient id, and the token goes after "Bearer%20" (an
           // encoded space). Any other code starts ActWebview with a title but no "url" extra.
           Intent intent = new Intent(MegeryExaminationNumberList.this, ActWebview.class);

            if("1".equals(addr)){
                intent.putExtra("url", "https://films-a.example/film/#/thirdParty/viewFilm?locationCode=F0001&patientId=T"
                        + idPatientInfo + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken);
            }else if("4".equals(addr)) {
                String url = "http://films-b.example/film/#/thirdParty/viewFilm?locationCode=HXTF0101&patientId="
                        + idPatientInfo + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken;
                intent.putExtra("url", "http://films-b.example/film/#/thirdParty/viewFilm?locationCode=HXTF0101&patientId="
                        + idPatientInfo + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken);
            }else if("5".equals(addr)){
                intent.putExtra("url", "http://films-c.example:7888/film/#/thirdParty/viewFilm?locationCode=HID0102&patientId=SJT"
                        + idPatientInfo + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken);
            }

            intent.putExtra("title", "影像调阅");
            startActivity(intent);
    }

}
