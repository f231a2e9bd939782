/*
 * Lists the exam items recommended after a questionnaire. When the intent says the questionnaire
 * was answered, it reuses the list held in MedicalAppointmentInfo.mCanAddedItemList; otherwise it
 * requests the items with the appointment id, answer id and package id from the intent. Fetched
 * items are converted, stored back into that shared static field and shown through the adapter,
 * and an empty result replaces the top text and hides the bottom text. Both title buttons just
 * close the screen.
 */
package com.ixtalix.huaxi.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.MedicalDeleteAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.NoScrollListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MAppointentDetailItem;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷调查结束之后的确定界面 包括推荐体检单
 */
public class HealthyQuestionSuccess extends BaseActivity {

	/**
	 * Defaults to -1, like mAppointmentId, when the intent lacks the extra, and is passed to the
	 * request unchanged.
	 */
	private int mPackageId = -1;

	private NoScrollListView mListView;

	private MedicalDeleteAdapter mAdapter;

	private List<MAppointentDetailItem> mList;

	private String mAnswerId;

	private int mAppointmentId;

	private TextView mTvTop;

	private TextView mTvBottom;

	private boolean mIsAnswered;

	private boolean mIsFromReservation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_question_success);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mListView = (NoScrollListView) findViewById(R.id.list_view);
		mAppointmentId = getIntent().getIntExtra("appointmentId", -1);
		mAnswerId = getIntent().getStringExtra("answerId");
		mPackageId = getIntent().getIntExtra("packageId", -1);
		mIsAnswered = getIntent().getBooleanExtra("isAnswer", false);
		mIsFromReservation = getIntent().getBooleanExtra("isFromReservation", false);
		mListView = (NoScrollListView) findViewById(R.id.list_view);
		mTvTop = (TextView) findViewById(R.id.tv_top);
		mTvBottom = (TextView) findViewById(R.id.tv_bottom);

		// When answered, mList refers to the same list object as
		// MedicalAppointmentInfo.mCanAddedItemList and nothing is fetched.
		if (mIsAnswered) {
			mList = MedicalAppointmentInfo.mCanAddedItemList;
		} else {
			mList = new ArrayList<MAppointentDetailItem>();
			getData();
		}

		mAdapter = new MedicalDeleteAdapter(mList, mIsFromReservation);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 获取检查项目 并将值显示在界面上
	 */
	private void getData() {

		showUnClickableProcessDialog(this);
		new AppointmentService().getAttachExamItemsAfterQuestionnaire(String.valueOf(mAppointmentId), mAnswerId, mPackageId, new OnResultListener() {

			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				List<Object> objectList = (List<Object>) resultList;
				// mList is refilled in place rather than replaced, so the adapter built in
				// initView over this list shows the new items after notifyDataSetChanged.
				mList.clear();
				mList.addAll(listObjectToMAppointentDetailItem(objectList));
				// Stores the list for reuse when this screen is opened again with isAnswer set.
				MedicalAppointmentInfo.mCanAddedItemList = mList;
				mAdapter.notifyDataSetChanged();
				if (mList == null || mList.isEmpty()) {
					mTvTop.setText("根据您提交的问卷答案，我们没有发现可以推荐的体检单项，感谢您的支持！");
					mTvBottom.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				if (!LoginUnuseHandle.handleUnLogin(HealthyQuestionSuccess.this, error)) {
					showShortToast(error);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	private List<MAppointentDetailItem> listObjectToMAppointentDetailItem(
			List<Object> objectList) {
		List<MAppointentDetailItem> itemList = new ArrayList<MAppointentDetailItem>();
		// Every element must already be an MAppointentDetailItem; each one gets its title copied
		// into itemName and has isSelection set to true.
		for (MAppointentDetailItem appointmentDetailItem : (List<MAppointentDetailItem>) (List<?>) objectList) {
			appointmentDetailItem.itemName = appointmentDetailItem.title;
			appointmentDetailItem.isSelection = true;
			itemList.add(appointmentDetailItem);
		}
		return itemList;
	}

	@Override
	protected void onCreateTitleBar() {
		((TopBar) findViewById(R.id.titlebar)).setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				finish();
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
}
