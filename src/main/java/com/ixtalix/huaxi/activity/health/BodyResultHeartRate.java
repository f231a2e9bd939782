/*
 * Shows one heart-rate reading and can save it. onCreate sets the layout before initView, which
 * finds the views, creates the BodyMeasureHelper, reads the heartHate and typeEquipment extras and
 * calls initPage to pick a picture and tip text. initEvents then wires the buttons. Re-measure
 * closes the screen, while save inserts the reading as an MBody with typeMeasure 3 and opens
 * BodyQuality2.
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

public class BodyResultHeartRate extends BaseActivity {
	private Button btnRemeasure;
	private Button btnSavemeasure;
	private TextView tvHeartHate;
	private ImageView ivResult;
	private TextView tvTips;
	
	/**
	 * Set once from the intent in initView and read again when saving, so the stored value matches
	 * the one displayed.
	 */
	private int heartHate = 0;
	private int typeEquipment = 0;
	private BodyMeasureHelper bmHelper = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_body_hearthate_result);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		btnRemeasure = (Button)findViewById(R.id.btn_remeasure);
		btnSavemeasure = (Button)findViewById(R.id.btn_savemeasure);
	    tvHeartHate = (TextView)findViewById(R.id.tv_heart_hate);
		ivResult = (ImageView)findViewById(R.id.iv_result);
		tvTips = (TextView)findViewById(R.id.tv_tips);
		bmHelper = new BodyMeasureHelper(getApplicationContext());
		
		// A missing extra gives 0, which initPage places in the slow-rate branch.
		heartHate = getIntent().getIntExtra("heartHate", 0);
		typeEquipment = getIntent().getIntExtra("typeEquipment", 0);
		initPage(heartHate);
	}
	

	
	
	/**
	 * Three ranges cover every int: above 100 is fast, 61 to 100 is normal, and 60 or less is
	 * slow. So 100 shows the normal picture and 101 the fast one.
	 */
	public void initPage(int heartHate) {
		tvHeartHate.setText(new Integer(heartHate).toString());
		if(heartHate > 100) {
			//心率过快
			ivResult.setImageDrawable(getResources().getDrawable(R.drawable.img_heartrate_higher));
			tvTips.setText("\t\t\t\t成年人当心律超过每分钟100次时称为窦性心动过速，但年龄越小，心率越快，儿童超过100也可能为正常心率。\n"
					+ "\t\t\t\t建议您要养成一个好的生活习惯，少抽烟、少喝酒！");
		}
		else if(heartHate > 60 && heartHate <= 100) {
			//频率在正常范围
			ivResult.setImageDrawable(getResources().getDrawable(R.drawable.img_heartrate_normal));
			tvTips.setText("\t\t\t\t心率正常。");
		}else if(heartHate <= 60) {
			//心率过慢
			ivResult.setImageDrawable(getResources().getDrawable(R.drawable.img_heartrate_lower));
			tvTips.setText("\t\t\t\t病理性窦性心率过慢的表现为有不适症状的心跳慢,病因多为病态窦房结综合征、急性心肌梗死、甲状腺机能低下、颅内压增高或使用了有减慢心率作用的药物。\n"
					+ "\t\t\t\t若您非长期体育锻炼的人、运动员或重体力劳动者，请及时到医院查检！");
		}
	}
	
	@Override
	protected void onCreateTitleBar() {
		TopBar mTb = (TopBar) findViewById(R.id.titlebar);
		mTb.setTitle("测量结果");
		// The left button closes the screen; the right button has no action.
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
				//重新测量功能
				BodyResultHeartRate.this.finish();
			}
		});
		
		btnSavemeasure.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				
				//保存测量结果到本地
				
				MBody mBody = new MBody();
				// Each tap makes a new MBody with the current time and calls insert again, so
				// tapping twice inserts twice.
				mBody.date = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
				// Only value is set here, and value1 keeps whatever MBody starts with. typeMeasure
				// is 3.
				mBody.value = new Double(heartHate);
				mBody.userid = Consts.userId;
				mBody.typeEquipment = typeEquipment;
				mBody.typeMeasure = 3;
				
				BodyResultHeartRate.this.bmHelper.insert(mBody);
				
				// The result screen is not finished, so it stays under BodyQuality2 on the back
				// stack.
				Intent intent = new  Intent(BodyResultHeartRate.this,BodyQuality2.class);
				BodyResultHeartRate.this.startActivity(intent);

			}
		});
	}

}
