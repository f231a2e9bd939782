/*
 * Shows today's medication schedule in an always-expanded list, with a header giving today's date
 * and weekday in UTC+8, and links to the add, history and reminder-settings screens. The schedule
 * is fetched through the shared SetupService on every resume and on pull-to-refresh. The result is
 * copied into mList, the same list object the adapter was built with, and then every group is
 * expanded. eatClick wires a button so that tapping it reports a dose as taken and disables that
 * button once the service succeeds.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.MedicationNewListAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoExpandedListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MMedicationNewToday;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.SetupService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 用药提醒
 */
public class MedicationNewList extends BaseActivity{
	private TopBar mBar;
	private TextView tvTodayDate;
	private SetupService mService;
	
	private List<MMedicationNewToday> mList;
	private MedicationNewListAdapter mAdapter;
	private AutoExpandedListView mListView;
	private LinearLayout llMedicationReminderAdd;
	private LinearLayout llMedicationHistory;
	private LinearLayout llMedicationReminder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initEvents, because initEvents attaches listeners to the
		// layouts and list view that initView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medication_new_list);
		initView();
		onCreateTitleBar();
		initEvents();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate makes the schedule reload after returning from the
		// add, history or settings screens, as well as on first display.
		initData();
	}

	@Override
	protected void initView() {
		llMedicationReminderAdd = (LinearLayout) findViewById(R.id.ll_medication_reminder_add);
		llMedicationHistory = (LinearLayout) findViewById(R.id.ll_medication_history);
		llMedicationReminder = (LinearLayout) findViewById(R.id.ll_medication_reminder);
		mService = new SetupService();
		tvTodayDate = (TextView) findViewById(R.id.tv_today_date);
		// The date text is computed only once, when the screen is created.
		tvTodayDate.setText("今天是 "+getDataString());
		mList = new ArrayList<MMedicationNewToday>();
		mListView=(AutoExpandedListView) findViewById(R.id.expandable_listView);
		// The adapter receives mList itself, so onSuccess refills that same list in place instead
		// of assigning a new one.
		mAdapter=new MedicationNewListAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		// Loading more is turned off, so new data arrives only through pull-to-refresh or
		// onResume.
		mListView.setLoadEnable(false);
		mListView.setGroupIndicator(null);//隐藏一级条目左侧的指示图标
	}
	
	protected void initData() {
		mService.setResultListener(new OnResultListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object resultList) {
				// The refresh indicator is stopped before the null check, so it also ends when the
				// service returns no map.
				mListView.onRefreshComplete();
				Map<String, Object> map = (Map<String, Object>) resultList;
				// On a null map the previous rows stay on screen unchanged.
				if(map == null) return;
				List<MMedicationNewToday> list = (List<MMedicationNewToday>) map.get("list");
				mList.clear();
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
				// Groups are expanded only after notifyDataSetChanged, so getGroupCount already
				// reflects the new data and every group opens.
				for (int i = 0; i < mAdapter.getGroupCount(); i++) {
					mListView.expandGroup(i);//展示一级条目
				}
			}
			
			@Override
			public void onError(String error) {
				// The error toast is shown only when handleUnLogin returns false.
				if(!LoginUnuseHandle.handleUnLogin(MedicationNewList.this,error)){
					showShortToast(error);
				}
				mListView.onRefreshComplete();
			}
		});
		mService.getTodayMedication();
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
				MedicationNewList.this.finish();
			}
		});
	}
	
	/**
	 * The arguments are captured by the click handler and sent unchanged to haseatMedication when
	 * the button is tapped.
	 */
	public void eatClick(final Button btnView,final String ids,final String medicines,final String type){
		btnView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The listener is installed at tap time and replaces whatever listener the shared
				// mService held before, including the one set by initData.
				mService.setResultListener(new OnResultListener() {
					
					@Override
					public void onSuccess(Object resultList) {
						closeProcessDialog();
						showShortToast("操作成功");
						// After a success the button switches to the off background and stops
						// taking clicks, so the same dose cannot be reported twice from this row.
						btnView.setBackgroundResource(R.drawable.btn_shape1_off);
						btnView.setClickable(false);
					}
					
					@Override
					public void onError(String error) {
						if(!LoginUnuseHandle.handleUnLogin(MedicationNewList.this,error)){
							showShortToast(error);
						}
						closeProcessDialog();
					}
				});
				// The blocking progress dialog is closed in both onSuccess and onError.
				showUnClickableProcessDialog(MedicationNewList.this, R.string.submiting);
				mService.haseatMedication(ids, medicines,type);
			}
			
		});
	}

	@Override
	protected void initEvents() {
		llMedicationReminderAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MedicationNewList.this, MedicationNewAdd.class);
				startActivity(intent);
			}
		});
		llMedicationHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MedicationNewList.this, MedicationNewHistory.class);
				startActivity(intent);
			}
		});
		llMedicationReminder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MedicationNewList.this, MedicationNewSetting.class);
				startActivity(intent);
			}
		});
		mListView.setOnRefreshListener(new AutoExpandedListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
	}
	
	/**
	 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and MONTH is zero-based, hence the +1.
	 * For example, MONTH 0 with DAY_OF_WEEK 4 gives "1月" and "星期三".
	 */
	public String getDataString(){
		Calendar c = Calendar.getInstance();
		// Setting the zone after getInstance makes the fields below be read in GMT+8, whatever the
		// device's own zone is.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String year = String.valueOf(c.get(Calendar.YEAR));
		String moth = String.valueOf(c.get(Calendar.MONTH)+1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		if("1".equals(week)){
			week="天";
		}else if("2".equals(week)){
			week="一";
		}else if("3".equals(week)){
			week="二";
		}else if("4".equals(week)){
			week="三";
		}else if("5".equals(week)){
			week="四";
		}else if("6".equals(week)){
			week="五";
		}else if("7".equals(week)){
			week="六";
		}
		String str = year+"年"+moth+"月"+day+"日 星期"+week;
		return str;
	}
}
