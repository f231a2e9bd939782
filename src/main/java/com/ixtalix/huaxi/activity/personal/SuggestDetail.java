/*
 * Shows one feedback entry, fetched by the id passed in the intent, together with its type, date
 * and reply. getData shows a blocking progress dialog, asks UserService for the detail, and fills
 * the views on success. The isDeal extra decides whether the no-reply block or the reply content
 * with its time is shown. Errors close the dialog and go to the login handler, with the text
 * toasted when that handler returns false.
 */
package com.ixtalix.huaxi.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MSuggestion;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

/**
 * 查看反馈建议
 *
 */
public class SuggestDetail extends BaseActivity {
	
	private TextView mTvQuestion;
	private TextView mTvContent;
	private TextView mTvType;
	private UserService mService;
	private String mId;
	private TextView mTvDate;
	private LinearLayout mLlReply;
	private TextView mTvDateReply;
	/**
	 * From the "isDeal" extra; SuggestList sets it to false only for rows whose status reads
	 * "未回复".
	 */
	private boolean isDeal;
	private LinearLayout mLlAskContent;
	private LinearLayout mLldate;
	private LinearLayout mLlReplyContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_suggest_detail);
		initView();
		onCreateTitleBar();
		initEvents();
		getData();
	}

	@Override
	protected void initView() {
		mTvQuestion = (TextView) findViewById(R.id.tv_question);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvType = (TextView) findViewById(R.id.tv_type);
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mLlReply = (LinearLayout) findViewById(R.id.ll_reply);
		mTvDateReply = (TextView) findViewById(R.id.tv_date_reply);
		// The "id" extra is passed unchanged to the detail request.
		mId = getIntent().getStringExtra("id");
		// Defaults to true when the extra is missing, so the reply content is shown.
		isDeal = getIntent().getBooleanExtra("isDeal", true);
		mLlAskContent = (LinearLayout) findViewById(R.id.ll_askContent);
		mLldate = (LinearLayout) findViewById(R.id.ll_date);
		mLlReplyContent = (LinearLayout) findViewById(R.id.ll_reply_content);
	}


	@Override
	protected void onCreateTitleBar() {
		TopBar titlebar = (TopBar) findViewById(R.id.titlebar);
		titlebar.setClickListener(new TopBar.ButtonClickListener() {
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
		
	}
	
	private void getData(){
		// The service is created lazily on first use.
		if(mService==null)mService = new UserService();
		showUnClickableProcessDialog(this);
		mService.getSuggestionDetail(mId,new OnResultListener() {
			
			public void onSuccess(Object result) {
				closeProcessDialog();
				MSuggestion suggestion = (MSuggestion) result;
				// Returns early if the views are not bound; the progress dialog has already been
				// closed above.
				if(mTvContent==null)
					return;
				
				// Literal backslash-n sequences in the text become real line breaks, so "a\\nb"
				// shows on two lines.
				if(suggestion.answer!=null)suggestion.answer = suggestion.answer.replace("\\n", "\n");
				mTvContent.setText(suggestion.answer);
				if(suggestion.content!=null)suggestion.content = suggestion.content.replace("\\n", "\n");
				mTvQuestion.setText(suggestion.content);
				//typeId不是3时问题显示为暂无
				if(suggestion.typeId!=3) mTvQuestion.setText("暂无");
				mTvType.setText(suggestion.type);
				// The date row is made visible only for a non-null, non-empty time; otherwise it
				// keeps its layout visibility.
				if(suggestion.time!=null && !"".equals(suggestion.time)){
				mLldate.setVisibility(View.VISIBLE);
				mTvDate.setText(suggestion.time);
				}
				// Without a reply, the reply placeholder is shown and the reply content is hidden;
				// with one, that is reversed and the answer time is filled in.
				if(!isDeal){
					mLlReply.setVisibility(View.VISIBLE);
					mLlReplyContent.setVisibility(View.GONE);
				}else{
					mLlReply.setVisibility(View.GONE);
					mTvDateReply.setText(suggestion.answerTime);
					mLlReplyContent.setVisibility(View.VISIBLE);
				}
			}
			
			public void onError(String errInfo) {
				closeProcessDialog();
				//未登录
        		if(!LoginUnuseHandle.handleUnLogin(SuggestDetail.this, errInfo))
					showShortToast(errInfo);
			}
		});
	}

}
