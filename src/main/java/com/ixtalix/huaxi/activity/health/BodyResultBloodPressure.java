/*
 * Shows one blood-pressure reading and stores it on request. onCreate sets the layout before
 * anything else. initView then finds the views, reads the systolic, diastolic and typeEquipment
 * intent extras, and has initPage fill in the numbers, a result picture and advice text.
 * initEvents wires the two buttons: re-measure just closes the screen, while save writes the pair
 * to the local database through BodyMeasureHelper and opens BodyQuality2.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.model.MBody;
import com.ixtalix.huaxi.sqlite.BodyMeasureHelper;

public class BodyResultBloodPressure extends BaseActivity {
	private Button btnRemeasure;
	private Button btnSavemeasure;
	private TextView tvSystolic;
	private TextView tvDiastolic;
	private ImageView ivBloodResult;
	private TextView tvBloodTips;
	
	/**
	 * Read from the intent in initView and read again by the save handler, so the stored pair is
	 * the one shown on screen.
	 */
	private int systolic = 0;
	private int diastolic = 0;
	/**
	 * Taken from the "typeEquipment" extra, 0 when absent, and copied unchanged into each saved
	 * row.
	 */
	private int typeEquipment = 0;
	private BodyMeasureHelper bmHelper = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView, since every findViewById there searches it.
		setContentView(R.layout.activity_healthy_body_blood_result);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		btnRemeasure = (Button)findViewById(R.id.btn_remeasure);
		btnSavemeasure = (Button)findViewById(R.id.btn_savemeasure);
		tvSystolic = (TextView)findViewById(R.id.tv_systolic);
		tvDiastolic = (TextView)findViewById(R.id.tv_diastolic);
		ivBloodResult = (ImageView)findViewById(R.id.iv_blood_result);
		tvBloodTips = (TextView)findViewById(R.id.tv_blood_tips);
		
		// A missing extra gives 0; with diastolic also 0, initPage shows "0" and files the reading
		// under the last, low-pressure branch.
		systolic = getIntent().getIntExtra("systolic", 0);
		diastolic = getIntent().getIntExtra("diastolic", 0);
		initPage(systolic,diastolic);
		
		bmHelper = new BodyMeasureHelper(getApplicationContext());
		typeEquipment = getIntent().getIntExtra("typeEquipment", 0);
	}
	
	
	/**
	 * The bands are tested from highest down, so a reading lands in the highest band that either
	 * number reaches; for example 130/95 misses the first two tests and is caught by the third,
	 * because diastolic 95 is in [90, 100).
	 */
	public void initPage(int systolic,int diastolic) {

		tvSystolic.setText(new Integer(systolic).toString());
		tvDiastolic.setText(new Integer(diastolic).toString());
		
		if(systolic >= 180 || diastolic >= 110) {
			//高血压
			ivBloodResult.setImageDrawable(getResources().getDrawable(R.drawable.img_blood_gdgxy));
			tvBloodTips.setText("\t\t\t\t低盐饮食，低脂肪饮食。禁烟，酒，避免情绪激动。在医生指导下选择服用降压药。并每天定时监测血压情况。\n\t\t\t\t整体趋势偏高，注意控制饮食！");
		}
		else if((systolic >= 160 && systolic < 180) || (diastolic >= 100 && diastolic < 110)) {
			//中度高血压
			ivBloodResult.setImageDrawable(getResources().getDrawable(R.drawable.img_blood_zdgxy));
			tvBloodTips.setText("\t\t\t\t低盐饮食，低脂肪饮食。禁烟，酒，避免情绪激动。在医生指导下选择服用降压药。并每天定时监测血压情况。\n"
					+ "\t\t\t\t整体趋势偏高，注意控制饮食！");
		}
		else if((systolic >= 140 && systolic < 160) || (diastolic >= 90 && diastolic < 100)) {
			//轻度高血压
			ivBloodResult.setImageDrawable(getResources().getDrawable(R.drawable.img_blood_qdgxy));
			tvBloodTips.setText("\t\t\t\t如果没有什么不适症状，可以不用药物，注意改善生活习惯即可。饮食清淡少盐，避免辛辣刺激性的食物，多吃新鲜的蔬菜水果，避免情绪激动，戒烟酒，适当锻炼，多休息。每天定时监测血压，注意观察血压的变化，随时就诊。\n"
					+ "\t\t\t\t整体趋势偏高，注意控制饮食！");
		}
		else if((systolic >= 120 && systolic < 140) || (diastolic >= 80 && diastolic < 90)) {
			//不够理想
			ivBloodResult.setImageDrawable(getResources().getDrawable(R.drawable.img_blood_normal));
			tvBloodTips.setText("\t\t\t\t保持有规律的体力活动，改变久座不动的生活方式；注意低盐低脂清淡饮食,合理的作息时间；保持良好的情绪，减少烦恼心绪，乐观。\n"
					+ "\t\t\t\t注意清淡饮食，加强体育锻炼。");
		}
		else if((systolic >= 90 && systolic < 120) || (diastolic >= 60 && diastolic < 80)) {
			//理想血压
			ivBloodResult.setImageDrawable(getResources().getDrawable(R.drawable.img_blood_perfect));
			tvBloodTips.setText("\t\t\t\t目前您的血压处于非常理想的状态，继续保持健康的生活习惯。\n"
					+ "\t\t\t\t血压控制良好，继续保持！");
		}else if(systolic < 90 || diastolic < 60) {
			// Reached only when systolic is under 90 and diastolic under 60, because any higher
			// value matches an earlier branch, so every pair of ints gets exactly one picture and
			// tip.
			ivBloodResult.setImageDrawable(getResources().getDrawable(R.drawable.img_blood_lower));
			tvBloodTips.setText("\t\t\t\t适当增加食盐用量，同时多饮水，较多的水分进入血液后可增加血容量，从而可提高血压。增加营养，吃些有利于调节血压的滋补品，如人参、黄芪、生脉饮等。适当喝些低度酒也可提高血压。加强体育锻炼，提高机体调节功能。\n"
					+ "\t\t\t\t注意增加营养，加强体育锻炼。");
		}
		
	}
	
	@Override
	protected void onCreateTitleBar() {
		TopBar mTb = (TopBar) findViewById(R.id.titlebar);
		mTb.setTitle("测量结果");
		// The left button closes the screen; the right one has no action.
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
		btnRemeasure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Finishing drops back to the screen that started this one, and nothing is saved.
				BodyResultBloodPressure.this.finish();
			}
		});
		
		btnSavemeasure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				// Each tap builds a fresh MBody stamped with the current time and calls insert
				// again, so repeated taps are not merged here.
				MBody mBody = new MBody();
				mBody.date = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
				// Systolic goes in value and diastolic in value1. typeMeasure 1 tags the row.
				mBody.value = new Double(systolic);
				mBody.value1 = new Double(diastolic);
				mBody.userid = Consts.userId;
				mBody.typeEquipment = typeEquipment;
				mBody.typeMeasure = 1;
				
				BodyResultBloodPressure.this.bmHelper.insert(mBody);
				
				// This screen is not finished after saving, so it stays on the back stack under
				// BodyQuality2.
				Intent intent = new  Intent(BodyResultBloodPressure.this,BodyQuality2.class);
				BodyResultBloodPressure.this.startActivity(intent);
			}
		});
	}

}
