/*
 * Lists the hospitals whose imaging films can be viewed and sends a tap to the right lookup.
 * initData loads every hospital through UserService and keeps only ids 1, 4, 5 and 7. Tapping code
 * 4 opens MegeryExaminationNumberList. Any other code goes through getToken, then makeMageryUrl to
 * get a patient id or an encrypted id card number, then getMegeryUrl to open ActWebview. These
 * steps share one ArchiveService and swap its result listener, and the access token stored by the
 * first step is read when the URL is built.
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
import com.ixtalix.huaxi.adapter.HospitalMegeryAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MHospital;
import com.ixtalix.huaxi.service.ArchiveService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MegeryHospitalList extends BaseActivity {

    private HospitalMegeryAdapter<Object> mAdapter;// ListView的适配器
    private UserService mService;
    private List<Object> mList;// 用来存放从网络上获取到的数据
    private ListView mListView;// 数据显示列表
    /**
     * Shared by the token request and the patient-id request; only one listener is active at any
     * time.
     */
    private ArchiveService archiveService = new ArchiveService();

    /**
     * Filled from the token response; only mAccessToken is used when the viewer URL is built.
     */
    private String mAccessToken;
    private String mRefreshToken;
    private String mTokenType;

    /**
     * Expiry time in milliseconds, set to now plus expiresIn seconds whenever the token response
     * carries expiresIn.
     */
    private long mExpiresAt;

    private int mExpiresIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);

        // initView must run first, because initEvents and initData use mListView, mList and
        // mAdapter.
        initView();
        onCreateTitleBar();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.listView);
        mList = new ArrayList<Object>();
        mAdapter = new HospitalMegeryAdapter<Object>(getApplicationContext(), mList);
        // The adapter holds the same mList instance that initData clears and refills.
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
                MegeryHospitalList.this.finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The hospital code is read from the text of the tapped row's tv_addr view; rows
                // without that view do nothing.
                TextView view_addr = (TextView) view.findViewById(R.id.tv_addr);
                if(view_addr == null){
                    return;
                }
                String addr = view_addr.getText().toString();
                // Code "4" hands the choice to MegeryExaminationNumberList, which receives the
                // code as "addr" and makes its own token request; every other code requests a
                // token here.
                if(addr.equals("4")){
                    Intent intent = new Intent(MegeryHospitalList.this, MegeryExaminationNumberList.class);
                    intent.putExtra("addr", addr);
                    startActivity(intent);
                }else {
                    getToken(addr);
                }
            }
        });
    }

    private void initData() {
        if (mService == null) {
            mService = new UserService();
        }

        showUnClickableProcessDialog(this);
        // Unlike the ArchiveService calls, this request takes its listener as an argument, so it
        // does not touch the shared listener.
        mService.getHospitalListAll(new OnResultListener() {
            @Override
            public void onSuccess(Object o) {
                closeProcessDialog();
                List<MHospital> list = (List<MHospital>) o;
                mList.clear();
                for (MHospital item : list) {
                    // Only ids 1, 4, 5 and 7 are kept, and id 1 gets a fixed display name first;
                    // for example, hospitals with ids 1, 2 and 4 give two rows.
                    if(item.id == 1) {
                        item.name = "第一医院（东院区、西院区）";
                        mList.add(item);
                    }else if(item.id == 4) {
                        mList.add(item);
                    } else if(item.id == 5) {
                        mList.add(item);
                    } else if(item.id == 7) {
                        mList.add(item);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                closeProcessDialog();
                // When handleUnLogin returns true it has handled a not-logged-in error, so no
                // toast is shown.
                if (LoginUnuseHandle.handleUnLogin(MegeryHospitalList.this, error)) {
                    return;
                }
                showShortToast(error);
            }
        });
    }


    @SuppressWarnings("unchecked")
    private void getToken(String addr) {
        // The listener is set before getImageryToken so that the token response reaches this
        // callback.
        archiveService.setResultListener(new OnResultListener() {
            @Override
            public void onSuccess(Object o) {

                // Keys are copied only when present; an absent key leaves the earlier value in the
                // field.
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
                // The patient-id lookup starts only after the token is stored, because the final
                // URL needs mAccessToken.
                makeMageryUrl(addr);
            }

            @Override
            public void onError(String s) {
                showShortToast("暂无影像资料！");
            }
        });
        archiveService.getImageryToken();
    }


    /**
     * 按医院请求影像编号（addr 为 7 时请求加密身份证号），成功后打开影像页面
     * @param addr
     */
    private void makeMageryUrl(String addr) {


        // Codes "1" and "5" request a patient id for that hospital and "7" requests an encrypted
        // id card number; any other code sends no request.
        if(addr.equals("1")){
            archiveService.getIdPatientWithAddr(addr);
        }else if(addr.equals("5")){
            archiveService.getIdPatientWithAddr(addr);
        } else if(addr.equals("7")){
            archiveService.getIdCardEncrypt(addr);
        }

        archiveService.setResultListener(new OnResultListener() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to String; an empty id is shown as "no imagery" and the
                // viewer is not opened.
                String idPatientInfo = (String) o;
                if("".equals(idPatientInfo)){
                    showShortToast("暂无影像资料！");
                }else {
                    getMegeryUrl(addr, idPatientInfo);
                }
            }

            @Override
            public void onError(String error) {
                showShortToast("暂无影像资料！");
            }
        });
    }

    private void getMegeryUrl(String addr, String idPatientInfo) {

                // Codes "1", "4" and "5" build a viewer URL keyed by patient id with a
                // code-specific prefix. Code "7" uses a different viewer path keyed by id card
                // number. Every branch ends with the Bearer token, and an unmatched code starts
                // ActWebview without a "url" extra.
                Intent intent = new Intent(MegeryHospitalList.this, ActWebview.class);

                    if("1".equals(addr)){
                        intent.putExtra("url", "https://films-a.example/film/#/thirdParty/viewFilm?locationCode=F0001&patientId=T"
                                    + idPatientInfo + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken);
                    }else if("4".equals(addr)){
                        intent.putExtra("url", "http://films-b.example/film/#/thirdParty/viewFilm?locationCode=HXTF0101&patientId="
                            + idPatientInfo + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken);
                    }else if("5".equals(addr)){
                        intent.putExtra("url", "http://films-c.example:7888/film/#/thirdParty/viewFilm?locationCode=HID0102&patientId=SJT"
                                + idPatientInfo + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken);
                    }else if("7".equals(addr)){
                        intent.putExtra("url", "http://films-c.example:7888/film/#/common/getfilming?locationCode=HID0102&idCardNo="
                                + idPatientInfo + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken);
                    }

                    intent.putExtra("title", "影像调阅");
                    startActivity(intent);

    }
}
