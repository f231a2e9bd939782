/*
 * Lists medical examination packages of two kinds, personal and team, switched by a two-button
 * toggle, with personal loaded first. setData puts a new result listener on DiscoverService, shows
 * the progress bar and requests that kind. On success the whole list is replaced and the
 * SimpleAdapter refreshed. Tapping a row reads the package id from a text view in that row and
 * opens ActWebview on a detail URL built from it.
 */
package com.ixtalix.huaxi.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExaminationPackage extends BaseActivity {

	/**
	 * Type codes passed as is to DiscoverService.getMedicalType.
	 */
	public static final int PESONAL_TYPE = 0;
	public static final int TEAM_TYPE = 1;
	/**
	 * The row's package id is appended unchanged, so id 15 makes the URL end in
	 * medicalPackageId=15.
	 */
	private static String url_detail = "https://health-api.example/healthy/medicalPackage/html_getMedicalPackageInfoHtml.action?medicalPackageId=";
	private static String title_detail = "套餐详情";

	private AutoListView mListView; // 套餐列表
	private Button mBtnTeam; // 团体体检
	private Button mBtnPersonal; // 个人体检
	private SimpleAdapter mAdapter;
	/**
	 * The backing list is shared with mAdapter and changed in place, never replaced, so the
	 * adapter always sees the current rows.
	 */
	private List<Map<String, String>> mList;

	private DiscoverService mService; // 相关服务接口
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_discover_examination_package_list);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		setData(PESONAL_TYPE);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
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
	protected void initView() {
		mService = new DiscoverService();
		mList = new ArrayList<Map<String, String>>();
		mListView = (AutoListView) findViewById(R.id.package_list_view);
		mListView.setLoadEnable(false);// 禁用加载
		mListView.setRefreshEnable(false);// 禁用刷新
		// Keys and view ids pair by position. medicalPackageId is bound to a view as well, and the
		// item click reads it back from there.
		mAdapter = new SimpleAdapter(getApplicationContext(), mList, R.layout.list_item_examination_package, 
				new String[] { "comboName", "comboPriceTotalFemale", "comboPriceTotalMale", "medicalPackageId" }, 
				new int[] { R.id.tv_comboName, R.id.tv_comboPriceTotalFemale, R.id.tv_comboPriceTotalMale, R.id.tv_medicalPackageId });
		mListView.setAdapter(mAdapter);
		mBtnTeam = (Button) findViewById(R.id.btn_team);
		mBtnPersonal = (Button) findViewById(R.id.btn_personal);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
	}

	@Override
	protected void initEvents() {
		// The two buttons swap the selected drawable and text colour between them, then load their
		// own type.
		mBtnPersonal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 背景跟文字选中样式变化
				mBtnPersonal.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_left_p));
				mBtnPersonal.setTextColor(getResources().getColor(R.color.btn_blue));

				mBtnTeam.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_right));
				mBtnTeam.setTextColor(getResources().getColor(R.color.white));
				
				setData(PESONAL_TYPE);
			}
		});

		mBtnTeam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 背景跟文字选中样式变化
				mBtnPersonal.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_left));
				mBtnPersonal.setTextColor(getResources().getColor(R.color.white));

				mBtnTeam.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_right_p));
				mBtnTeam.setTextColor(getResources().getColor(R.color.btn_blue));
				
				setData(TEAM_TYPE);
			}
		});

		// 列表项点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ExaminationPackage.this, ActWebview.class);
				// The id comes from the row's bound text, not from mList by position; a row
				// without that view or text is ignored.
				TextView tv_id = (TextView) view.findViewById(R.id.tv_medicalPackageId);
				if (tv_id == null || tv_id.getText() == null) {
					return;
				}
				String medicalPackageId = tv_id.getText().toString();
				String url = url_detail + medicalPackageId;
				intent.putExtra("url", url);
				intent.putExtra("title", title_detail);
				startActivity(intent);
			}
		});
	}

	// 设置数据
	private void setData(int type) {
		// A new listener is set on each call. Success clears mList before adding, so each response
		// replaces what was shown instead of appending to it.
		mService.setResultListener(new OnResultListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
				endProgress(mProgressBar);
				// An unchecked cast: the result must be a list of maps whose keys match the
				// adapter's from-array.
				List<Map<String, String>> data = (List<Map<String, String>>) result;
				mList.clear();
				mList.addAll(data);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String errorMsg) {
				endProgress(mProgressBar);
				showShortToast(errorMsg);
			}
		});
		startProgress(mProgressBar);
		mService.getMedicalType(type);
	}
}
