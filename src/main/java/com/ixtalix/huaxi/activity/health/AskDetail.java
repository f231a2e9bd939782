/*
 * Shows one consultation as a chat thread and lets the user reply to it with text, voice, gallery
 * pictures or a camera photo. getData asks HealthyService.getConsultInfo for records, using mId as
 * a paging cursor. With mId at -1 it does a full reload: it rebuilds mList, moves the first record
 * into the collapsible header card and reapplies mStatus through setState. Other calls prepend
 * older records. Every send goes through HealthyService.addConsultRecord and, on success, appends
 * a local row to mList. mStatus, mScore and mPosition are handed back to the caller with result
 * code 2 when the screen is left, and a Handler loop counts down the consult time from paidTime.
 */
package com.ixtalix.huaxi.activity.health;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.archive.Conclution;
import com.ixtalix.huaxi.activity.common.ActImageShow;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.activity.health.audio.AudioRecordButton;
import com.ixtalix.huaxi.activity.health.audio.MediaManager;
import com.ixtalix.huaxi.adapter.AskDetailAdapter;
import com.ixtalix.huaxi.adapter.AskDetailArchiveAdapter;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.common.comment.ImageGroup;
import com.ixtalix.huaxi.common.comment.other.NativeImageLoader;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivityNoSwipe;
import com.ixtalix.huaxi.commontools.ImageManager;
import com.ixtalix.huaxi.commontools.ui.BaseDialog;
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.commontools.utils.DirectoryUtil;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.model.MArchive;
import com.ixtalix.huaxi.model.MConsult;
import com.ixtalix.huaxi.model.MPicture;
import com.ixtalix.huaxi.service.AskService;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AskDetail extends BaseActivityNoSwipe {
    /**
     * Paging cursor holding the recordId of the oldest loaded record. The value -1 makes the next
     * getData a full reload that clears the list, rebuilds the header and state, and scrolls to
     * the bottom.
     */
    private int mId = -1;
    /**
     * Request code for the ImageGroup picker. Its picks come back through the static
     * NativeImageLoader.mSelectList, not through the result Intent.
     */
    private static final int REQ_VIEW_IMAGE = 272;
    private AutoListView listView;
    private AskDetailAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. Older pages are inserted at index 0, sent messages and
     * status prompts are appended at the end, and removeChoiceOrScore drops the last element.
     */
    private List<MConsult> mList;
    private HealthyService mService;
    private TopBar bar;
    private AskService mAskService;
    private Button  mBtnAskAgain;
    /**
     * Status taken from the launching Intent and compared as String.valueOf(n). It is changed
     * locally after ending, scoring or changing doctor, and returned to the caller on leave.
     */
    private String mStatus;
    private AskDetailArchiveAdapter mArchiveAdapter;
    /**
     * Refilled on every getData. Its first item is cast to MArchive to fill the sex and age
     * labels.
     */
    private List<Object> mArchiveList;
    private ListView mArchiveListView;
    /**
     * Request code for the camera capture started by takePhoto.
     */
    private static final int RESULT_take_pic = 273;
    /**
     * Set only after a score is accepted by the server, and returned to the caller as the "score"
     * extra.
     */
    private String mScore;
    private LinearLayout mLlBottom;
    private String mDoctorId;
    private String mConsultId;
    /**
     * Absolute path of the temp file handed to the camera as EXTRA_OUTPUT. onActivityResult reads
     * it back to find the captured image.
     */
    private String mTakePhotoPicPath;
    private ImageView mIv;
    /**
     * Attachments of the first consult record, shown as the mIv thumbnail and passed to showPic.
     */
    private List<Object> mAttrList;
    /**
     * List position received from the caller, echoed back unchanged in the result Intent.
     */
    private int mPosition;
    private ImageView mIvCollapse;
    private LinearLayout mLlCard;
    private LinearLayout mLlList;
    private TextView mTvBegainDate;
    private TextView mTvSex;
    private TextView mTvAge;
    private LinearLayout mLlConsult;
    private AudioRecordButton mAudioRecordBtn;
    private ImageView mIvVoice;
    private EditText mEtContent;
    private ImageView mIvPhoto;
    private ImageView mIvPicture;
    private TextView mTvLeftTime;
    /**
     * Becomes true when the countdown drops below zero or the activity is destroyed. It stops the
     * Handler loop and keeps countTime from restarting it.
     */
    private boolean isOver;
    private Date mPaidTime;
    /**
     * Guards animationLeftTime so the blinking starts once per activity.
     */
    private boolean isShowAnimation;
    /**
     * Total consult time in seconds, taken from the consultDocTime field of the getConsultInfo
     * result.
     */
    private int consultTotalTime;
    /**
     * Bubble views whose backgrounds currently run the playing animation. Starting the other side
     * or finishing playback resets them to their static frames.
     */
    private View viewanimLeft;
    private View viewanimRight;
    /**
     * URL of the sound currently playing. Clicking a bubble with the same URL stops playback
     * through isStop instead of restarting it.
     */
    private String mPlayingSound;
    private TextView mTvTitle;
    private TextView mTvCollapseTitle;
    private TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set first, because initView and onCreateTitleBar look up views by id.
        // initView also fires the first getData while mId is still -1.
        setContentView(R.layout.activity_healthy_ask_detail);
        initView();
        onCreateTitleBar();
        initEvents();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        listView = (AutoListView) findViewById(R.id.list_view);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCollapseTitle = (TextView)findViewById(R.id.tv_collpse_title);
        mTvContent = (TextView)findViewById(R.id.tv_content);
        // mList is the same instance the adapter holds. Later code mutates it in place and calls
        // notifyDataSetChanged, and never replaces it.
        mList = new ArrayList<>();
        mAdapter = new AskDetailAdapter(mList);
        listView.setAdapter(mAdapter);
        Intent intent = getIntent();
        mConsultId =intent.getStringExtra("consultId");
        mStatus = intent.getStringExtra("status");
        mPosition = intent.getIntExtra("position", 0);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        mTvTitle.setText(title);
        // The same title fills both the expanded card header and the collapsed bar, so either
        // layout shows it.
        mTvCollapseTitle.setText(title);
        mTvContent.setText(content);
        mService = new HealthyService();
        mAskService = new AskService();
        mBtnAskAgain = (Button) findViewById(R.id.btn_ask_again);
        mArchiveList = new ArrayList<>();
        mArchiveListView = (ListView) findViewById(R.id.archive_list);
        mArchiveAdapter = new AskDetailArchiveAdapter(getApplicationContext(), mArchiveList, mArchiveListView);
        mArchiveListView.setAdapter(mArchiveAdapter);
        mIv = (ImageView) findViewById(R.id.iv);
        mAttrList = new ArrayList<>();
        mIvCollapse = (ImageView) findViewById(R.id.btn_collapse);
        mLlCard = (LinearLayout) findViewById(R.id.ll_card);
        mLlList = (LinearLayout) findViewById(R.id.ll_list);
        mTvBegainDate = (TextView) findViewById(R.id.begain_date);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mLlConsult = (LinearLayout) findViewById(R.id.ll_consult);
        mIvVoice = (ImageView) findViewById(R.id.voice);
        mAudioRecordBtn = (AudioRecordButton) findViewById(R.id.recordButton);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mIvPicture = (ImageView) findViewById(R.id.picture);
        mIvPhoto = (ImageView) findViewById(R.id.photo);
        mTvLeftTime = (TextView) findViewById(R.id.tv_leftTime);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        getData();
    }

    @Override
    protected void onCreateTitleBar() {
        bar = (TopBar) findViewById(R.id.titlebar);
        // The right button ends the consultation after a confirm dialog. The left button returns
        // status, position and score to the caller.
        bar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void rightButtonOnClick() {
                final MyDialog dialog = new MyDialog(AskDetail.this, "确定要结束此次咨询吗？");
                dialog.show();
                dialog.setClickListener(new MyDialog.ClickListener() {
                    @Override
                    public void onButtonOk() {
                        dialog.dismiss();
                        // Only after the server accepts the status change does the screen switch
                        // to the ended state. On error it shows the message and keeps its state.
                        mAskService.updateConsultStatus(mConsultId, new OnResultListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                // Status "4" is stored so the caller gets it back, and so setState
                                // adds the score prompt again on a later full reload.
                                mStatus = String.valueOf(4);
                                addScoreItem();
                                setBtnAskAgainUnclick();
                                setRightBtnGone();
                            }

                            @Override
                            public void onError(String error) {
                                showShortToast(error);
                            }
                        });
                    }

                    @Override
                    public void onButtonCancel() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void leftButtonOnClick() {
                Intent intent = new Intent();
                intent.putExtra("status", mStatus);
                intent.putExtra("position", mPosition);
                intent.putExtra("score", mScore);
                // Result code 2 with status, position and score is the same result the back key
                // sends in onKeyDown.
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    /**
     * 回退返回操作
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            intent.putExtra("status", mStatus);
            intent.putExtra("position", mPosition);
            intent.putExtra("score", mScore);
            setResult(2, intent);
            finish();
        }
        return false;
    }

    private void showtips() {
        // The tip popup appears only while the "isFirst" flag in the "first_info" preferences is
        // unset or true. The flag is cleared right after showing, so later visits skip it.
        PreferenceUtils preference = PreferenceUtils.getInstance("first_info");
        boolean isFrist = preference.getPrefBoolean("isFirst",true);
        if (isFrist){
            View popView = LayoutInflater.from(App.getContext()).inflate(R.layout.pop_window_tips,null);
            ((ImageView)popView.findViewById(R.id.iv)).setBackgroundResource(R.drawable.icon_tips);
            final BasePopupWindow popWindow = new BasePopupWindow(AskDetail.this,popView);
            // Anchored to mTvTitle at the bottom. It is called from onAttachedToWindow, so the
            // anchor view is already attached to a window when the popup is shown.
            popWindow.showAtLocation(mTvTitle, Gravity.BOTTOM,0,0);
            preference.setPrefBoolean("isFirst",false);
            popView.findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popWindow.dismiss();
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showtips();
    }

    @Override
    protected void initEvents() {
        mAudioRecordBtn.setOnPermissionListener(new AudioRecordButton.GetPermissionListener() {
            @Override
            public void requestPermission() {
                // Runtime permissions exist from Android M on. Below that nothing is requested
                // here, and request code 222 is not handled anywhere in this class.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens another AskDetail for the consult id written in the row's ask_item_id
                // text. Rows without that view are ignored.
                Intent intent = new Intent(AskDetail.this, AskDetail.class);
                TextView tv = (TextView) view.findViewById(R.id.ask_item_id);
                if (tv == null || tv.getText() == null){
                    return;
                }
                intent.putExtra("consultId",tv.getText().toString());
                startActivity(intent);
            }
        });
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current mId, so it loads the page older than the
                // oldest shown record instead of reloading.
                getData();
            }
        });

        mAdapter.setClickListener(new AskDetailAdapter.GrideViewOnItemClick() {
            @Override
            public void onItemClick(List<Object> attsList, int position) {
                showPic(attsList, position);
            }
        });
        mAdapter.setScoreListener(new AskDetailAdapter.ScoreListener() {
            @Override
            public void onScore(final String score) {
                // On success the score is kept, the last row (the prompt added by addScoreItem) is
                // removed and the status becomes "5". setState draws no prompt for "5", so a later
                // reload does not bring it back.
                mAskService.score(mConsultId, score, new OnResultListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        mScore = score;
                        showShortToast("评价成功");
                        removeChoiceOrScore();
                        mStatus = String.valueOf(5);
                    }

                    @Override
                    public void onError(String error) {
                        showShortToast(error);
                    }
                });
            }

            @Override
            public void onChoice(int position) {

                // Only choice 0 is acted on. It opens the doctor list with TYPE_CHANGE_DOCTOR
                // added as Intent flags and request code 1, and onActivityResult handles the
                // result codes that list returns.
                if (position == 0) {
                    Intent intent = new Intent(AskDetail.this, ConsultChooseDoctorList.class);
                    intent.addFlags(ConsultChooseDoctorList.TYPE_CHANGE_DOCTOR);
                    intent.putExtra("doctorId", mDoctorId);
                    intent.putExtra("consultId", mConsultId);
                    startActivityForResult(intent, 1);

                }
            }
        });
        mAdapter.setVoiceClickListener(new AskDetailAdapter.VoiceClick() {
            @Override
            public void onRightVoiceClick(String soundUrl, final TextView holder) {
              // Toggle rule: a second click on the sound that is playing releases the player and
              // restores the static frame. Any other sound stops the visuals of both sides before
              // its own animation starts.
              if (isStop(soundUrl)){
                  viewanimRight.setBackgroundResource(R.drawable.play_left3);
                  return;
              }
                mPlayingSound = soundUrl;
                if (viewanimRight!=null){
                    viewanimRight.setBackgroundResource(R.drawable.play_left3);
                    viewanimRight = null;
                }
                if (viewanimLeft!=null){
                    viewanimLeft.setBackgroundResource(R.drawable.play_right3);
                }

                viewanimRight = holder;
                viewanimRight.setBackgroundResource(R.drawable.play_left);
                // The play_left background is a frame animation, so casting the background to
                // AnimationDrawable and starting it animates the bubble. Completion and download
                // error both clear mPlayingSound and restore play_left3.
                AnimationDrawable animation = (AnimationDrawable) viewanimRight.getBackground();
                animation.start();
                MediaManager.playSound(soundUrl, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mPlayingSound = null;
                                viewanimRight.setBackgroundResource(R.drawable.play_left3);
                            }
                        },
                        new MediaManager.DownloadErrorListener() {
                            @Override
                            public void onError() {
                                mPlayingSound = null;
                                viewanimRight.setBackgroundResource(R.drawable.play_left3);
                            }
                        });
            }

            @Override
            public void onLeftVoiceClick(String soundUrl, final TextView holder) {
                if (isStop(soundUrl)){
                    viewanimLeft.setBackgroundResource(R.drawable.play_right3);
                    return;
                }
                if (viewanimLeft!=null){
                    viewanimLeft.setBackgroundResource(R.drawable.play_right3);
                    viewanimLeft = null;
                }
                if (viewanimRight!=null){
                    viewanimRight.setBackgroundResource(R.drawable.play_left3);
                }
                mPlayingSound = soundUrl;
                viewanimLeft = holder;
                viewanimLeft.setBackgroundResource(R.drawable.play_right);
                AnimationDrawable animation = (AnimationDrawable) viewanimLeft.getBackground();
                animation.start();
                MediaManager.playSound(soundUrl, new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                viewanimLeft.setBackgroundResource(R.drawable.play_right3);
                                mPlayingSound = null;
                            }
                        },
                        new MediaManager.DownloadErrorListener() {
                            @Override
                            public void onError() {
                                viewanimLeft.setBackgroundResource(R.drawable.play_right3);
                                mPlayingSound = null;
                            }
                        });
            }
        });

        mBtnAskAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is URL-encoded as UTF-8 before sending, and that encoded form is also
                // what addConsultRecord stores in the local row. Encoding an empty string yields
                // an empty string, so the emptiness check still catches blank input.
                String content = mEtContent.getText().toString();
                try {
                    content = URLEncoder.encode(content, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if ("".equals(content)){
                    showShortToast("请输入内容");
                    return;
                }
                // The blocking progress dialog is closed in both callbacks of addConsultRecord.
                showUnClickableProcessDialog(AskDetail.this);
                addConsultRecord(content, null, null, null);
            }
        });

        mLlConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The collapsed bar and the full card are never visible together. This expands the
                // card, and mIvCollapse, mTvTitle and mTvContent collapse it again.
                mLlConsult.setVisibility(View.GONE);
                mLlCard.setVisibility(View.VISIBLE);
            }
        });
        mArchiveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens Conclution with idRow parsed from the row's id text. A parse failure is
                // logged and the extra is left out. When the time text is longer than four
                // characters, its first four characters go in as "year".
                Intent intent = new Intent(AskDetail.this, Conclution.class);
                TextView tvId = (TextView) view.findViewById(R.id.archive_item_id);
                if (tvId == null) {return;}
                TextView tvYear = (TextView) view.findViewById(R.id.archive_item_time);
                if (tvId != null && tvId.getText() != null) {
                    String idStr = tvId.getText().toString();
                    try {
                        intent.putExtra("idRow", Integer.valueOf(idStr));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String strYear = tvYear.getText().toString();
                    if (strYear != null && strYear.length() > 4) {
                        intent.putExtra("year", strYear.substring(0, 4));
                    }
                    startActivity(intent);
                }
            }
        });

        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header thumbnail opens the image viewer at its first attachment.
                showPic(mAttrList, 0);
            }
        });

        mIvCollapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlCard.setVisibility(View.GONE);
                mLlConsult.setVisibility(View.VISIBLE);
            }
        });

        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLlCard.setVisibility(View.GONE);
                mLlConsult.setVisibility(View.VISIBLE);
            }
        });
        mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLlCard.setVisibility(View.GONE);
                mLlConsult.setVisibility(View.VISIBLE);
            }
        });
        // Registered on PushService as a static listener and cleared in onDestroy. It returns
        // false while the activity is finishing. Otherwise it resets mId to -1, reloads fully and
        // returns true.
        PushService.setRefreshListener(new PushService.RefreshListener() {
            @Override
            public boolean onRefresh() {
                if (AskDetail.this == null || AskDetail.this.isFinishing()) {
                    return false;
                }
                mId = -1;
                getData();
                return true;
            }
        });
        // A finished recording is uploaded at once. A cancelled one first asks through
        // showIsCancleDialog.
        mAudioRecordBtn.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {
            @Override
            public void onFinished(final float seconds, final String filePath) {
                recordeFinish(seconds, filePath);
            }

            @Override
            public void onCancle(float seconds, String filePath) {
                showIsCancleDialog(seconds, filePath);
            }
        });
        mIvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between voice and text input. Voice mode hides the keyboard and send
                // button. Text mode restores the keyboard and decides on the send button from the
                // text already typed.
                if (mAudioRecordBtn.getVisibility() == View.GONE){
                    mAudioRecordBtn.setVisibility(View.VISIBLE);
                    mEtContent.setVisibility(View.GONE);
                    dissoft();
                    hideButton();
                    mIvVoice.setImageResource(R.drawable.icon_keybord);
                }else {
                    mAudioRecordBtn.setVisibility(View.GONE);
                    mEtContent.setVisibility(View.VISIBLE);
                    showsoft();
                    checkButtonIsShow(mEtContent.getText().toString());
                    mIvVoice.setImageResource(R.drawable.icon_voice);
                }
            }
        });

        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the text field hides the recorder. Returning false lets the
                // EditText still handle the touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    mAudioRecordBtn.setVisibility(View.GONE);
                }
                return false;
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Each edit decides whether the send button or the photo icon shows in the shared
                // slot.
                checkButtonIsShow(text);


            }
        });

        mIvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery needs read-storage permission (code 1) and the camera needs
                // write-storage permission (code 2). getPermissionSuccess dispatches on these
                // codes.
                requestPermissions(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        });

        mIvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
    }

    @Override
    public void getPermissionFail(int permissionCode) {
        super.getPermissionFail(permissionCode);
    }

    @Override
    public void getPermissionSuccess(int permissionCode) {
        super.getPermissionSuccess(permissionCode);
        // The granted code selects the action. Codes other than 1 and 2 do nothing.
        if (permissionCode == 1) {
            takePicture();
        }else if (permissionCode == 2){
            takePhoto();
        }
    }

    private void takePicture() {
        // Sets the static allPicNum to 4 before opening the picker. The chosen paths come back in
        // NativeImageLoader.mSelectList.
        NativeImageLoader.allPicNum = 4;
        startActivityForResult(new Intent(this, ImageGroup.class), REQ_VIEW_IMAGE);
    }

    private boolean isStop(String newValue){
        // Returns true, and releases the player, only when newValue equals the sound that is
        // playing. A null argument or no current sound returns false and changes nothing.
        if (newValue != null && newValue.equals(mPlayingSound)) {
            MediaManager.release();
            mPlayingSound = null;
            return true;
        }
        return false;
    }
    private void checkButtonIsShow(String text) {
        // Any non-empty text shows the send button, even whitespace only. An empty string brings
        // back the photo icon.
        if (!"".equals(text)) {
            showButton();
        } else {
            hideButton();
        }
    }
    private void showButton(){
        mIvPhoto.setVisibility(View.GONE);
        mBtnAskAgain.setVisibility(View.VISIBLE);
    }

    private void hideButton(){
        mIvPhoto.setVisibility(View.VISIBLE);
        mBtnAskAgain.setVisibility(View.GONE);
    }
    private void dissoft(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard however it was opened.
        imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0); //强制隐藏键盘
    }
    private void showsoft(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it shows the keyboard when it was hidden.
        // requestFocus then points typing at mEtContent.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //显示键盘
        mEtContent.requestFocus();
    }

    private void takePhoto(){
        try{
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera Intent is launched only if some activity resolves it. Otherwise nothing
            // happens and no temp file is created.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    File photoFile = createImageFile();
                    // The path is stored before the launch, so onActivityResult can find the file
                    // the camera was told to write via EXTRA_OUTPUT. Any exception in this block
                    // is swallowed.
                    mTakePhotoPicPath = photoFile.getAbsolutePath();
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile));
                        startActivityForResult(takePictureIntent, RESULT_take_pic);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }catch (Exception e){

        }
    }




    /**
     * Confirmation shown when a recording is cancelled. The button1 handler only dismisses. The
     * btn_cancel handler dismisses and then uploads the recording through recordeFinish.
     */
    private void showIsCancleDialog(final float seconds, final String filePath) {
        View contentView = LayoutInflater.from(App.getContext()).inflate(R.layout.dialog_record_cancel,null);
        final BaseDialog dialog = new BaseDialog(this,contentView);
        dialog.show();
        TextView tv = (TextView) contentView.findViewById(R.id.tv_content);
        tv.setText("\t\t\t\t您正在取消发送本次录音，确定要取消吗？");
        Button btnContinue = (Button) contentView.findViewById(R.id.button1);
        Button btnCancle = (Button) contentView.findViewById(R.id.btn_cancel);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                recordeFinish(seconds, filePath);
            }
        });

    }

    private void recordeFinish(final float seconds, final String filePath) {
        // Uploads one voice file with its length cut to whole seconds, so 3.7 becomes 3. On
        // success it appends a voice row built from the first server path and scrolls to it.
        final List<String> list = new ArrayList<>();
        list.add(filePath);
        showUnClickableProcessDialog(this);
        mService.addConsultRecord(mConsultId, null, list, (int) seconds, AskDetailAdapter.TYPE_VOICE, new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                closeProcessDialog();
                MConsult consult = new MConsult();
                MPicture voice = new MPicture();
                // The server result is used as a List of paths, and its first entry becomes the
                // playable path of the new voice attachment.
                voice.path = ((List<String>)obj).get(0);
                voice.type = AskDetailAdapter.TYPE_VOICE;
                voice.length = (int) seconds;
                voice.isRead = true;
                consult.attsList = new ArrayList<>();
                consult.attsList.add(voice);
                consult.createTime = DateUtil.getCurrentDate("MM月dd日 hh:mm");
                // Type 1 is the type every locally sent row gets here, for voice, text and picture
                // alike.
                consult.type = 1;
                mList.add(consult);
                mAdapter.notifyDataSetChanged();
                listView.setSelection(mList.size()-1);
            }

            @Override
            public void onError(String error) {
                showShortToast(error);
                closeProcessDialog();
            }
        });
    }
    /**
     * Makes the camera's target file in the picture directory, creating the directory first if
     * needed. createTempFile adds a unique generated part between the "JPEG_<timestamp>_" prefix
     * and the ".jpg" suffix, so two shots in the same second still get different files.
     */
    public File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File dir = new File(DirectoryUtil.getPicDirectory());
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                dir      /* directory */
        );

        return image;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker selection is static and shared, so it is cleared here to keep the next screen
        // from starting with these picks.
        NativeImageLoader.mSelectList.clear();
        // Setting isOver makes the Handler skip rescheduling at its next tick. The static push
        // listener and the recorder listener are detached so neither calls back into this finished
        // activity.
        isOver = true;
        MediaManager.release();
        PushService.setRefreshListener(null);

        if (mAudioRecordBtn != null) {
            mAudioRecordBtn.setAudioFinishRecorderListener(null);
            mAudioRecordBtn = null;
        }
    }

    /**
     * Sends a text record and, on success, clears the input and appends a local row holding the
     * sent content. voicePath, length and type are passed through unchanged.
     */
    private void addConsultRecord(final String content, List<String> voicePath, Integer length, Integer type) {
        mService.addConsultRecord(mConsultId, content, voicePath, length, type, new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                closeProcessDialog();
                mEtContent.setText("");
                MConsult consult = new MConsult();
                consult.createTime = DateUtil.getCurrentDate("MM月dd日 hh:mm");
                consult.content = content;
                consult.type = 1;
                mList.add(consult);
                mAdapter.notifyDataSetChanged();
                listView.setSelection(mList.size()-1);
            }

            @Override
            public void onError(String error) {
                showShortToast(error);
                closeProcessDialog();
            }
        });
    }

    private void addConsultPicture(final String content,List<String> voicePath, Integer length, Integer type) {
        // Always sends TYPE_PICTURE with null content and length, whatever the content, length and
        // type arguments hold. Each server path becomes one MPicture in a single appended row.
        mService.addConsultRecord(mConsultId, null, voicePath, null, AskDetailAdapter.TYPE_PICTURE, new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                closeProcessDialog();
                // The shared selection is cleared on success and on error alike, so the next pick
                // or photo does not resend old paths.
                NativeImageLoader.mSelectList.clear();
                MConsult consult = new MConsult();
                List<String> list = (List<String>)obj;
                consult.attsList = new ArrayList<>();
                for (int i =0; i<list.size();i++){
                    MPicture picture = new MPicture();
                    picture.path = list.get(i);
                    picture.type = AskDetailAdapter.TYPE_PICTURE;
                    consult.attsList.add(picture);
                }
                consult.createTime = DateUtil.getCurrentDate("MM月dd日 hh:mm");
                consult.type = 1;
                mList.add(consult);
                mAdapter.notifyDataSetChanged();
                listView.setSelection(mList.size()-1);
            }

            @Override
            public void onError(String error) {
                showShortToast(error);
                NativeImageLoader.mSelectList.clear();
                closeProcessDialog();
            }
        });
    }

    private void refundOrChangeDoctor(String consultId,final int type){
        // Type 0 sets status "-2" and any other type sets status "1". The last row is dropped
        // either way, and the server's result string is shown as a toast.
        showUnClickableProcessDialog(this);
        mAskService.refundOrChangeDoctor(consultId, String.valueOf(type), new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                closeProcessDialog();
                removeChoiceOrScore();
                if (type == 0){ //退款
                    mStatus = String.valueOf(-2);
                }else { // 换医生
                    mStatus = String.valueOf(1);
                }
                showShortToast((String)obj);
            }

            @Override
            public void onError(String error) {
                closeProcessDialog();
                showShortToast(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Gallery picks are uploaded only with RESULT_OK (-1) and a non-empty selection. The
        // camera branch runs for any result code.
        if (resultCode == -1 && requestCode == REQ_VIEW_IMAGE) {
            if (!NativeImageLoader.mSelectList.isEmpty()) {
                showUnClickableProcessDialog(this);
                addConsultPicture("", NativeImageLoader.mSelectList, null, AskDetailAdapter.TYPE_PICTURE);
            }

        } else if (requestCode == RESULT_take_pic) {
            if (mTakePhotoPicPath ==null){
                showShortToast("拍照失败请选择图片上传");
            }else {
                File file = new File(mTakePhotoPicPath);
                // File.length() is 0 both for a missing file and for the empty temp file left when
                // no photo was written. Such a file is deleted instead of uploaded.
                Long length = file.length();
                if (length <= 0){
                    if (file.exists()){
                        file.delete();
                    }
                }else {
                    NativeImageLoader.mSelectList.add(mTakePhotoPicPath);
                    showUnClickableProcessDialog(this);
                    addConsultPicture("", NativeImageLoader.mSelectList, null, AskDetailAdapter.TYPE_PICTURE);
                }

            }


        } else if (resultCode == 1) {
            mId = -1;
            getData();
        } else if (resultCode == 2) {
            mStatus = String.valueOf(1);
            mId = -1;
            getData();
            setState();
        } else if (resultCode == 3) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setBtnAskAgainUnclick() {
        // Hides the whole bottom input bar, so no text, voice or picture can be sent.
        mLlBottom.setVisibility(View.GONE);
    }
    private void setRightBtnGone(){

        // Hides the right title-bar action and makes it unclickable, so the consult cannot be
        // ended a second time.
        TextView tvRight = bar.getRightTextView();
        bar.getRightButton().setClickable(false);
        tvRight.setVisibility(View.GONE);
        tvRight.setClickable(false);
    }

    private void setState() {

        // Prompts are appended, so a second call adds a second prompt. getData clears mList before
        // calling this, and then prepends its records at index 0, so the prompt stays the last
        // row.
        if (String.valueOf(5).equals(mStatus) || String.valueOf(-2).equals(mStatus)|| String.valueOf(-3).equals(mStatus)) {
            setBtnAskAgainUnclick();
            setRightBtnGone();
        } else if (String.valueOf(4).equals(mStatus)) {
            setBtnAskAgainUnclick();
            setRightBtnGone();
            addScoreItem();
        } else if (String.valueOf(6).equals(mStatus)) {
            setBtnAskAgainUnclick();
            setRightBtnGone();
            addchoice();
        }else if (String.valueOf(10).equals(mStatus) || String.valueOf(12).equals(mStatus)){
            setBtnAskAgainUnclick();
            setRightBtnGone();
            addchoiceDoctorBack();
        }else if (String.valueOf(1).equals(mStatus)){
           mLlBottom.setVisibility(View.VISIBLE);
            TextView tvRight = bar.getRightTextView();
            bar.getRightButton().setClickable(true);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setClickable(true);
        }
    }

    private void addchoice() {
        // Appends a type 5 prompt row. removeChoiceOrScore relies on it being the last element.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        MConsult consult = new MConsult();
        consult.type = 5;
        consult.createTime = DateUtil.getCurrentDate("MM月dd日 hh:mm");
        consult.content = "您选择的医生未响应，请您重新选择医生，若您没有重新选择，则默认继续等待！";
        mList.add(consult);
        mAdapter.notifyDataSetChanged();
    }
    private void addchoiceDoctorBack() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        MConsult consult = new MConsult();
        consult.type = 5;
        consult.createTime = DateUtil.getCurrentDate("MM月dd日 hh:mm");
        consult.content = "您选择的医生已退回您的咨询，请点击下面重新选择医生！";
        mList.add(consult);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the type 4 rating prompt. The score callback removes it as the last row once the
     * score is accepted.
     */
    private void addScoreItem() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        MConsult consult = new MConsult();
        consult.type = 4;
        consult.createTime = DateUtil.getCurrentDate("MM月dd日 hh:mm");
        consult.content = "本次咨询已结束，请为医生的服务评分！";
        mList.add(consult);
        mAdapter.notifyDataSetChanged();
    }

    private void removeChoiceOrScore() {
        // Removes the last row whatever it is. An empty list is left untouched.
        if (mList != null && !mList.isEmpty()) {

            mList.remove(mList.size() - 1);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void getData() {
        // Passes mId as the cursor. Both callbacks end the refresh and load-more indicators before
        // anything else runs.
        mService.getConsultInfo(mConsultId, mId, new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                listView.onRefreshComplete();
                listView.onLoadComplete();
                Map<String, Object> map = (Map<String, Object>) obj;
                if (map.containsKey("doctorName")) {
                    bar.setTitle(String.valueOf(map.get("doctorName")));
                }
                if (map.containsKey("doctorId")) {
                    mDoctorId = String.valueOf(map.get("doctorId"));
                }
                List<MConsult> list = (List<MConsult>) map.get("consultList");
                mArchiveList.clear();
                // The archive list is replaced on every call, and its first entry fills the
                // patient sex and age labels when those fields are non-null.
                mArchiveList.addAll((List<Object>) map.get("archiveList"));
                if (mArchiveList != null && !mArchiveList.isEmpty()) {
                    mArchiveAdapter.notifyDataSetChanged();
                    setLlListVisible();
                    MArchive archive = (MArchive) mArchiveList.get(0);
                    if (archive.sex != null) {
                        mTvSex.setVisibility(View.VISIBLE);
                        mTvSex.setText(archive.sex);
                    }
                    if (archive.age != null) {
                        mTvAge.setVisibility(View.VISIBLE);
                        mTvAge.setText(archive.age);
                    }
                }
                // The cursor is taken before showAttsPic removes the first record. On a full
                // reload the next page therefore starts from the record shown in the header, even
                // though that record is not in mList.
                final int oldestId = list.isEmpty() ? mId : list.get(0).recordId;
                if (mId == -1) {
                    mList.clear();
                    showAttsPic(list);
                    // A timeOut of 1 or 2 forces status "4", unless it is already "5", so an
                    // expired consult shows the rating prompt.
                    if (map.containsKey("timeOut")){
                        int state = (Integer) map.get("timeOut");
                        if(!mStatus.equals(String.valueOf(5)) && (state == 1 ||state == 2)){
                            mStatus = String.valueOf(4);
                        }
                    }
                    setState();
                }

                // Older records go in front of what is already shown, including any prompt row
                // added by setState.
                mList.addAll(0, list);//将新加载的记录放在头部

                mAdapter.notifyDataSetChanged();
                listView.setResultSize(8);

                if (mId == -1) {
                    scrollMyListViewToBottom();//自动移动到最底部
                } else {
                    if (!list.isEmpty()) {
                        // After loading older rows, the selection moves just past them. For
                        // example, 8 loaded rows select position 9.
                        listView.setSelection(list.size() + 1);
                    }
                }

                // The cursor advances only when rows arrived. An empty page keeps mId, so the next
                // pull asks for the same page again.
                if (!list.isEmpty()) {
                    mId = oldestId;
                }
                if (map.containsKey("paidTime")){
                    String paidTime = (String) map.get("paidTime");
                    // consultDocTime is read only when paidTime is present and is used as total
                    // seconds. countTime then starts the countdown unless isOver is set.
                    consultTotalTime = (Integer) map.get("consultDocTime"); // 咨询总时长（秒）
                    countTime(paidTime);
                }

            }

            @Override
            public void onError(String error) {
                showShortToast(error);
                listView.onRefreshComplete();
                listView.onLoadComplete();
                // A failed load reports zero results to the list view after showing the error.
                listView.setResultSize(0);
            }
        });
    }
    /**
     * Each tick recomputes the remaining seconds from wall-clock time instead of decrementing a
     * counter. For example, with a total of 1800 s and 1700.5 s elapsed, integer division leaves
     * 100 s, which shows as "1:40". Seconds are not zero-padded, so 65 s shows "1:5". A negative
     * remainder clamps both parts to 0. Below zero the screen locks input; otherwise a new tick is
     * scheduled a second later unless isOver is set.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Date date = new Date();
            long ms = date.getTime() - mPaidTime.getTime();
            int leftTime =  (int)(consultTotalTime -( ms / 1000));
            int minute = leftTime / 60;
            minute =  minute < 0 ? 0:minute;
            // The blinking starts the first time 180 s or less remain, including a countdown that
            // starts already inside that window.
            if (leftTime <= 3*60 && !isShowAnimation){
                animationLeftTime();
                isShowAnimation = true;
            }
            int second = leftTime % 60;
            second = second < 0? 0:second;
            mTvLeftTime.setText(minute + ":" + second);
            if (leftTime < 0 || isOver) {
                if (leftTime < 0) {
                    isOver = true;
                    mTvLeftTime.setText(minute + ":" + second);
                    setBtnAskAgainUnclick();
                    setRightBtnGone();

                }
            } else {
                mHandler.sendEmptyMessageDelayed(0,1000);
            }
        }
    };

    private void countTime(String paidTime) {
        // A null paidTime or a finished countdown skips parsing. Otherwise the first tick runs
        // immediately through sendEmptyMessage.
        if(paidTime != null){
            if (!isOver){
                mPaidTime = DateUtil.strToDate(paidTime,"yyyy-MM-dd HH:mm:ss");
                mHandler.sendEmptyMessage(0);
            }

        }
    }
    private void animationLeftTime() {
        // Fades between full and 10% opacity in 500 ms steps. The first run plus 360 reversed
        // repeats makes 361 runs, about 180.5 s, which matches the three-minute warning window.
        Animation alphaAnimation = new AlphaAnimation(1f, 0.1f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(360);
        mTvLeftTime.startAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    private void scrollMyListViewToBottom() {
        // Posting defers the selection until the list has processed notifyDataSetChanged, so the
        // adapter count includes the new rows.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                listView.setSelection(mAdapter.getCount() - 1);
            }
        });
    }

    /**
     * Removes the first record from the list passed in, which keeps it out of mList, and shows its
     * time and attachments in the header card. With no attachments the thumbnail is hidden.
     * Otherwise the first attachment's path is appended to the base URL and loaded into mIv.
     */
    private void showAttsPic(List<MConsult> list) {
        MConsult comment = null;
        if (!list.isEmpty()) {
            comment = list.remove(0);
            mTvBegainDate.setText("发表于：" + comment.createTime);
            mAttrList.clear();
            mAttrList.addAll(comment.attsList);
            if (mAttrList == null || mAttrList.isEmpty()) {
                mIv.setVisibility(View.GONE);
            } else {
                String picUrl = "https://api.example" + ((MPicture) (mAttrList.get(0))).path;
                ImageManager.load(picUrl, mIv);
                setLlListVisible();
            }


        }
    }

    private void showPic(List<Object> attsList, int position) {
        // The viewer gets the attachment list as a Serializable extra together with the index to
        // open.
        Intent intent = new Intent(AskDetail.this, ActImageShow.class);
        intent.putExtra("pictureList", (Serializable) attsList);
        intent.putExtra("currentPosition", position);
        startActivity(intent);
    }

    private void setLlListVisible() {
        // The list section is shown once archives exist or the header record has attachments.
        // Nothing here hides it again.
        mLlList.setVisibility(View.VISIBLE);
    }
}
