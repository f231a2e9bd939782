/*
 * Deletes the current account through UserService when the button is pressed. On success it clears
 * the "user_info" preferences, the local account row, and the global user id and token. It then
 * returns to ActIndex, asking it to jump to the personal section.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.AccountHelper;

/**
 * 删除账户页面
 */

public class DeleteAccount extends BaseActivity {
	private UserService mService;
	private Button mBtnSubmit;
	private AccountHelper mHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_delete_account);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mService = new UserService();
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mHelper = new AccountHelper(App.getContext());
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar mTopBar = (TopBar)findViewById(R.id.titlebar);
		mTopBar.setClickListener(new TopBar.ButtonClickListener() {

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
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mService.deleteAccount(new OnResultListener() {
					@Override
					public void onSuccess(Object obj) {
						// 清除全局变量和登录信息
						PreferenceUtils.getInstance("user_info").clearPreference();
						// The local row is deleted by Consts.userId before that field is nulled on
						// the next line; in the reverse order the delete would receive null.
						mHelper.deleteByUserId(Consts.userId);
						Consts.userId = null;
						Consts.token = null;
						// 返回首页
						Intent i = new Intent(DeleteAccount.this, ActIndex.class);
						// CLEAR_TOP with SINGLE_TOP reuses an existing ActIndex and removes the
						// activities above it, so that instance receives this intent and its
						// jumpToPersonal extra through onNewIntent instead of being recreated.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						i.putExtra("jumpToPersonal", true);
						startActivity(i);
						finish();
					}

					@Override
					public void onError(String msg) {

					}
				});
			}
		});

	}


}
