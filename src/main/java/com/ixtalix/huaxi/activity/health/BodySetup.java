/*
 * Builds the health settings screen. It inflates the layout and finds one row and one on/off
 * SwitchButton each for blood pressure, blood oxygen and heart rate. It also makes the title bar's
 * left button close the screen. Three inner listener classes turn a switch change into a
 * setMessageFlag call with codes 1, 2 and 3, and getAllEquipments returns a fixed list of the
 * three measurement kinds.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.SwitchButton;
import com.ixtalix.huaxi.commontools.ui.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置
 */
public class BodySetup extends BaseActivity {

	//血压设置
	private LinearLayout mLlSetupBloodPressure;
	//血氧设置
	private LinearLayout mLlSetupOxygen;
	//心率设置
	private LinearLayout mLlSetupHeartHate;
	
	//血压开启开关
	private SwitchButton mSwitchSetupBloodPressure;
	//血氧开启开关
	private SwitchButton mSwitchSetupOxygen;
	//心率开启开关
	private SwitchButton mSwitchHeartHate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_body_setup);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mLlSetupBloodPressure = (LinearLayout)findViewById(R.id.ll_setup_blood_pressure);
		mLlSetupOxygen = (LinearLayout)findViewById(R.id.ll_setup_oxygen);
		mLlSetupHeartHate = (LinearLayout)findViewById(R.id.ll_setup_heart_hate);
		
		mSwitchSetupBloodPressure = (SwitchButton)findViewById(R.id.switch_setup_blood_pressure);
		mSwitchSetupOxygen = (SwitchButton)findViewById(R.id.switch_setup_oxygen);
		mSwitchHeartHate = (SwitchButton)findViewById(R.id.switch_setup_heart_hate);
	}
	
	@Override
	protected void onCreateTitleBar() {
		TopBar mTb = (TopBar) findViewById(R.id.titlebar);
		// 标题栏
		mTb.setClickListener(new TopBar.ButtonClickListener() {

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
	}

	/**
	 * Forwards the new checked state with code 1; the other two listeners differ only in passing 2
	 * and 3.
	 */
	class OnMessageCheckedListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			setMessageFlag(1, isChecked);
		}
	}
	
	class OnMotionCheckedListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			setMessageFlag(2, isChecked);
		}
	}
	
	class OnFollowUpCheckedListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			setMessageFlag(3, isChecked);
		}
	}

	
	/**
	 * Reads this package's version code through PackageManager; a NameNotFoundException is printed
	 * and otherwise ignored.
	 */
	private void initData() {
		//当前版本
		PackageManager pm=getPackageManager();
		try {
			String.valueOf(pm.getPackageInfo(getPackageName(),0).versionCode);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}
	
	private void setMessageFlag(int valueCode,boolean isChecked) {
	}

	/**
	 * Returns a new list on each call, holding three maps in fixed order, each with an Integer
	 * "id" and a "text" label. Ids 1, 2 and 3 go with the blood pressure, blood oxygen and heart
	 * rate labels. These are the same numbers the result screens use as typeMeasure for blood
	 * pressure (1) and heart rate (3).
	 */
	private List<Map<String, Object>> getAllEquipments() {
		List<Map<String, Object>> equipments = new ArrayList<Map<String, Object>>();
		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("id", 1);
		item1.put("text", "血压");
		
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("id", 2);
		item2.put("text", "血氧");
		
		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("id", 3);
		item3.put("text", "心率");
		
		equipments.add(item1);
		equipments.add(item2);
		equipments.add(item3);
		
		return equipments;
	}	
	
}
