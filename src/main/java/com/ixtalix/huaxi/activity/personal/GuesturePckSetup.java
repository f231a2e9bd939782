/*
 * Settings screen with a switch for gesture lock and a row for changing the pattern, where the row
 * is shown only while the lock is on. Toggling the switch launches GestureLockActivity to turn the
 * lock on, or GuestureChangeVerify with isCloseGesture to turn it off. The toggle never stores
 * anything itself. When either screen returns, onActivityResult rereads the "isOpen" preference
 * and sets the switch and row to match, so the UI follows the stored state and not the tap. Users
 * with no userId whom UserService.replace cannot restore are sent to Login, and the switch is
 * flipped back.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.SwitchButton;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.gesture.GestureLockActivity;
import com.ixtalix.huaxi.service.UserService;

public class GuesturePckSetup extends BaseActivity {

	private SwitchButton mSwitchGesture;
	private LinearLayout mllPckGesture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setup_gesture);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mSwitchGesture = (SwitchButton) this.findViewById(R.id.switch_gesture);
		mllPckGesture = (LinearLayout) this.findViewById(R.id.ll_pck_gesture);
		// The switch and row start from the stored isOpen flag, and the row is hidden when the
		// lock is off.
		if (PreferenceUtils.getInstance("gesture").getPrefBoolean("isOpen",
				false)) {
			mSwitchGesture.setChecked(true);
		} else {
			mSwitchGesture.setChecked(false);
			mllPckGesture.setVisibility(View.GONE);
		}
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
				GuesturePckSetup.this.finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		mSwitchGesture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("click", "click");
			}
		});
		mSwitchGesture.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		mllPckGesture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuesturePckSetup.this,
						GuestureChangeVerify.class);
				GuesturePckSetup.this.startActivity(intent);
			}
		});
	}

	private void openGuesture() {
		Intent intent = new Intent(this, GestureLockActivity.class);
		// Both launches use request code 1, and onActivityResult ignores the code and result,
		// reading only the preference.
		this.startActivityForResult(intent, 1);
	}

	private void closeGuesture() {
		Intent intent = new Intent(this, GuestureChangeVerify.class);
		intent.putExtra("isCloseGesture", true);
		this.startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (PreferenceUtils.getInstance("gesture").getPrefBoolean("isOpen",
				false)) {
			// The listener is detached before the change made in code, so that setChecked does not
			// start another open or close flow. For example, turning the switch on and then
			// backing out of GestureLockActivity leaves isOpen false, and the switch goes back to
			// off without relaunching anything.
			mSwitchGesture.setOnCheckedChangeListener(null);
			mSwitchGesture.setChecked(true);
			mllPckGesture.setVisibility(View.VISIBLE);
		} else {
			mSwitchGesture.setOnCheckedChangeListener(null);
			mSwitchGesture.setChecked(false);
			mllPckGesture.setVisibility(View.GONE);
		}
		// A new listener is reattached only after the switch matches the stored state.
		mSwitchGesture.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
	}

	class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (Consts.userId == null && !UserService.replace()) {
				// The listener is still attached here, so reverting the switch calls
				// onCheckedChanged again with the opposite value.
				mSwitchGesture.setChecked(!isChecked);
				Intent intent = new Intent(GuesturePckSetup.this, Login.class);
				GuesturePckSetup.this.startActivity(intent);
				return;
			} else {
				if (isChecked) {
					openGuesture();
				} else {
					closeGuesture();
				}
			}
		}
	}

}
