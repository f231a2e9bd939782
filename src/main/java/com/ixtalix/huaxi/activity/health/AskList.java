/*
 * Shows the consultation list with two tabs. Each tab puts a new DealingAsk fragment in
 * fragment_container, with argument type 1 or 2, and highlights its header. The title bar's right
 * button opens ConsultChooseDoctorList and registers a receiver that closes this screen on a
 * "closeActivity" broadcast. onDestroy cancels requests tagged "AskList" and unregisters that
 * receiver.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.fragment.DealingAsk;
import com.ixtalix.huaxi.service.OnFragmentCallBack;

public class AskList extends BaseActivity implements OnFragmentCallBack,
		OnClickListener {
	private LinearLayout mLlDealing;
	private LinearLayout mLlOver;

	private TextView mTvDealing;
	private TextView mTvOver;
	private TextView mTvSum;

	private View mVDealing;
	private View mVOver;
	
	/**
	 * Compared with == against the intent's whole flag set, so any other flag set alongside it
	 * leaves isFromBegin false.
	 */
	public static final int FLAG_PAY = 0x08;
	
	/**
	 * Passed only to the type 1 tab's fragment.
	 */
	private boolean isFromBegin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_ask_list);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
	}

	@Override
	protected void initView() {
		mLlDealing = (LinearLayout) findViewById(R.id.ll_dealing);
		mLlOver = (LinearLayout) findViewById(R.id.ll_over);
		mTvDealing = (TextView) findViewById(R.id.tv_dealing);
		mTvOver = (TextView) findViewById(R.id.tv_over);
		mVDealing = findViewById(R.id.img_dealing);
		mVOver = findViewById(R.id.img_over);
		mLlDealing.setOnClickListener(this);
		mLlOver.setOnClickListener(this);
		
		if(getIntent().getFlags()==FLAG_PAY){
			isFromBegin = true;
		}
		
		setSelection(1);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				Intent intent = new Intent(AskList.this, ConsultChooseDoctorList.class);
				AskList.this.startActivity(intent);
				// The receiver is registered only on this click, not at creation.
				IntentFilter myIntentFilter = new IntentFilter();
		        myIntentFilter.addAction("closeActivity");
		        registerReceiver(receiver, myIntentFilter);
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.cancelAll("AskList");
		// When the right button was never pressed the receiver is not registered, and
		// unregisterReceiver throws IllegalArgumentException, which is caught here.
		try {
			unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCallBack(Object tag) {
		
		// The tag must be an Integer; any other type throws ClassCastException.
		Integer t = (Integer) tag;
		String text = t.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_dealing:
			setSelection(1);
			break;
		case R.id.ll_over:
			setSelection(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears both headers, then highlights one and replaces the fragment with a new instance each
	 * time, so returning to a tab does not reuse its earlier fragment. Values other than 1 and 2
	 * leave both headers cleared and the fragment unchanged.
	 */
	private void setSelection(int i) {
		resetImg();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (i) {
		case 1:
			mVDealing.setVisibility(View.VISIBLE);
			mTvDealing.setTextColor(getResources().getColor(R.color.btn_blue));
			DealingAsk dealingAsk = new DealingAsk();
			Bundle data = new Bundle();
			data.putInt("type", 1);
			data.putBoolean("isFromBegin", isFromBegin);
			dealingAsk.setArguments(data);
			
			ft.replace(R.id.fragment_container, dealingAsk);
			ft.commit();
			break;
		case 2:
			mVOver.setVisibility(View.VISIBLE);
			mTvOver.setTextColor(getResources().getColor(R.color.btn_blue));
			DealingAsk overAsk = new DealingAsk();
			Bundle data2 = new Bundle();
			data2.putInt("type", 2);
			overAsk.setArguments(data2);
			ft.replace(R.id.fragment_container, overAsk);
			ft.commit();
			break;
		default:
			break;
		}
	}

	private void resetImg() {
		mVDealing.setVisibility(View.INVISIBLE);
		mVOver.setVisibility(View.INVISIBLE);
		mTvDealing.setTextColor(getResources().getColor(R.color.textBlack));
		mTvOver.setTextColor(getResources().getColor(R.color.textBlack));
	}

	@Override
	protected void initEvents() {
		
	}
}
