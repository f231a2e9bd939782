/*
 * Builds and runs the personal-centre tab. It shows login state, profile entry points, membership
 * status, settings, sharing and logout, and it reads and clears the shared session fields in
 * Consts. The layout is inflated once in onCreateView, and onResume refreshes the message badge
 * and the login-dependent rows each time the tab returns. Most click handlers send the user to the
 * Login screen when userId is null and UserService.replace() is false, and otherwise open the
 * target screen. The membership row asks UserService for the store-fee status and hands the result
 * to handleVIP, which sets the row, its label and the screen to open.
 */
package com.ixtalix.huaxi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.health.HealthyQuestionNew;
import com.ixtalix.huaxi.activity.personal.CompletePersonalInfo;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.activity.personal.Message;
import com.ixtalix.huaxi.activity.personal.PersonalInfo;
import com.ixtalix.huaxi.activity.personal.ReservationList;
import com.ixtalix.huaxi.activity.personal.Setup;
import com.ixtalix.huaxi.activity.personal.SuggestList;
import com.ixtalix.huaxi.activity.personal.VipDetail;
import com.ixtalix.huaxi.activity.personal.VipPayMember;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.common.MyDialog.ClickListener;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.commontools.BaseFragment;
import com.ixtalix.huaxi.commontools.ui.BadgeView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.ui.TopBar.ButtonClickListener;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.MessageHelper;

import java.util.Map;

/**
 * Keeps one inflated view for the fragment's whole life, so the widget fields stay bound to it
 * across view re-creation.
 */
public class Persoanal extends BaseFragment {
    private TopBar mBar;
    private View mView;
    private LinearLayout mLlShare;
    private LinearLayout mLlSuggestion;
    private LinearLayout mLlSetup, mLlVip;
    private LinearLayout mLlPersonal, mLlAboutus;
    private Button mBtnLogin;
    private TextView mTvName;
    private LinearLayout mLlLogout;
    /**
     * Divider views that are shown and hidden together with the logged-in rows by setLoginVisible
     * and setLoginGone.
     */
    private View mLine1, mLine2, mLine0, mLineVip;
    private ImageView mIvThumb;
    private BadgeView mBadge;
    private LinearLayout mLlReservation, mLlQuestions;

    /**
     * Codes compared against the "flag" entry of the store-fee result in handleVIP. Any value
     * other than these four is treated like AUTHORIZED: the membership row is hidden.
     */
    public final static int VIP_OVER = 0;//会员过期
    public final static int VIP_ING = 1;//会员正式使用
    public final static int VIP_UNOPEN = 2;//会员未开通
    public final static int AUTHORIZED = 3;

