/*
 * Runs the one-year VIP purchase page. It loads the package list, shows the first package's
 * original and current price, and lets the user pay with either Alipay or WeChat Pay. Pressing
 * submit saves the chosen method and asks UserService for an order. An Alipay order is paid on a
 * worker thread, and the result returns through mHandler to dealPayResult. A WeChat order is
 * handed to the WeChat app, and its outcome comes back as a "weixinPay" broadcast to receiver.
 * Both paths end in dealPaySucess or a failure toast.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.common.PayResult;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.model.MemberGrade;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipDetail extends BaseActivity {

	private Button mBtnSubmit;
	private CheckBox mCheckPayApli;
	private CheckBox mCheckPayWeixin;
	/**
	 * Static, so it holds the handler from the most recently created instance; initEvents replaces
	 * it on every onCreate.
	 */
	private static Handler mHandler;
	private TextView mTvAgreement;
	private TextView mTvReal;
	private TextView mTvOriginal;
	private TextView mTvDescription;
	private List<Object> mList;
	private UserService mService;
	/**
	 * First package returned by getPackageList; stays null until that call succeeds, and submit is
	 * skipped while it is null.
	 */
	private MemberGrade memberGrade;
	private boolean isRefresh;
	/**
	 * Holds APLI_PAY (1) or WEIXIN_PAY (2); kept in step with the two checkboxes by their
	 * listeners.
	 */
	private int mPayMethod;
	private int APLI_PAY = 1;
	private int WEIXIN_PAY = 2;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up, listeners attached and the price request started before the base
		// class onCreate runs.
		setContentView(R.layout.activity_presonal_pay_detail);
		initView();
		onCreateTitleBar();
		initEvents();
		getData();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mService = new UserService();
		mList = new ArrayList<>();
		mTvReal = (TextView) findViewById(R.id.tv_real);
		mTvOriginal = (TextView) findViewById(R.id.tv_original);
		// Draws the original price with a strike-through so it reads as the pre-discount price
		// beside mTvReal.
		mTvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mTvDescription = (TextView) findViewById(R.id.description);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		// Description text comes from the launching intent's "dealine" extra; if it is absent the
		// view is set to null text.
		String dealine = getIntent().getStringExtra("dealine");
		mTvDescription.setText(dealine);
		mTvAgreement = (TextView) findViewById(R.id.agreement);
		mCheckPayApli = (CheckBox) findViewById(R.id.pay_aliy);
		mCheckPayWeixin = (CheckBox) findViewById(R.id.pay_weixin);
		api = WXAPIFactory.createWXAPI(this, null);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		// The receiver must be registered here so a WeChat result broadcast reaching this page can
		// finish it; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("weixinPay");
		registerReceiver(receiver, filter);
		// Restores the last saved method, falling back to WeChat; any stored value other than 1
		// also selects WeChat.
		mPayMethod = PreferenceUtils.getInstance("payMethod").getPrefInt("method", WEIXIN_PAY);
		if (mPayMethod == APLI_PAY) {
			mCheckPayApli.setChecked(true);
		} else {
			mCheckPayWeixin.setChecked(true);
		}
	}

	/**
	 * Clears isChecked on every entry of mList, casting each to MemberGrade.
	 */
	private void setAllFalse() {
		for (int i = 0; i < mList.size(); i++) {
			((MemberGrade) mList.get(i)).isChecked = false;
		}
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topbar = (TopBar) findViewById(R.id.titlebar);
		topbar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				Intent intent = new Intent(VipDetail.this, PayMemberRecord.class);
				startActivity(intent);
			}

			@Override
			public void leftButtonOnClick() {
				Intent intent = new Intent();
				// The same result-code choice and finish are repeated in onKeyDown so the top-bar
				// back and hardware back behave alike.
				if (isRefresh) {
					setResult(4, intent);
				} else {
					setResult(RESULT_OK, intent);
				}
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press acts, so holding the key does not call finish
		// repeatedly.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			if (isRefresh) {
				setResult(4, intent);
			} else {
				setResult(RESULT_OK, intent);
			}
			finish();
		}
		return false;
	}

	@Override
	protected void initEvents() {
		// Routes message 5, posted by the Alipay worker thread, to dealPayResult on the main
		// thread; other codes are ignored.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 5:
					dealPayResult(msg);
					break;
				default:
					break;
				}
			}
		};
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The method is saved even when no package has loaded yet, so the next visit
				// preselects it.
				PreferenceUtils.getInstance("payMethod").setPrefInt("method", mPayMethod);
				if (memberGrade != null) {
					submit(memberGrade);
				}
			}
		});
		mTvAgreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(VipDetail.this,ActWebview.class);
				intent.putExtra("url", "https://health.example/healthy/templates/jsp/agreementOfVippay.jsp");
				intent.putExtra("title", "用户协议");
				startActivity(intent);
			}
		});
		mCheckPayApli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a check acts: it unchecks the other box, whose listener then sees isChecked
				// false and leaves mPayMethod alone.
				if (isChecked) {
					mCheckPayWeixin.setChecked(false);
					mPayMethod = APLI_PAY;
				}
			}
		});
		mCheckPayWeixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					mCheckPayApli.setChecked(false);
					mPayMethod = WEIXIN_PAY;
				}
			}
		});
	}

	public void getData() {
		showUnClickableProcessDialog(this);
		mService.getPackageList(new OnResultListener() {

			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				final List<MemberGrade> list = (List<MemberGrade>) resultList;
				// An empty list leaves memberGrade null and the price views unchanged, so submit
				// does nothing.
				if (!list.isEmpty()) {
					memberGrade = list.get(0);
					mTvOriginal.setText("￥" + memberGrade.originalPrice+"元/年");
					mTvReal.setText("￥" + memberGrade.price+"元/年");
				}
			}

			@Override
			public void onError(String error) {
				// The progress dialog is closed and the error shown only when handleUnLogin
				// returns false.
				if (!LoginUnuseHandle.handleUnLogin(VipDetail.this, error)) {
					showShortToast(error);
					closeProcessDialog();
				}
			}
		});
	}

	private void submit(MemberGrade mg) {
		// The dialog opened here is closed in the order callbacks of alipay or weixinPay.
		showUnClickableProcessDialog(this);
		if (mPayMethod == APLI_PAY) {
			alipay(mg);
		} else {
			weixinPay(mg);
		}

	}

	private void alipay(MemberGrade mg) {
		// The package id is passed as a string together with its month count and price.
		mService.payAlipStoreFee(mg.id + "", mg.month, mg.price, new OnResultListener() {

			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				final String orderInfo = (String) resultList; // 订单信息
				Runnable payRunnable = new Runnable() {

					@Override
					public void run() {
						// payV2 runs on this worker thread; its result map is posted back as
						// message 5 rather than handled here.
						PayTask alipay = new PayTask(VipDetail.this);
						Map<String, String> result = alipay.payV2(orderInfo, true);
						Log.i("msp", result.toString());

						android.os.Message msg = new android.os.Message();
						msg.what = 5;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};

				// 必须异步调用
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				showShortToast(error);
			}
		});
	}

	private void weixinPay(MemberGrade mg) {
		mService.payWeixinStoreFee(mg.id + "", mg.month, mg.price, new OnResultListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				// The server map must supply partnerid, prepayid, noncestr, timestamp and sign; a
				// missing key leaves that field null.
				Map<String, String> modelMap = (Map<String, String>) resultList;
				PayReq req = new PayReq();
				req.appId = "YOUR_WECHAT_APP_ID";
				req.partnerId = modelMap.get("partnerid");
				req.prepayId = modelMap.get("prepayid");
				req.packageValue = "Sign=WXPay";
				req.nonceStr = modelMap.get("noncestr");
				req.timeStamp = modelMap.get("timestamp");
				req.sign = modelMap.get("sign");
				// Returns after handing off the request; the payment result arrives later through
				// receiver.
				api.sendReq(req);
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				showShortToast(error);
			}
		});
	}

	private void dealPayResult(android.os.Message msg) {
		@SuppressWarnings("unchecked")
		PayResult payResult = new PayResult((Map<String, String>) msg.obj);
		// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
		payResult.getResult();// 同步返回需要验证的信息
		// Only the status string is checked. For example, "9000" goes to dealPaySucess, while any
		// other value, or null, shows the failure toast.
		String resultStatus = payResult.getResultStatus();
		// 判断resultStatus 为9000则代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
			dealPaySucess();
		} else {
			// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
			showShortToast("支付失败");
		}
	}

	public void dealPaySucess() {
		showShortToast("支付成功");
		finish();
	}

	/**
	 * An intent without errCode reads as 0 and takes the success path; any nonzero code shows the
	 * failure toast.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int errorCode = intent.getIntExtra("errCode", 0);
			if (errorCode == 0) {
				dealPaySucess();
			} else {
				showShortToast("支付失败");
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

}
