/*
 * Lets the user pick one of the next seven days and lists the doctors who see patients on that
 * weekday. initView builds the seven MWorkDay entries for the horizontal date row and wires the
 * doctor ListView to mDoctorList, and onCreate then loads today's doctors. Every load, whether the
 * first one or one from a date tap, goes through getData. getData shows a progress dialog and asks
 * AppointmentService for that weekday's doctors. On success it refills mDoctorList in place and
 * refreshes the adapter; on error it shows a toast. Both callbacks close the dialog.
 */
package com.ixtalix.huaxi.activity.plan;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.DoctorAdapter;
import com.ixtalix.huaxi.adapter.DoctorDateAdapter;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MDoctorOutpatient;
import com.ixtalix.huaxi.model.MWorkDay;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 门诊挂号：按星期查看坐诊医生
 */
public class DoctorOutpatientList extends BaseActivity {

	/**
	 * Indexed by workDay - 1, so Monday (1) is "周一" and Sunday (7) is "周日".
	 */
	private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	private AppointmentService mService;
	private RecyclerView mRvDate;
	private ListView mListView;
	private TextView mTvNoData;
	/**
	 * Holds exactly seven entries after initView, starting with today; onCreate reads index 0.
	 */
	private List<MWorkDay> mDateList = new ArrayList<MWorkDay>();
	/**
	 * Shared by reference with mDoctorAdapter; getData clears and refills this same list rather
	 * than replacing it, so the adapter sees the new rows.
	 */
	private List<MDoctorOutpatient> mDoctorList = new ArrayList<MDoctorOutpatient>();
	private DoctorDateAdapter mDateAdapter;
	private DoctorAdapter mDoctorAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plan_doctor_outpatient_list);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		// The date row starts on today, which DoctorDateAdapter draws selected.
		getData(mDateList.get(0).workDay);
	}

	@Override
	protected void initView() {
		// Created before getData runs from onCreate, which needs it.
		mService = new AppointmentService();
		mRvDate = (RecyclerView) findViewById(R.id.rv_date);
		mListView = (ListView) findViewById(R.id.list_view);
		mTvNoData = (TextView) findViewById(R.id.tv_no_data);

		// Seven days from today; workDay is 1 for Monday through 7 for Sunday.
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < 7; i++) {
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			MWorkDay day = new MWorkDay();
			// Calendar counts Sunday as 1 and Saturday as 7; subtracting one and moving Sunday to
			// 7 gives a Monday-first 1 to 7. Example: WEDNESDAY is 4, becomes 3, and is named
			// "周三".
			day.workDay = dayOfWeek == Calendar.SUNDAY ? 7 : dayOfWeek - 1;
			day.name = i == 0 ? "今天" : WEEK_NAMES[day.workDay - 1];
			mDateList.add(day);
			// Adding to DAY_OF_MONTH rolls over into the next month or year, so the seven days
			// stay consecutive.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		mRvDate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		mDateAdapter = new DoctorDateAdapter(mDateList);
		mRvDate.setAdapter(mDateAdapter);

		mDoctorAdapter = new DoctorAdapter(App.getContext(), mDoctorList);
		mListView.setAdapter(mDoctorAdapter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setTitle("门诊挂号");
		topBar.setClickListener(new TopBar.ButtonClickListener() {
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
		// Set before the recycler creates its rows, because the adapter attaches the click only to
		// rows created after a listener is set.
		mDateAdapter.setOnItemClickListener(new DoctorDateAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view) {
				TextView tvWorkDay = (TextView) view.findViewById(R.id.tv_work_day);
				// The weekday is read back from the tapped row's tv_work_day text, so that view
				// must hold the plain workDay integer; any other text makes parseInt throw.
				getData(Integer.parseInt(tvWorkDay.getText().toString()));
			}
		});
	}

	private void getData(int workDay) {
		// Both callbacks below close this dialog again.
		showUnClickableProcessDialog(this);
		mService.getDoctorList(String.valueOf(workDay), new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				mDoctorList.clear();
				// The result is cast without a check and must be a List<MDoctorOutpatient>.
				mDoctorList.addAll((List<MDoctorOutpatient>) obj);
				mDoctorAdapter.notifyDataSetChanged();
				// An empty result for the chosen day shows the no-data text.
				mTvNoData.setVisibility(mDoctorList.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				// On error the previous day's doctors stay in the list.
				showShortToast(error);
			}
		});
	}
}
