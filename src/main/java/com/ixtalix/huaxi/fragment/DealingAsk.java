/*
 * Lists the user's consultations of one type as a paged list and decides what a tap on a row does:
 * show the queue position, start a payment, or open the detail screen. mPage and askDataList are
 * shared by every loader: refresh, load-more, the 30-second timer, push refreshes and activity
 * results all reset or advance mPage and call getData, whose callback clears the list for page 1
 * and appends otherwise. Rows are changed by replacing the item at a position with an
 * MAsk.copyMask copy, after a tap on an unread row and after results from the detail screen or
 * from Alipay.
 */
package com.ixtalix.huaxi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.PayDailog;
import com.ixtalix.huaxi.activity.common.PayResult;
import com.ixtalix.huaxi.activity.health.AskDetail;
import com.ixtalix.huaxi.activity.health.AskList;
import com.ixtalix.huaxi.activity.health.ConsultChooseDoctorList;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.AskAdapter;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.commontools.BaseFragment;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.BaseDialog;
import com.ixtalix.huaxi.model.MAsk;
import com.ixtalix.huaxi.service.AskService;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnFragmentCallBack;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 待处理咨询
 *
 */
public class DealingAsk extends BaseFragment {
	private View mView;
	private AutoListView mListView;
	private List<MAsk> askDataList = null;
	private AskAdapter askAdt = null;
	private int mPage;
	private int mType;
	private HealthyService mService;
	private AskService askService = new AskService();
	private Timer mTimer;
	private TimerTask mTask;
	/**
	 * Set by onActivityResult; once true, onResume stops its isFromBegin reload.
	 */
	private boolean isCompleteOnactivity;
	private boolean isFromBegin;
	/**
	 * Gates the timer reloads: true only between onResume and onPause, and only when mType is 1.
	 */
	private boolean isTimerPause;
	private OnFragmentCallBack fragmentCallBack = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mView = inflater.inflate(R.layout.fragment_ask_list, null);
		this.initView();
		this.onCreateTitleBar();
		this.initEvents();
		return this.mView;
	}

	@Override
	protected void onCreateTitleBar() {
	}

	@Override
	protected void initView() {
		this.mListView = (AutoListView) this.mView.findViewById(R.id.list_view);
		this.askDataList = new ArrayList<MAsk>();
		this.askAdt = new AskAdapter(this.getActivity(), this.askDataList, this.mListView);
		this.mService = new HealthyService();
		this.mListView.setAdapter(this.askAdt);

		// Without arguments mType stays 0 and isFromBegin false, so neither onResume nor the timer
		// ever reloads.
		Bundle args = getArguments();
		if (args != null) {
			this.mType = getArguments().getInt("type");
			this.isFromBegin = args.getBoolean("isFromBegin");
		}

		this.mTimer = new Timer();
		// Ticks on the Timer's own thread and posts the reload to the UI thread. The first tick comes after 3 s and
		// then every 30 s. It reloads page 1 only while isTimerPause is true.
		this.mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				DealingAsk.this.mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (DealingAsk.this.isTimerPause) {
							DealingAsk.this.mPage = 1;
							DealingAsk.this.getData();
						}
					}
				});
			}
		}, 3000, 30000);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (DealingAsk.this.isFromBegin && !this.isCompleteOnactivity) {
			this.mPage = 1;
			this.getData();
		}
		if (this.mType == 1) this.isTimerPause = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the flag keeps timer ticks from reloading while the fragment is in the
		// background.
		this.isTimerPause = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.mTimer != null) {
			// Cancelling stops further ticks, which would otherwise keep posting reloads to
			// mHandler.
			this.mTimer.cancel();
			this.mTimer = null;
		}
		if (this.mTask != null) {
			this.mTask.cancel();
			this.mTask = null;
		}
		// Drops the listener set in initEvents so later pushes no longer reach this fragment.
		PushService.setAskRefreshListener(null);
	}

	@Override
	protected void initEvents() {
		this.mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				DealingAsk.this.mPage = 1;
				DealingAsk.this.getData();
			}
		});

		this.mListView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				DealingAsk.this.mPage++;
				DealingAsk.this.getData();
			}
		});

		// 点击进入咨询详情
		this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, final long arg3) {
				DealingAsk.this.itemClick(arg0, arg1, arg2, arg3);
			}
		});

		// 获取
		this.mPage = 1;
		// Initial load of page 1, run on every onCreateView.
		this.getData();

		PushService.setAskRefreshListener(new PushService.AskListRefreshListener() {
			@Override
			public void onRefresh() {
				// A push that arrives with no activity, or a finishing one, is ignored.
				if (DealingAsk.this.getActivity() != null && !DealingAsk.this.getActivity().isFinishing()) {
					DealingAsk.this.mPage = 1;
					DealingAsk.this.getData();
				}
			}
		});
	}

	/**
	 * Reads the row's state from the item view's TextViews and uses arg3 as the index into
	 * askDataList. Status 3 shows the queue dialog, 20 opens the payment chooser, and any other
	 * status opens AskDetail, first marking an unread row read.
	 */
	private void itemClick(AdapterView<?> arg0, View arg1, int arg2, final long arg3) {
		TextView statusView = (TextView) arg1.findViewById(R.id.status);
		if (statusView == null) return;
		String statusStr = statusView.getText().toString();
		String id = ((TextView) arg1.findViewById(R.id.ask_item_id)).getText().toString();
		String isTread = ((TextView) arg1.findViewById(R.id.is_read)).getText().toString();// 是否已读标记

		TextView txt1 = ((TextView) arg1.findViewById(R.id.ask_item_title));
		TextView txt2 = ((TextView) arg1.findViewById(R.id.ask_item_content));
		String title = txt1.getText().toString();
		String content = txt2.getText().toString();

		// A non-numeric status or read text makes Integer.valueOf throw; nothing here catches it.
		int status = Integer.valueOf(statusStr);
		int isRead = Integer.valueOf(isTread);

		if (status == 3) { // 查看排队人数
			this.getWatingNum(id, (int) arg3, arg1);
			return;
		}

		if (status == 20) {
			this.showDialog(id, (int) arg3);
			return;
		}

		if (isRead == 0) { // 未读,刷新状态
			// E.g. for row 2, the item is removed and a copy with isRead 1 is inserted back at 2.
			MAsk tempAsk = this.askDataList.remove((int) arg3);
			MAsk newAsk = MAsk.copyMask(tempAsk);
			newAsk.isRead = 1;
			this.askDataList.add((int) arg3, newAsk);
			this.askAdt.notifyDataSetChanged();
		}

		Intent intent = new Intent(this.getActivity(), AskDetail.class);
		intent.putExtra("consultId", id);
		intent.putExtra("status", statusStr);
		intent.putExtra("position", (int) arg3);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		this.startActivityForResult(intent, 1);
	}

	/**
	 * A nonzero waitNum shows the count and an OK button that only closes. With waitNum 0, status
	 * 12 means the doctor refused; any other value or none means accepted, and the button opens
	 * the payment chooser.
	 */
	private void show(int waitNum, Integer status, final String consultId, final int position, final View itemView) {
		View v = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_show_waitnum, null);
		TextView content = (TextView) v.findViewById(R.id.tv_content);
		content.setText("您的前面还有" + String.valueOf(waitNum) + "人");

		final BaseDialog dialog = new BaseDialog(this.getActivity(), v);
		dialog.show();
		Button sure = (Button) v.findViewById(R.id.button_ok);

		if (waitNum == 0) {
			if (status == null || status != 12) {
				content.setText("医生已接受您的咨询，请立即支付！");
				sure.setText("立即支付");
				sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DealingAsk.this.showDialog(consultId, position);
						dialog.dismiss();
					}
				});
			} else {
				content.setText("医生已拒绝您的咨询请求，请重新选择医生！");
				sure.setText("重新选择");

				((TextView) itemView.findViewById(R.id.status)).setText(String.valueOf(12));

				sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The status text was just set to 12, so itemClick passes the 3 and 20
						// checks and opens the detail screen; itemView is used only on this
						// branch, which the call without a status never reaches.
						DealingAsk.this.itemClick(null, itemView, 0, position);
						dialog.dismiss();
					}
				});
			}

		} else {
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * 看前面有多少人等待
	 * 
	 * @param consultId
	 */
	private void getWatingNum(final String consultId, final int position, final View view) {
		this.askService.getQueueByConsult(consultId, new OnResultListener() {
			@Override
			public void onSuccess(Object resultList) {
				@SuppressWarnings("unchecked")
				Map<String, Integer> map = (Map<String, Integer>) resultList;

				// A response without "status" passes a null status and null item view, so show
				// takes only the count or pay path.
				if (map.containsKey("status")) {
					DealingAsk.this.show(map.get("waitingNum"), map.get("status"), consultId, position, view);
				} else {
					DealingAsk.this.show(map.get("waitingNum"), null, consultId, position, null);
				}

			}

			@Override
			public void onError(String error) {
				DealingAsk.this.showShortToast(error);
			}
		});
	}

	private void getData() {
		// If replace() is false, the user goes to Login and the host activity is finished instead
		// of loading.
		if (UserService.replace()) {
			this.askService.setResultListener(new OnResultListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(Object resultList) {
					DealingAsk.this.mListView.onLoadComplete();
					DealingAsk.this.mListView.onRefreshComplete();
					if (DealingAsk.this.mPage == 1) {
						DealingAsk.this.askDataList.clear();
					}
					List<MAsk> list = (List<MAsk>) resultList;
					DealingAsk.this.askDataList.addAll(list);
					DealingAsk.this.askAdt.notifyDataSetChanged();
					DealingAsk.this.mListView.setResultSize(list.size());
				}

				@Override
				public void onError(final String error) {
					// Errors are posted to the UI thread and dropped once the activity is gone or
					// finishing.
					if (DealingAsk.this.getActivity() != null && !DealingAsk.this.getActivity().isFinishing()) {
						DealingAsk.this.getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {

								DealingAsk.this.mListView.onLoadComplete();
								DealingAsk.this.mListView.onRefreshComplete();
								DealingAsk.this.mListView.setResultSize(0);
								if (!LoginUnuseHandle.handleUnLogin(DealingAsk.this.getActivity(), error)) {
									DealingAsk.this.showShortToast(error);
								}
							}
						});
					}

				}
			});
			this.askService.getAskList(this.mPage, this.mType);
		} else {
			Intent intent = new Intent(this.getActivity(), Login.class);
			this.startActivity(intent);
			this.getActivity().finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Set before the switch, so even a result that changes nothing stops later isFromBegin
		// reloads.
		this.isCompleteOnactivity = true;
		// Dispatch uses resultCode alone; requestCode is not read.
		switch (resultCode) {
			case 1:
				if (data != null) {
					try {

						// A missing "state" makes Integer.valueOf throw, and an out-of-range
						// position makes remove throw; the catch leaves the list as it was.
						int state = Integer.valueOf(data.getStringExtra("state"));
						int position = data.getIntExtra("position", -1);
						// State 11 marks the row paid with status 1 and reopens its detail screen,
						// the same steps as the Alipay success path in mHandler.
						if (state == 11) { // 支付成功
							MAsk tempAsk = this.askDataList.remove((int) position);
							MAsk newAsk = MAsk.copyMask(tempAsk);
							newAsk.status = 1;
							newAsk.ispaid = true;

							this.askDataList.add(position, newAsk);
							this.askAdt.notifyDataSetChanged();

							Intent intent = new Intent(this.getActivity(), AskDetail.class);
							intent.putExtra("consultId", String.valueOf(tempAsk.id));
							intent.putExtra("status", String.valueOf(tempAsk.status));
							intent.putExtra("position", position);
							intent.putExtra("title", tempAsk.title);
							intent.putExtra("content", tempAsk.content);
							tempAsk.isRead = 1;
							this.startActivityForResult(intent, 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				if (data == null) return;
				try {

					int status = Integer.valueOf(data.getStringExtra("status"));
					int position = data.getIntExtra("position", -1);
					String score = data.getStringExtra("score");

					// The range check makes a stale or missing position (-1) a no-op.
					if (position >= 0 && position < this.askDataList.size()) {
						MAsk tempAsk = this.askDataList.remove(position);

						// E.g. type 1 with status 5 at position 2 removes row 2 and the list
						// shrinks by one; other cases put back a copy with the new status and,
						// when given, the score.
						if (this.mType == 1 && (status == 5 || status == 4 || status == 2)) {
							this.askAdt.notifyDataSetChanged(); // 这些状态只从列表中移除
						} else {
							MAsk newAsk = MAsk.copyMask(tempAsk);
							newAsk.status = status;
							if (score != null) {
								newAsk.score = Integer.valueOf(score);
							}
							this.askDataList.add(position, newAsk);
							this.askAdt.notifyDataSetChanged();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Codes 4, 0 and any unlisted code all reload page 1.
			case 4:
				this.mPage = 1;
				this.getData();
				break;
			case 0:
				this.mPage = 1;
				this.getData();
				break;
			default:
				this.mPage = 1;
				this.getData();
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an AskList; any other activity throws ClassCastException here.
		this.fragmentCallBack = (AskList) activity;
	}

	/*
	 * 选择支付方式并发起支付
	 */
	private void showDialog(final String idstr, final int position) {
		final PayDailog dilog = new PayDailog(this.getActivity(), "请选择支付");
		dilog.show();

		// 设置点击事件
		dilog.setClickListener(new PayDailog.ClickListener() {
			@Override
			public void onPayMember() {
			}

			@Override
			public void onPayAlone() {
				// Dismisses the chooser, then asks the server for the order string of this
				// consultation.
				dilog.dismiss();
				// 单独付款
				DealingAsk.this.mService.continuePay(idstr, new OnResultListener() {

					@Override
					public void onSuccess(Object resultList) {
						final String orderInfo = (String) resultList;
						Runnable payRunnable = new Runnable() {

							@Override
							public void run() {
								// payV2 blocks until the Alipay flow ends, so it runs on a new
								// thread; the result map goes to mHandler with what 5 and the row
								// position in arg1.
								PayTask alipay = new PayTask(DealingAsk.this.getActivity());
								Map<String, String> result = alipay.payV2(orderInfo, true);
								Log.i("msp", result.toString());
								Message msg = new Message();
								msg.what = 5;
								msg.arg1 = position;
								msg.obj = result;
								DealingAsk.this.mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					}

					@Override
					public void onError(String error) {
						DealingAsk.this.showShortToast(error);
					}
				});
			}

			@Override
			public void onCancel() {
				dilog.dismiss();
			}
		});
	}

	/**
	 * Built without a Looper argument, so messages are handled on the looper of the thread that
	 * creates the fragment.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 5:
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(DealingAsk.this.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

						try {
							// The position was captured when the chooser opened; if the list
							// shrank since, remove throws and the catch drops the update.
							int position = msg.arg1;
							MAsk tempAsk = DealingAsk.this.askDataList.remove(position);
							MAsk newAsk = MAsk.copyMask(tempAsk);
							newAsk.status = 1;
							newAsk.ispaid = true;

							DealingAsk.this.askDataList.add(position, newAsk);
							DealingAsk.this.askAdt.notifyDataSetChanged();

							Intent intent = new Intent(DealingAsk.this.getActivity(), AskDetail.class);
							intent.putExtra("consultId", String.valueOf(tempAsk.id));
							intent.putExtra("status", String.valueOf(tempAsk.status));
							intent.putExtra("position", position);
							intent.putExtra("title", tempAsk.title);
							intent.putExtra("content", tempAsk.content);
							tempAsk.isRead = 1;
							DealingAsk.this.startActivityForResult(intent, 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Every status other than 9000 is reported as failure.
						Toast.makeText(DealingAsk.this.getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	public void openBegainAsk() {
		// The result comes back by resultCode through onActivityResult, where 4, 0 or an unlisted
		// code reloads page 1.
		this.startActivityForResult(new Intent(this.getActivity(), ConsultChooseDoctorList.class), 1);
	}

}