    //VIP 信息
    private UserService mService;
    /**
     * Last map returned by getStoreFeeStatus. It is replaced on each successful request and not
     * read anywhere else here.
     */
    private Map<String, Object> vipMap;
    /**
     * Label beside the membership row. handleVIP writes the status text into it, and logout
     * empties it.
     */
    private TextView mTvDeadLine;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and listener binding run only the first time, so a re-created view reuses the
        // same widgets and does not register handlers twice. onDestroyView detaches mView so it
        // can be returned again here.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_personal, null);
            initView();
            onCreateTitleBar();
            initEvents();
        }

        return mView;
    }

    @Override
    protected void initView() {
        mLlShare = (LinearLayout) mView.findViewById(R.id.ll_share);
        mLlSuggestion = (LinearLayout) mView.findViewById(R.id.ll_suggestion);
        mLlSetup = (LinearLayout) mView.findViewById(R.id.ll_setup);
        mLlAboutus = (LinearLayout) mView.findViewById(R.id.ll_aboutus);
        mLlVip = (LinearLayout) mView.findViewById(R.id.ll_vip);
        mLlLogout = (LinearLayout) mView.findViewById(R.id.ll_logout);
        mBtnLogin = (Button) mView.findViewById(R.id.btn_login);
        mTvName = (TextView) mView.findViewById(R.id.tv_name);
        mLine0 = mView.findViewById(R.id.line0);
        mLine1 = mView.findViewById(R.id.line1);
        mLine2 = mView.findViewById(R.id.line2);
        mLlPersonal = (LinearLayout) mView.findViewById(R.id.ll_personal);
        mIvThumb = (ImageView) mView.findViewById(R.id.thumb);
        mLlReservation = (LinearLayout) mView.findViewById(R.id.ll_reservation);
        mLlQuestions = (LinearLayout) mView.findViewById(R.id.ll_questions);
        mLineVip = mView.findViewById(R.id.view_vip);
        mTvDeadLine = (TextView) mView.findViewById(R.id.tv_dealine);
    }

    @Override
    protected void onCreateTitleBar() {
        mBar = (TopBar) mView.findViewById(R.id.titlebar);
        mBar.setClickListener(new ButtonClickListener() {
            @Override
            public void rightButtonOnClick() {
                // With no userId, the right title button opens Login; otherwise it opens the
                // message list.
                if (Consts.userId == null) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    //消息
                    Intent intent = new Intent(getActivity(), Message.class);
                    startActivity(intent);
                }

            }

            @Override
            public void leftButtonOnClick() {
            }
        });

    }

    @Override
    protected void initEvents() {
        mLlShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showShare();
            }
        });

        mLlSuggestion.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Suggestions check only userId, not UserService.replace(), so they need a real
                // login even where other rows accept replace().
                if (Consts.userId == null) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SuggestList.class);
                    startActivity(intent);
                }

            }
        });

        mBtnLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clickLogin();
            }
        });

        mLlSetup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Setup.class);
                startActivity(intent);

            }
        });
        mTvName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clickLogin();
            }
        });
        mIvThumb.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clickLogin();

            }
        });

        mLlLogout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is shown before its listener is set, and both buttons dismiss it
                // through the final local reference.
                final MyDialog dialog = new MyDialog(getActivity(), getActivity().getResources().getString(R.string.logout_tips));
                dialog.show();
                dialog.setClickListener(new ClickListener() {

                    @Override
                    public void onButtonOk() {
                        //停止监听service
                        Intent intent = new Intent(getActivity(), PushService.class);
                        getActivity().stopService(intent);
                        // Clears the "user_info" preferences and the gesture password, so the next
                        // start does not restore this session.
                        PreferenceUtils.getInstance("user_info").clearPreference();
                        UserService.clearGesturePswInfo();
                        setLoginGone();
                        // userId and token must be null before setPersonalState runs, or it would
                        // still see a logged-in user and re-show the logged-in rows.
                        Consts.userId = null;
                        Consts.token = null;
                        setPersonalState();
                        if (mTvDeadLine != null) {
                            mTvDeadLine.setText("");
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonCancel() {
                        dialog.dismiss();
                    }
                });
            }
        });

        mLlPersonal.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Access rule used by several rows: go to Login only when there is no userId and
                // UserService.replace() also returns false.
                if (Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PersonalInfo.class);
                    startActivity(intent);
                }

            }
        });

        // 进入我的预约
        mLlReservation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ReservationList.class);
                    startActivity(intent);
                }
            }
        });

        // about us
        mLlAboutus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActWebview.class);
                // Opens the about page in the in-app web view, passing the page address and the
                // title as the "url" and "title" extras.
                intent.putExtra("url", "https://api.health-platform.example/healthy/templates/jsp/about.jsp");
                intent.putExtra("title", "关于我们");
                startActivity(intent);
            }
        });

        mLlVip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {//会员详情
                    // Passes true, so getSotreFee shows a blocking progress dialog and handleVIP
                    // may start the membership screen.
                    getSotreFee(true);
                }
            }
        });

        mLlQuestions.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //问题库
                Intent intent = new Intent(getActivity(), HealthyQuestionNew.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches membership status and routes it to handleVIP. isClick controls both the progress
     * dialog and whether a screen is started.
     */
    private void getSotreFee(final boolean isClick) {
        // Returns without a request or dialog when the user is not logged in (same rule as the
        // rows) or when authenticationFlag is 0, so handleVIP never runs for unauthenticated
        // users.
        if ((Consts.userId == null && !UserService.replace()) || Consts.authenticationFlag == 0) {
            return;
        }

        // The service is created lazily on the first request and reused afterwards.
        if (mService == null) {
            mService = new UserService();
        }
        // The dialog needs a live Activity; a detached fragment skips it, and closeProcessDialog
        // is still called on both outcomes.
        if (getActivity() != null && isClick) {
            showUnClickableProcessDialog(getActivity());
        }
        mService.getStoreFeeStatus(new OnResultListener() {

            @Override
            public void onSuccess(Object result) {
                closeProcessDialog();
                vipMap = (Map<String, Object>) result;
                // Unboxing assumes the result map holds an Integer under "flag"; "deadline" is
                // passed on as-is and may be null.
                int flag = (Integer) vipMap.get("flag");
                String deadLine = (String) vipMap.get("deadline");
                handleVIP(flag, deadLine, isClick);
            }

            @Override
            public void onError(String errMsg) {
                // The error string "unLogin" sends the user to Login; any other message is shown
                // as a short toast.
                if ("unLogin".equals(errMsg)) {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    showShortToast(errMsg);
                }
                closeProcessDialog();
            }
        });
    }

    /**
     * 处理会员
     */
    private void handleVIP(int flag, String deadLine, boolean isClick) {
        Intent intent = null;
        // Starts empty, so statuses other than 0 and 1 leave the label cleared.
        String alert = "";
        if (flag == VIP_OVER) { //会员过期
            mLlVip.setVisibility(View.VISIBLE);
            mLineVip.setVisibility(View.VISIBLE);
            intent = new Intent(getActivity(), VipDetail.class);
            mTvDeadLine.setTextColor(getResources().getColor(R.color.red));
            alert = "（会员已过期，请续费）";
            intent.putExtra("dealine", "您的会员已过期，请及时续费以免影响您查看体检报告");
        } else if (flag == VIP_ING) {//会员正常使用
            mLlVip.setVisibility(View.VISIBLE);
            mLineVip.setVisibility(View.VISIBLE);
            intent = new Intent(getActivity(), VipDetail.class);
            mTvDeadLine.setTextColor(getResources().getColor(R.color.textBlack));
            String dealine = "亲爱的健康会员，您的会员有效期至：" + deadLine + "，您还可以提前续费，以免到期后影响您查看体检报告。";
            intent.putExtra("dealine", dealine);
            alert = "（会员截至：" + deadLine + "）";
        } else if (flag == VIP_UNOPEN) {//会员未开通
            mLlVip.setVisibility(View.VISIBLE);
            mLineVip.setVisibility(View.VISIBLE);
            intent = new Intent(getActivity(), VipPayMember.class);
        } else if (flag == AUTHORIZED) {
            mLlVip.setVisibility(View.GONE);
            mLineVip.setVisibility(View.GONE);
        } else {
            mLlVip.setVisibility(View.GONE);
            mLineVip.setVisibility(View.GONE);
        }

        if (mTvDeadLine != null) {
            mTvDeadLine.setText(alert);
        }

        // A screen opens only for a user tap and only when a branch above created an intent.
        if (isClick && intent != null) {
            startActivity(intent);
        }
    }

    // 判断是否有最新消息
    private void setBadge() {
        MessageHelper msgHelper = new MessageHelper(getActivity());
        // The badge is created once and bound to the title bar's right text view. Its position,
        // background and margin are set again on every call.
        if (mBadge == null) {
            mBadge = new BadgeView(getActivity(), mBar.getRightTextView());
        }
        mBadge.setBadgePosition(2);
        mBadge.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_dot));
        mBadge.setBadgeMargin(0, 0);
        if (msgHelper.isHasNews()) {
            mBadge.show();
        } else {
            if (mBadge != null) {
                mBadge.hide();
            }
        }
    }

    /**
     * Shared by the login button, name and avatar. No session goes to Login, authenticationFlag 0
     * goes to CompletePersonalInfo, and anything else goes to PersonalInfo.
     */
    private void clickLogin() {
        if (Consts.userId == null && !UserService.replace()) {
            Intent intent1 = new Intent(getActivity(), Login.class);
            startActivity(intent1);
        } else {
            if (Consts.authenticationFlag == 0) {
                Intent intent = new Intent(getActivity(), CompletePersonalInfo.class);
                startActivity(intent);
            } else {
                Intent intent1 = new Intent(getActivity(), PersonalInfo.class);
                startActivity(intent1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge and profile rows reflect logins, logouts or messages
        // that happened in other screens.
        setBadge();
        setPersonalState();
    }

    /**
     * 设置个人信息
     */
    private void setPersonalState() {
        // The logged-out branch shows the default avatar, hides the login button and membership
        // row, and hides every logged-in row via setLoginGone.
        if (Consts.userId == null && !UserService.replace()) {//未登录
            mIvThumb.setImageDrawable(getResources().getDrawable(R.drawable.icon_default));
            mTvName.setText(getResources().getString(R.string.not_login));
            mTvName.setTextColor(getResources().getColor(R.color.btn_blue));
            mBtnLogin.setVisibility(View.GONE);
            mLlVip.setVisibility(View.GONE);
            mLineVip.setVisibility(View.GONE);
            setLoginGone();
        } else {
            setLoginVisible();
            // An unauthenticated user sees a prompt in place of a name, the login button leading
            // to CompletePersonalInfo, and no membership row.
            if (Consts.authenticationFlag == 0) {
                mTvName.setText(getResources().getString(R.string.four_login_tips));
                mTvName.setTextColor(getResources().getColor(R.color.textBlack));
                mBtnLogin.setVisibility(View.VISIBLE);
                mLlVip.setVisibility(View.GONE);
                mLineVip.setVisibility(View.GONE);
            } else {
                // In the authenticated branch the membership row's visibility is left as handleVIP
                // last set it.
                mTvName.setTextColor(getResources().getColor(R.color.textBlack));
                mTvName.setText(Consts.realName);
                mBtnLogin.setVisibility(View.GONE);
            }

            // sex 2 and 1 pick the two gendered avatars; any other value, including unset, falls
            // back to the default icon.
            if (Consts.sex == 2) { // 男
                mIvThumb.setImageDrawable(getResources().getDrawable(R.drawable.icon_mail));
            } else if (Consts.sex == 1) { // 女
                mIvThumb.setImageDrawable(getResources().getDrawable(R.drawable.icon_femail));
            } else {
                mIvThumb.setImageDrawable(getResources().getDrawable(R.drawable.icon_default));
            }
        }
    }

    /**
     * Shows the logout row, the personal row and their three dividers. setLoginGone hides the same
     * five views.
     */
    private void setLoginVisible() {
        mLlLogout.setVisibility(View.VISIBLE);
        mLine1.setVisibility(View.VISIBLE);
        mLine2.setVisibility(View.VISIBLE);
        mLine0.setVisibility(View.VISIBLE);
        mLlPersonal.setVisibility(View.VISIBLE);
    }

    private void setLoginGone() {
        mLlLogout.setVisibility(View.GONE);
        mLine1.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        mLine0.setVisibility(View.GONE);
        mLlPersonal.setVisibility(View.GONE);
    }

    /**
     * 分享功能
     */
    private void showShare() {
        // The share library is initialised on each share before the share sheet is built and
        // shown.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setSilent(true);
        // 设置分享内容
        oks.setTitle(getString(R.string.share));
        oks.setTitleUrl("https://api.health-platform.example/healthy/app-download.action");
        oks.setText("示例机构推出四川健康管理平台，解决看病难、挂号难等问题，提供在线医疗一站式服务.");
        oks.setImageUrl("https://api.health-platform.example/healthy/resources/image/logo.jpg");
        oks.setUrl("https://api.health-platform.example/healthy/app-download.action");
        oks.setComment("");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("https://api.health-platform.example/healthy/app-download.action");
        oks.show(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached view from its old container so the next onCreateView can return it
        // to a new parent; Android does not allow a view to have two parents.
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
