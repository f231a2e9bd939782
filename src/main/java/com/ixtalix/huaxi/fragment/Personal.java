/*
 * Fragment for the personal-centre menu. The root view is inflated once and cached in mView, so
 * later calls to onCreateView return the same view with its listeners already attached. initView
 * looks up the rows, and initEvents gives each row a click listener that starts an activity. Most
 * rows first check the shared login state in Consts.userId and UserService.replace(), and send the
 * user to Login when that check fails. Each time the fragment resumes, setPersonalState rereads
 * that state so the header shows either the login prompt or the user's name.
 */
package com.ixtalix.huaxi.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.personal.CompletePersonalInfo;
import com.ixtalix.huaxi.activity.personal.ExaminerManage;
import com.ixtalix.huaxi.activity.personal.ExclusivePlan;
import com.ixtalix.huaxi.activity.personal.Favorites;
import com.ixtalix.huaxi.activity.personal.HospitalList;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.activity.personal.PersonalInfo;
import com.ixtalix.huaxi.activity.personal.ReservationList;
import com.ixtalix.huaxi.activity.personal.SuggestList;
import com.ixtalix.huaxi.activity.personal.SwitchLogin;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseFragment;
import com.ixtalix.huaxi.service.UserService;

public class Personal extends BaseFragment {

    /**
     * Root view, kept after onDestroyView. Once it is non-null, the lookups and listeners are
     * already in place and must not run again.
     */
    private View mView;

    /**
     * Menu rows that start an activity when tapped.
     */
    private LinearLayout mLlMedicalCardManagement, mLlReservation, mLlNotice, mLlSuggestion, mLlExclusivePlan;
    private TextView mTVLogin;
    private TextView mTvName;
    private LinearLayout mLlPersonal;
    private LinearLayout mLlExaminerManage;
    private LinearLayout mLlFavorites;
    private LinearLayout mLlAboutus;
    private LinearLayout mLlSwitchUser;
    private View mLinePersonal;
    private LinearLayout mLlRecordNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call. initView must run before initEvents, because the
        // listeners are attached to fields that initView fills; reversing the order would throw a
        // NullPointerException.
        if (mView == null) {
            // Inflated without a parent. The fragment's host attaches the returned view to its
            // container.
            mView = inflater.inflate(R.layout.fragment_personal, null);
            initView();
            onCreateTitleBar();
            initEvents();
        }

        return mView;
    }

    @Override
    protected void initView() {

        mLlSuggestion = mView.findViewById(R.id.ll_suggestion);
        mLlNotice = mView.findViewById(R.id.ll_notice);
        mLlAboutus = mView.findViewById(R.id.ll_aboutus);
        mTVLogin = mView.findViewById(R.id.tv_login);
        mTvName = mView.findViewById(R.id.tv_name);
        mLlPersonal = mView.findViewById(R.id.ll_personal);
        mLlExaminerManage = mView.findViewById(R.id.ll_examiner_management);
        mLlFavorites = mView.findViewById(R.id.ll_favorites);
        mLlSwitchUser = mView.findViewById(R.id.ll_switch_user);
        mLlReservation = mView.findViewById(R.id.ll_my_orders);
        mLlExclusivePlan = mView.findViewById(R.id.ll_my_exclusive_plan);
        mLinePersonal = mView.findViewById(R.id.view_personal);
        mLlRecordNumber = mView.findViewById(R.id.ll_record_number);
    }

    @Override
    protected void onCreateTitleBar() {

    }

    @Override
    protected void initEvents() {
        mLlReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login gate. The user counts as logged in when Consts.userId is non-null, or when
                // it is null and UserService.replace() returns true. Because && short-circuits,
                // replace() is called only when userId is null.
                if(Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ReservationList.class);
                    startActivity(intent);
                }
            }
        });

        // The hospital list opens without any login check.
        mLlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HospitalList.class);
                startActivity(intent);
            }
        });
        mLlSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This gate checks only Consts.userId and never calls UserService.replace().
                if(Consts.userId == null) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SuggestList.class);
                    startActivity(intent);
                }
            }
        });
        mLlExclusivePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ExclusivePlan.class);
                    startActivity(intent);
                }
            }
        });
        // The login prompt routes through clickLogin, which can also lead to CompletePersonalInfo.
        mTVLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLogin();
            }
        });
        mLlPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PersonalInfo.class);
                    startActivity(intent);
                }
            }
        });
        // Tapping the name goes to the same place as the personal row: PersonalInfo when logged
        // in, otherwise Login.
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PersonalInfo.class);
                    startActivity(intent);
                }
            }
        });
        mLlExaminerManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ExaminerManage.class);
                    startActivity(intent);
                }
            }
        });
        mLlFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), Favorites.class);
                    startActivity(intent);
                }
            }
        });
        // The about page opens in ActWebview without a login check; the address and page title are
        // passed as the "url" and "title" extras.
        mLlAboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActWebview.class);
                intent.putExtra("url","https://health-api.example/hxjk/user/about");
                intent.putExtra("title","关于我们");
                startActivity(intent);
            }
        });
        mLlSwitchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SwitchLogin.class);
                    startActivity(intent);
                }
            }
        });
        mLlRecordNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web address in whichever app handles ACTION_VIEW for it, without a
                // login check.
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Picks one of three screens. If the login gate fails, it opens Login. If the user is logged
     * in and Consts.authenticationFlag is 0, it opens CompletePersonalInfo. Any other flag value,
     * such as 1, opens PersonalInfo.
     */
    private void clickLogin() {
        if(Consts.userId == null  && !UserService.replace()){
            startActivity(new Intent(getActivity(), Login.class));
        }else{
            if(Consts.authenticationFlag == 0){
                startActivity(new Intent(getActivity(), CompletePersonalInfo.class));
            }else{
                startActivity(new Intent(getActivity(), PersonalInfo.class));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from Login or SwitchLogin refreshes the header from
        // the current values in Consts.
        setPersonalState();
    }

    /**
     * Uses the same login test as the menu gates. A logged-out user sees the login prompt and the
     * name is hidden; a logged-in user sees the name text from Consts.realName and the prompt is
     * hidden.
     */
    private void setPersonalState() {
        if(Consts.userId == null && !UserService.replace()){
            mTVLogin.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.GONE);
            mTvName.setText(Consts.realName);
        } else {
            mTVLogin.setVisibility(View.GONE);
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(Consts.realName);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its old container so the next onCreateView can hand it to
        // a new one. Android throws IllegalStateException when a view that still has a parent is
        // added again.
        if (null != mView) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
