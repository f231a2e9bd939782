/*
 * An alert dialog that shows a caller-supplied message above three buttons. Each button forwards
 * its click to the ClickListener set by the caller, and none of them dismisses the dialog in this
 * class.
 */
package com.ixtalix.huaxi.activity.common;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

public class PayDailog extends AlertDialog {

	private ClickListener onClickListener;
	private String mcontent;
	private TextView tv_content;

	public PayDailog(Context context, String content) {
		super(context);
		mcontent = content;
	}

	public interface ClickListener {
		public void onPayAlone();

		public void onPayMember();

		public void onCancel();
	}

	/**
	 * Must be set before any button is clicked, because the click handlers call it without a null
	 * check.
	 */
	public void setClickListener(ClickListener o) {
		onClickListener = o;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_ask_begin_success);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setText(mcontent);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// When DensityUtil.WITH is 0, the width falls back to 300 dp converted to pixels.
		// Otherwise it is WITH minus 200 pixels, so 1080 gives 880.
		if (DensityUtil.WITH == 0) {
			attrs.width = DensityUtil.dip2px(300);
		} else {
			attrs.width = DensityUtil.WITH - 200;
		}

		Button btn_pay_alone = (Button) findViewById(R.id.btn_pay_alone);
		Button btn_pay_member = (Button) findViewById(R.id.btn_pay_member);
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_pay_alone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.onPayAlone();
			}
		});
		btn_pay_member.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.onPayMember();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.onCancel();
			}
		});
	}
}
