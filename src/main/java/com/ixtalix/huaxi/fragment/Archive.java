/*
 * Shows the user's archive list and sends taps to detail, login, hospital and profile screens.
 * onCreateView inflates the layout only once and caches it, so initView and initEvents run only on
 * the first call. Each onResume sets which panels are visible from Consts.userId,
 * UserService.replace() and Consts.authenticationFlag, then reloads the list through
 * initArchiveList. ArchiveService fills archiveDataList, which the adapter shares, and both
 * pull-to-refresh and a successful sync reload it. The sync button also starts MyCountDownTimer on
 * a background thread, which counts the shared field T down and posts button updates through
 * mHandler.
 */
package com.ixtalix.huaxi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.archive.Conclution;
import com.ixtalix.huaxi.activity.archive.ConclutionDH;
import com.ixtalix.huaxi.activity.archive.MegeryHospitalList;
import com.ixtalix.huaxi.activity.personal.CompletePersonalInfo;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.ArchiveAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseFragment;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.model.MArchive;
import com.ixtalix.huaxi.service.ArchiveService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class Archive extends BaseFragment {

	/**
	 * Inflated once and kept when the view is recreated; onDestroyView detaches it from its parent
	 * so onCreateView can return it again.
	 */
	private View mView;
	private ArchiveAdapter archiveAdt = null;
	private ArchiveService  archiveService = new ArchiveService();
	/**
	 * The adapter holds this same list, so every load clears and refills it in place rather than
	 * assigning a new list.
	 */
	private List<MArchive> archiveDataList = null;
	private AutoListView listView = null;
	private LinearLayout llCompare = null;
	private LinearLayout llAnalysis = null;
	private LinearLayout llIimagery = null;
	private Button mBtnLogin;
	private LinearLayout mLlRegister;
	private Button mBtnUpdate;
	private UserService mService;
	private LinearLayout mLlTips;
	private LinearLayout mLlChooseHospital;
	private ImageView mImgDefault;
	private LinearLayout mLlUpdate;
	
	private Button mBtnChooseHospital;
	/**
	 * Seconds left in the sync countdown. The MyCountDownTimer thread decrements it, the runnables
	 * that thread posts read it, and it is reset to 10 when a count ends.
	 */
	public int T = 10;
	/**
	 * Handler() binds to the looper of the thread that builds the fragment; the countdown thread
	 * posts its view changes here instead of touching the views itself.
	 */
	private Handler mHandler = new Handler();

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first call inflates and wires the views; later calls return the cached view
		// with its listeners and list already in place.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_archive, null);
			onCreateTitleBar();
			initView();
			initEvents();
		}
		return mView;
	}

	@Override
	protected void onCreateTitleBar() {

	}

	@Override
	protected void initView() {
		mService = new UserService();
		listView = (AutoListView) mView.findViewById(R.id.lv_archive);
		listView.setHeaderDividersEnabled(false);
		llCompare = (LinearLayout) mView.findViewById(R.id.ll_compare);
		llAnalysis = (LinearLayout) mView.findViewById(R.id.ll_analysis);
		llIimagery = (LinearLayout) mView.findViewById(R.id.ll_imagery);
		archiveDataList =  new ArrayList<MArchive>();
		archiveAdt = new ArchiveAdapter(App.getContext(), archiveDataList, listView);
		listView.setAdapter(archiveAdt);
		mBtnLogin = (Button) mView.findViewById(R.id.btn_login);
		mBtnUpdate = (Button) mView.findViewById(R.id.btn_update);
		mLlRegister = (LinearLayout) mView.findViewById(R.id.ll_register);
		mLlTips = (LinearLayout) mView.findViewById(R.id.ll_tips);
		mLlUpdate= (LinearLayout) mView.findViewById(R.id.ll_update);
		mLlChooseHospital = (LinearLayout) mView.findViewById(R.id.ll_choose_hospital);
		mBtnChooseHospital = (Button) mView.findViewById(R.id.btn_choose_hospital);
		mImgDefault = (ImageView) mView.findViewById(R.id.iv_default);
	}

	@Override
	protected void initEvents() {
		// The compare and analysis entries do nothing except show the same feature-upgrade toast.
		llCompare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShortToast("功能升级中，敬请期待");
			}
		});
		llAnalysis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShortToast("功能升级中，敬请期待");
			}
		});
		llIimagery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There are three outcomes. With no user id and replace() false, login opens. With
				// replace() true and authenticationFlag 1, the hospital list opens. Any other mix,
				// such as replace() true with flag 0, only shows a toast asking the user to
				// complete their details.
				if (Consts.userId == null && !UserService.replace()) {
					Intent intent = new Intent(getActivity(), Login.class);
					startActivity(intent);
				} else if (UserService.replace() && Consts.authenticationFlag == 1) {
					Intent intent = new Intent(getActivity(), MegeryHospitalList.class);
					startActivity(intent);
				} else {
					Toast.makeText(getContext(),"请完善信息后使用",Toast.LENGTH_SHORT).show();
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row keeps its type and ids in TextViews of its layout. Type text "4" opens
				// ConclutionDH with string extras; any other type opens Conclution with integer
				// extras.
				TextView txt = (TextView) view.findViewById(R.id.tv_type);
				if (!txt.getText().toString().equals("4"))
				{
					Intent intent = new Intent(getActivity(), Conclution.class);
					TextView tidRow = (TextView) view.findViewById(R.id.tv_id);
					if (tidRow == null) {
						return;
					}
					String idRow = tidRow.getText().toString();
					String examType = txt.getText().toString();
					if (idRow != null) {
						// Integer.parseInt throws NumberFormatException if the row's id or type
						// text is empty or not numeric.
						intent.putExtra("idRow", Integer.parseInt(idRow));
						intent.putExtra("examType", Integer.parseInt(examType));
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(getActivity(),ConclutionDH.class);
					TextView tidRow = (TextView) view.findViewById(R.id.tv_adm_id);
					TextView tType = (TextView) view.findViewById(R.id.tv_adm_type);
					if (tidRow == null) {
						return;
					}
					String admId = tidRow.getText().toString();
					String admType = tType.getText().toString();
					intent.putExtra("admId", admId);
					intent.putExtra("admType", admType);
					startActivity(intent);
				}
			}
		});
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initArchiveList();
			}
		});
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), Login.class);
				startActivity(intent);
			}
		});
		mBtnChooseHospital.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						CompletePersonalInfo.class);
				startActivity(intent);
			}
		});

		mBtnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap starts a new countdown thread, which keeps the button disabled while it
				// runs, and sends the sync request at the same time.
				MyCountDownTimer downTimer = new MyCountDownTimer();
				new Thread(downTimer).start();

				mService.updateUserReport(new OnResultListener() {

					@Override
					public void onSuccess(Object t) {
						// The progress dialog is closed on both outcomes; only success reloads the
						// list so the synced reports show.
						closeProcessDialog();
						showShortToast("同步成功");
						initArchiveList();
					}

					@Override
					public void onError(String err) {
						closeProcessDialog();
					}
				});
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Login state picks one of three layouts. With no user, the register prompt and default
		// image show. A user with authenticationFlag 0 sees the choose-hospital panel. Any other
		// flag shows the tips and sync panels.
		if (Consts.userId == null && !UserService.replace()){
			mLlRegister.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			mImgDefault.setVisibility(View.VISIBLE);
			mLlTips.setVisibility(View.GONE);
			mLlUpdate.setVisibility(View.GONE);
			mLlChooseHospital.setVisibility(View.GONE);
		} else {
			mLlRegister.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			mImgDefault.setVisibility(View.GONE);
			if (Consts.authenticationFlag == 0) {
				mLlChooseHospital.setVisibility(View.VISIBLE);
				mLlTips.setVisibility(View.GONE);
				mLlUpdate.setVisibility(View.GONE);
			} else {
				mLlChooseHospital.setVisibility(View.GONE);
				mLlTips.setVisibility(View.VISIBLE);
				mLlUpdate.setVisibility(View.VISIBLE);
			}
		}
		// The list reloads on every resume, so coming back from the login or profile screens
		// refreshes it.
		initArchiveList();
	}

	private void initArchiveList() {
		// The list is fetched only when replace() is true and authenticationFlag is 1. Otherwise
		// it is emptied and the list's refresh and load states are ended with a result size of 0.
		if (UserService.replace() && Consts.authenticationFlag == 1) {
			// The listener is set before getArchiveList is called, and the result arrives through
			// it.
			archiveService.setResultListener(new OnResultListener() {
				@Override
				public void onSuccess(Object t) {
					listView.onRefreshComplete();
					listView.onLoadComplete();
					listView.setResultSize(1);
					archiveDataList.clear();
					// Unchecked cast: the success value is taken to be a List<MArchive>.
					archiveDataList.addAll((List<MArchive>) t);
					if (!archiveDataList.isEmpty()) {
						// The footer is removed only when at least one archive came back; on an
						// empty result it stays.
						listView.removeFooter();
					}
					archiveAdt.notifyDataSetChanged();
				}

				@Override
				public void onError(String err) {
					listView.onRefreshComplete();
					listView.onLoadComplete();
					listView.setResultSize(0);
					showShortToast(err);
					// An error whose text contains the re-login phrase is handled as an expired
					// session. The stored user_info preferences and the cached id and token are
					// cleared before Login opens.
					if (err.contains("重新登录")) {
						PreferenceUtils.getInstance("user_info").clearPreference();
						Consts.userId = null;
						Consts.token = null;
						Intent intent = new Intent(getActivity(),
								Login.class);
						startActivity(intent);
					}
				}
			});
			archiveService.getArchiveList();
		} else {
			archiveDataList.clear();
			listView.onRefreshComplete();
			listView.onLoadComplete();
			listView.setResultSize(0);
			archiveAdt.notifyDataSetChanged();
		}
	}

	/**
	 * Counts T down once per second on its own thread. Each tick posts a runnable that disables
	 * the button and shows T on it. When T reaches 0, it posts a runnable that restores the label,
	 * enabled state and background. Starting from T = 10, that is ten one-second ticks. A posted
	 * runnable reads T when it runs, not when it was posted.
	 */
	class MyCountDownTimer implements Runnable {

		@Override
		public void run() {
			while (T > 0) {

				mHandler.post(new Runnable() {  
                    @Override  
                    public void run() {  
                        mBtnUpdate.setEnabled(false);  
                        mBtnUpdate.setText(String.valueOf(T));  
                        mBtnUpdate.setBackgroundResource(R.drawable.shape2);
                    }  
				});  
				try {  
					Thread.sleep(1000);  
				} catch (InterruptedException e) {  
					e.printStackTrace();  
				}  
				T--;  
			}  
			mHandler.post(new Runnable() {  
				@Override  
				public void run() {  
					mBtnUpdate.setEnabled(true); 
					mBtnUpdate.setText("立即同步");
					mBtnUpdate.setBackgroundResource(R.drawable.archive_finish_hospital_gradient);
				}  
			});  
			// The reset makes the next tap count from 10 again.
			T = 10;  
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing the cached view from its old container lets onCreateView return it again;
		// Android raises an IllegalStateException when adding a view that still has a parent. The
		// cast assumes the view has a parent at this point.
		if (mView != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
	}
}
