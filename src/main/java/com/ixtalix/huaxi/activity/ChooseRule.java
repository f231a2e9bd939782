/*
 * Lets the user pick one of two membership rules. Either button stores its type code in
 * preferences, records that the choice was made, and opens ActIndex in place of this screen.
 */
package com.ixtalix.huaxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;

/**
 * 选择金卡普通会员规则界面
 */
public class ChooseRule extends Activity {

	private Button mBtnGoldMember;
	private Button mBtnNormalMember;
	private PreferenceUtils mShared;
	private PreferenceUtils mFirstRunShared;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_choose_rule);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	protected void initView() {
		mBtnGoldMember = (Button) findViewById(R.id.btn_gold_member);
		mBtnNormalMember = (Button) findViewById(R.id.btn_normal_member);
	}

	protected void onCreateTitleBar() {
	}

	protected void initEvents() {
		mBtnGoldMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setType(2);
			}
		});
		mBtnNormalMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setType(1);
			}
		});
	}

	/**
	 * The gold button writes 2 and the normal button writes 1 under userType in user_type_info,
	 * and isChooseRule in share records that a choice was made. finish removes this screen, so
	 * back does not return to it.
	 */
	private void setType(int type) {
		mShared = PreferenceUtils.getInstance("user_type_info");
		mShared.setPrefInt("userType", type);

		mFirstRunShared = PreferenceUtils.getInstance("share");
		mFirstRunShared.setPrefBoolean("isChooseRule", true);

		startActivity(new Intent(this, ActIndex.class));
		finish();
	}
}
