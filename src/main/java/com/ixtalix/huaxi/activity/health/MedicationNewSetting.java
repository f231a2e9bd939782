/*
 * Lists the user's medication reminders and lets a long press delete one after a confirmation
 * dialog. The list loads once at creation and again on pull-to-refresh. Each load replaces mList
 * and builds a fresh adapter. Every successful delete triggers another load. The long-press
 * handler reads from the mList filled by the most recent successful load.
 */
package com.ixtalix.huaxi.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.MedicationNewSettingAdapter;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MMedicationNew;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.SetupService;

import java.util.List;
import java.util.Map;

/**
 * 用药提醒列表
 */
public class MedicationNewSetting extends BaseActivity{
	private TopBar mBar;
	private AutoListView mListView;
	private SetupService mService;
	
	private List<Object> mList;
	private MedicationNewSettingAdapter mAdapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medication_new_setting);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mService = new SetupService();
		mListView = (AutoListView) findViewById(R.id.listView);
		mListView.setLoadEnable(false);
		// Loading is started from initView, after mListView is assigned and before initEvents
		// attaches the refresh listener.
		initData();
	}
	
	private void initData(){
		mService.setResultListener(new OnResultListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object resultList) {
				// The refresh indicator is stopped before the null check, so it ends even when the
				// result has no map.
				mListView.onRefreshComplete();
				Map<String, Object> map = (Map<String, Object>) resultList;
				if(map == null) return;
				// mList is reassigned rather than refilled, which is why a new adapter is built
				// and set on every load.
				mList = (List<Object>) map.get("list");
				mAdapter = new MedicationNewSettingAdapter(MedicationNewSetting.this, mList);
				mListView.setAdapter(mAdapter);
			}
			
			@Override
			public void onError(String error) {
				mListView.onRefreshComplete();
				if(!LoginUnuseHandle.handleUnLogin(MedicationNewSetting.this,error)){
					showShortToast(error);
				}
			}
		});
		mService.getMedicationList();
	}

	@Override
	protected void onCreateTitleBar() {
		mBar = (TopBar) findViewById(R.id.titlebar);
		mBar.setClickListener(new TopBar.ButtonClickListener() {
			
			@Override
			public void rightButtonOnClick() {
			}
			
			@Override
			public void leftButtonOnClick() {
				MedicationNewSetting.this.finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
		
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions are offset by one from mList, so position 1 maps to mList index 0.
				final MMedicationNew medicationlist = (MMedicationNew) mList.get(position - 1);
				final MyDialog myDialog = new MyDialog(MedicationNewSetting.this, "确定要删除“"+medicationlist.medicine+"”的用药提醒吗？", "确定", "取消");
				myDialog.setClickListener(new MyDialog.ClickListener(){
					@Override
					public void onButtonCancel() {
						myDialog.dismiss();
					}
					
					@Override
					public void onButtonOk() {
						// This replaces the shared service's load listener. After a successful
						// delete, initData installs its own listener again before reloading.
						mService.setResultListener(new OnResultListener() {
							
							@Override
							public void onSuccess(Object resultList) {
								closeProcessDialog();
								showShortToast("删除成功");
								// The confirmation dialog is dismissed only on success; on error
								// it stays open.
								myDialog.dismiss();
								initData();
							}
							
							@Override
							public void onError(String error) {
								if(!LoginUnuseHandle.handleUnLogin(MedicationNewSetting.this,error)){
									showShortToast(error);
								}
								closeProcessDialog();
							}
						});
						showUnClickableProcessDialog(MedicationNewSetting.this, R.string.submiting);
						mService.deleteMedication(medicationlist.id);
					}
					
				});
				myDialog.show();
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
	}

}
