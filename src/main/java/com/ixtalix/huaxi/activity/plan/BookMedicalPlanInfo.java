/*
 * Collects the examinee's details for a booked check-up package and submits the appointment,
 * keeping the shown price in step with every choice on the form. initView reads the package, date,
 * campus and price from the launching Intent, sorts the package's items into candidate lists and
 * builds the campus notice. Each choice (pregnancy, marital status, ID number, VIP, unchecked
 * removable items) moves items into its own exclusion list; calcAllPrice then rebuilds the
 * deduction, VIP surcharge and final price from all of them. On submit the form is validated and
 * the exclusions and VIP additions are sent as comma-joined id strings; a successful reply opens
 * the order screen, and an "appointmentClose" broadcast closes this one.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.activity.health.AppointOrder;
import com.ixtalix.huaxi.adapter.AppointItemAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.MyTitleDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.NoScrollListView;
import com.ixtalix.huaxi.commontools.ui.RadioGroupEx;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.ArithmeticUtil;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.commontools.utils.IdcardValidator;
import com.ixtalix.huaxi.model.MAppointNumCull;
import com.ixtalix.huaxi.model.MAppointentDetailItem;
import com.ixtalix.huaxi.model.MAppointmentDetail;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MHospital;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Screen state is spread across parallel lists: the candidate lists hold package items that may be
 * excluded, and the matching delete lists hold those currently excluded and shown to the user.
 */
public class BookMedicalPlanInfo extends BaseActivity {
	
	private RadioGroup mRgPregnancy;
	private RadioGroup mRgMail;
	private RadioGroup mRgVip;
	private LinearLayout mLlPatientCard;
	private View        mVPatientCard;
	private TextView	mTvHospitalName;
	private LinearLayout mLlImportExaminer;
	private RadioButton  mRbMarried;
	private RadioButton  mRbNoMarried;
	private RadioButton  mRbPregnancy;
	private RadioButton  mRbNoPregnancy;
	private LinearLayout mLlEducation;
	private LinearLayout mLlPosition;
	private LinearLayout mLlVip;
	private LinearLayout mLlFamous;
	private RadioGroupEx mRgMarried;
	private LinearLayout mLlDate;
	private LinearLayout mLlMail;
	private LinearLayout mLlMailAddress;
	private TextView	mTvDate;
	private TextView 	mTvRealPrice;
	private TextView 	mTvTotalPrice;
	private TextView 	mTvName;
	private TextView 	mTvIdcard;
	private TextView 	mTvMobile;
	private TextView    mTvhealthCheck;
	private TextView	mTvSex;
	private TextView	mTvPatient;
	private TextView	mTvFamous;
	private TextView	mTvEducation;
	private TextView	mTvPosition;
	private TextView	mTvNoNumberTip;
	private TextView    mTvMailAddress;
	private NoScrollListView mListView;
	private NoScrollListView mMarryListView;
	private NoScrollListView mNoNumListView;
	private NoScrollListView mAgeListView;
	private NoScrollListView mHealthCheckListView;
	private AppointItemAdapter<MAppointentDetailItem> mMarriedAdapter;
	private AppointItemAdapter<MAppointentDetailItem> mNoNumberAdapter;
	private AppointItemAdapter<MAppointentDetailItem> mAdapter;
	private AppointItemAdapter<MAppointentDetailItem> mAgeAdapter;
	private AppointItemAdapter<MAppointentDetailItem> mHealthCheckAdapter;
	private Button mBtnSubmit;
	private TextView mTvTip;
	private TextView mTvTipAge;
	private TextView mTvMarryTip;
	/**
	 * Items excluded because the examinee is marked pregnant; filled from mPregnancyList by the
	 * pregnancy radio group.
	 */
	private List<MAppointentDetailItem> mList;
	private List<MAppointentDetailItem> mPregnancyList;
	private List<MAppointentDetailItem> mMarriedList;
	private List<MAppointentDetailItem> mAgeRangeList;
	/**
	 * Items excluded because the examinee is marked unmarried; each delete list here is bound to
	 * its own adapter, so it must be changed in place and never reassigned.
	 */
	private List<MAppointentDetailItem> mMarriedDeleteList;
	private List<MAppointentDetailItem> mNoNumberDeleteList;
	private List<MAppointentDetailItem> mAgeDeleteList;
	private List<MAppointentDetailItem> mHealthRiskCheckList;
	private List<MAppointentDetailItem> mHealthRiskCheckDeleteList;
	/**
	 * Removable items the user has unchecked, kept in sync by canDeleteAddList and matched by item
	 * name.
	 */
	private List<MAppointentDetailItem> mDeletedList;
	/**
	 * Items sent in by the caller through the "noNumberList" extra; initView copies them into
	 * mNoNumberDeleteList.
	 */
	private List<MAppointNumCull> noNumberList;
	/**
	 * Price sent with the order, equal to mTotalPrice minus mDeletePrice plus mAddPrice, rounded
	 * to two decimals.
	 */
	private double mRealPrice;
	private double mTotalPrice;
	private AppointmentService mService;
	private List<MAppointmentDetail> mDetailList;
	/**
	 * Public static so these lists can be reached from outside the activity without being passed;
	 * initView swaps in new lists on each creation.
	 */
	public static List<MAppointentDetailItem> mCanDeleteItemList;
	public static List<MAppointentDetailItem> mCanAddedItemList;// 可加项结果
	/**
	 * Sent with the order; set both by the pregnancy radio group and by data brought back from
	 * ImportExaminer.
	 */
	private boolean isPregment = false;
	private boolean isMarried  = true;
	private boolean needMail   = false;
	private boolean needVip    = false;
	/**
	 * Sum of the prices of excluded items; rebuilt in calcAllPrice and adjusted piecemeal in
	 * onResume.
	 */
	private double mDeletePrice;
	private double mSpecialDeletePrice;
	/**
	 * VIP surcharge, either zero or mVipPrice, set by modifyVipPrice according to needVip.
	 */
	private double mAddPrice;
	private Double mVipPrice;
	private String mVipBasExamFeeltemld;
	private String mVipIdExamFeeltem;
	private String mDetailId;
	private String mAddrId; // 院区id
	private String mIsTemp;
	private String mSex;
	private String mIdCard;
	private String mHasVip;
	private String mFullTime;
	private int mPackageId; // 套餐id
	private String mPackageName;
	private int isNeedPatientCard;  //0：不需要 1：需要
	private TextView tvVipTips;
	private View vVip;
	private int vipNum;
	private View mVLine1;
	private View mVLine2;
	private View mVLine3;
	private View mVLineDelete;
	private TextView tvTips;
	private WebView wvTips;
	/**
	 * initView must come before initEvents, since the listeners are attached to views and lists
	 * that initView looks up and creates, including the submit button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_plan_appoint_info);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	/**
	 * Builds the list state and adapters first, then reads the Intent, and only then runs
	 * calcAllPrice and getPreMensList, which depend on both.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		mService     	= new AppointmentService();
		mRgPregnancy 	= (RadioGroup) findViewById(R.id.rg_pregnancy);
		mList       	= new ArrayList<MAppointentDetailItem>();
		mPregnancyList 	= new ArrayList<MAppointentDetailItem>();
		mCanDeleteItemList = new ArrayList<MAppointentDetailItem>();
		mCanAddedItemList = new ArrayList<MAppointentDetailItem>();
		mDeletedList = new ArrayList<MAppointentDetailItem>();
		mMarriedList = new ArrayList<MAppointentDetailItem>();
		mAgeRangeList = new ArrayList<MAppointentDetailItem>();
		mMarriedDeleteList = new ArrayList<MAppointentDetailItem>();
		mNoNumberDeleteList = new ArrayList<MAppointentDetailItem>();
		mAgeDeleteList = new ArrayList<MAppointentDetailItem>();
		mHealthRiskCheckList =  new ArrayList<MAppointentDetailItem>();
		mHealthRiskCheckDeleteList =  new ArrayList<MAppointentDetailItem>();
		mTvTip 			= 	(TextView) 		findViewById(R.id.tv_tip);
		mTvTipAge       =   (TextView)      findViewById(R.id.tv_tip_age);
		mTvMarryTip 	= 	(TextView) 		findViewById(R.id.tv_marry_tip);
		mTvNoNumberTip 	= 	(TextView) 		findViewById(R.id.tv_no_number_tip);
		mTvhealthCheck   =   (TextView)      findViewById(R.id.tv_health_risk_check);
		mTvRealPrice	= 	(TextView) 		findViewById(R.id.tv_real_price);
		mTvTotalPrice	= 	(TextView) 		findViewById(R.id.tv_total_price);
		mLlDate			=   (LinearLayout)  findViewById(R.id.ll_date);
		mTvDate			= 	(TextView) 		findViewById(R.id.tv_date);
		mTvName			= 	(TextView) 		findViewById(R.id.tv_name);
		mTvIdcard		=	(TextView) 		findViewById(R.id.tv_id_card);
		mTvMobile		= 	(TextView) 		findViewById(R.id.tv_mobile);
		mRgMarried      = 	(RadioGroupEx) 	findViewById(R.id.rg_married);
		mRgMail      	= 	(RadioGroup)  	findViewById(R.id.rg_mail_selfpick);
		mRgVip      	= 	(RadioGroup)  	findViewById(R.id.rg_vip);
		mLlPatientCard  =   (LinearLayout)  findViewById(R.id.ll_patient_card);
		mVPatientCard   =    findViewById(R.id.v_patient_card);
		mTvPatient      =   (TextView)      findViewById(R.id.tv_patient_card);
		mLlFamous       =   (LinearLayout)  findViewById(R.id.ll_famous);
		mTvFamous       =   (TextView)      findViewById(R.id.tv_famous);
		mLlEducation    =   (LinearLayout)  findViewById(R.id.ll_education);
		mTvEducation    =   (TextView)      findViewById(R.id.tv_education);
		mLlPosition     =   (LinearLayout)  findViewById(R.id.ll_position);
		mTvPosition     =   (TextView)      findViewById(R.id.tv_position);
		tvTips =  (TextView) findViewById(R.id.tv_tips);
		wvTips =  (WebView) findViewById(R.id.webview);
		mLlVip =   (LinearLayout)  findViewById(R.id.ll_vip);

		vVip = findViewById(R.id.v_vip);
		tvVipTips =  (TextView) findViewById(R.id.tv_vip_tips);
		mTvHospitalName =  (TextView) findViewById(R.id.tv_hospital_name);
		mLlImportExaminer =  (LinearLayout)findViewById(R.id.ll_import_examiner);
		mTvSex            =  (TextView)     findViewById(R.id.tv_sex);
		mLlMail           =  (LinearLayout)  findViewById(R.id.ll_mail);
		mLlMailAddress    =  (LinearLayout)  findViewById(R.id.ll_mail_address);
		mTvMailAddress    =  (TextView)  findViewById(R.id.tv_mail_address);
		mRbMarried        =  (RadioButton)  findViewById(R.id.rb_married);
		mRbNoMarried      =  (RadioButton)  findViewById(R.id.rb_no_married);
		mRbPregnancy      =  (RadioButton)  findViewById(R.id.rb_pregnancy);
		mRbNoPregnancy    =  (RadioButton)  findViewById(R.id.rb_no_pregnancy);
		mVLineDelete	  =  findViewById(R.id.v_line_delete);
		mVLine1	          =  findViewById(R.id.v_line_1);
		mVLine2	          =  findViewById(R.id.v_line_2);
		mVLine3	          =  findViewById(R.id.v_line_3);
		// Each adapter keeps a reference to its list, so later code edits these lists in place and
		// calls notifyDataSetChanged to refresh the rows.
		mAdapter 		= 	new AppointItemAdapter<MAppointentDetailItem>(mList);
		mListView   	= 	(NoScrollListView)findViewById(R.id.list_view);
		mListView.setAdapter(mAdapter);
		mMarriedAdapter = 	new AppointItemAdapter<MAppointentDetailItem>(mMarriedDeleteList);
		mMarryListView   	= 	(NoScrollListView)findViewById(R.id.list_view_marry);
		mMarryListView.setAdapter(mMarriedAdapter);
		mNoNumberAdapter= 	new AppointItemAdapter<MAppointentDetailItem>(mNoNumberDeleteList);
		mNoNumListView   	= 	(NoScrollListView)findViewById(R.id.list_view_no_number);
		mNoNumListView.setAdapter(mNoNumberAdapter);
		mAgeAdapter = 	new AppointItemAdapter<MAppointentDetailItem>(mAgeDeleteList);
		mAgeListView   	= 	(NoScrollListView)findViewById(R.id.list_view_age);
		mAgeListView.setAdapter(mAgeAdapter);
		mHealthCheckAdapter = 	new AppointItemAdapter<MAppointentDetailItem>(mHealthRiskCheckDeleteList);
		mHealthCheckListView   	= 	(NoScrollListView)findViewById(R.id.list_health_check_view);
		mHealthCheckListView.setAdapter(mHealthCheckAdapter);
		
		Intent intent = getIntent();
		// A missing "detailList" extra leaves this null, and getPreMensList then returns without
		// filling any candidate list.
		mDetailList = (List<MAppointmentDetail>) intent.getSerializableExtra("detailList");
		mTotalPrice = intent.getDoubleExtra("price", 0);
		mSex        = intent.getStringExtra("sex");
		mTvSex.setText(mSex);
		mDetailId   = intent.getStringExtra("detailId");
		mPackageId  = intent.getIntExtra("packageId", -1);
		mAddrId 	= intent.getStringExtra("addrId");
		// Only campus "1" offers the mail or self-pickup choice; the same check is repeated below
		// after the prices are set.
		if("1".equals(mAddrId)){
			mLlMail.setVisibility(View.VISIBLE);
		}else{
			mLlMail.setVisibility(View.GONE);
		}
		mPackageName= intent.getStringExtra("packageName");
		isNeedPatientCard = intent.getIntExtra("isNeedPatientCard", 0);
		mIsTemp 	= getIntent().getStringExtra("isTemp");
		mVipBasExamFeeltemld = intent.getStringExtra("vipBasExamFeeltemld");
		mVipIdExamFeeltem = intent.getStringExtra("vipIdExamFeeltem");
		mVipPrice         = getIntent().getDoubleExtra("vipPrice", 0.0);
		mHasVip           = intent.getStringExtra("hasVip");
		mFullTime 		= intent.getStringExtra("fullTime");
		noNumberList = (List<MAppointNumCull>) intent.getSerializableExtra("noNumberList");
		vipNum = intent.getIntExtra("vipNum", 0);

		// mFullTime must be in "yyyy-MM-dd" form, as parsed here and as split again by
		// getMedicalAgeFromIdCard.
		String week = DateUtil.getWeekOfDate(DateUtil.strToDate(mFullTime,"yyyy-MM-dd"));
		mTvDate.setText(mFullTime+" "+week);
		for(MHospital h:Consts.hospitalList){
			// mAddrId is compared as a string with each hospital's numeric id, so the "addrId"
			// extra must be present; if no id matches, the hospital name stays as in the layout.
			if(mAddrId.equals(String.valueOf(h.id))){
				mTvHospitalName.setText(h.name);
			}
		}

		// The VIP choice is offered only at campus "3", only when the caller's "hasVip" is "0" and
		// only when "vipNum" is positive.
		if("3".equals(mAddrId) && "0".equals(mHasVip) && vipNum>0){
			vVip.setVisibility(View.VISIBLE);
			mLlVip.setVisibility(View.VISIBLE);
			tvVipTips.setVisibility(View.VISIBLE);
		}else{
			vVip.setVisibility(View.GONE);
			mLlVip.setVisibility(View.GONE);
			tvVipTips.setVisibility(View.GONE);
		}

		mNoNumberDeleteList.clear();
		// Each item in the caller's list becomes an excluded item whose integer price is stored as
		// a string, since price is parsed with Double.valueOf when summed.
		if(noNumberList != null && !noNumberList.isEmpty()){
			//有不足人数列表
			for(MAppointNumCull n:noNumberList){
				MAppointentDetailItem item = new MAppointentDetailItem();
				item.itemName     		   = n.itemName;
				item.price        		   = Integer.toString(n.price);
				item.idExamFeeItem 		   = n.idExamFeeItem;
				item.basExamFeeItemId      = n.basExamFeeItemId;
				
				mNoNumberDeleteList.add(item);
			}
			mTvNoNumberTip.setVisibility(View.VISIBLE);
		}else{
			mTvNoNumberTip.setVisibility(View.GONE);
		}
		mNoNumberAdapter.notifyDataSetChanged();
		
		// At this point only the items from noNumberList are excluded, so the deduction covers
		// just those.
		calcAllPrice();
		if("1".equals(mAddrId)){
			mLlMail.setVisibility(View.VISIBLE);
		}else{
			mLlMail.setVisibility(View.GONE);
		}
		getPreMensList();
		// The shown price is reset to the full package price here; onResume, which runs after
		// onCreate, recomputes it from the deduction and surcharge.
		mRealPrice = mTotalPrice;
		setTotalPrice();
		mTvRealPrice.setText("￥" + String.valueOf(mTotalPrice));
		
		mBtnSubmit = (Button)findViewById(R.id.btn_submit);
		IntentFilter filter = new IntentFilter("appointmentClose");
		// Paired with unregisterReceiver in onDestroy; an "appointmentClose" broadcast finishes
		// this screen.
		registerReceiver(receiver, filter);

		if(isNeedPatientCard == 0){
			mLlPatientCard.setVisibility(View.GONE);
			mVPatientCard.setVisibility(View.GONE);
		}else{
			mLlPatientCard.setVisibility(View.VISIBLE);
			mVPatientCard.setVisibility(View.VISIBLE);
		}
		//提示
		if("1".equals(mAddrId)){   //主院去基础数据表里面取notice
			// A non-empty notice from Consts is shown as HTML in the WebView; otherwise a fixed
			// string resource is shown in the TextView, and only one of the two views is left
			// visible.
			if(!Consts.schx_notice.equals("")) {

				// The HTML is Base64-encoded and loaded with the "base64" encoding, so
				// WebView.loadData does not read its characters as URL escapes.
				String html = Base64.encodeToString(Consts.schx_notice.getBytes(), Base64.NO_PADDING);
				wvTips.loadData(html, "text/html", "base64");
				wvTips.setVisibility(View.VISIBLE);
				tvTips.setVisibility(View.GONE);
			} else {  //基础数据取不到写死
				CharSequence styledText = getText(R.string.order_tips_mainyy);
				SpannableStringBuilder style = new SpannableStringBuilder();
				style.append(styledText);
				// Makes a fixed character range of the fallback text tappable, opening an
				// ActWebview page, and colours the same range; the offsets only fit that string
				// resource.
				style.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						Intent webIntent = new Intent(BookMedicalPlanInfo.this, ActWebview.class);
						webIntent.putExtra("url", "https://health.example/user/hepatitisB");
						webIntent.putExtra("title", "健康体检乙肝标志物检测的知情同意书");
						startActivity(webIntent);
					}
				}, 70, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainRed)), 70, 89, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// LinkMovementMethod is needed for a ClickableSpan in a TextView to receive taps.
				tvTips.setMovementMethod(LinkMovementMethod.getInstance());
				tvTips.setText(style);
				tvTips.setVisibility(View.VISIBLE);
				wvTips.setVisibility(View.GONE);
			}
		}else if("3".equals(mAddrId)){   //去基础数据表里面取notice
			if(!Consts.hxwh_notice.equals("")){
				String html = Base64.encodeToString(Consts.hxwh_notice.getBytes(), Base64.NO_PADDING);
				wvTips.loadData(html, "text/html", "base64");
				wvTips.setVisibility(View.VISIBLE);
				tvTips.setVisibility(View.GONE);
			}else{   //基础数据取不到写死
				CharSequence stringTips = getText(R.string.order_tips_wuhouyy);
				SpannableString spannableString = new SpannableString(stringTips);
				// Colours a fixed character range of this campus's fallback text; the offsets only
				// fit that string resource.
				spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.mainRed)),110,296, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvTips.setText(spannableString);
				tvTips.setVisibility(View.VISIBLE);
				wvTips.setVisibility(View.GONE);
			}
		}else if("4".equals(mAddrId)){    //去基础数据表里面取notice
			if(!Consts.hxtf_notice.equals("")){
				String html = Base64.encodeToString(Consts.hxtf_notice.getBytes(), Base64.NO_PADDING);
				wvTips.loadData(html, "text/html", "base64");
				wvTips.setVisibility(View.VISIBLE);
				tvTips.setVisibility(View.GONE);
			}else{   //基础数据取不到写死
				CharSequence stringTips = getText(R.string.order_tips_tianfuyy);
				SpannableString spannableString = new SpannableString(stringTips);
				tvTips.setText(spannableString);
				tvTips.setVisibility(View.VISIBLE);
				wvTips.setVisibility(View.GONE);
			}
		}else{
			// Any other campus gets no notice content, only whatever the TextView holds from the
			// layout.
			tvTips.setVisibility(View.VISIBLE);
			wvTips.setVisibility(View.GONE);
		}
	}
	
	/** 
	 * 查询出所有可以选项
	 */
	private void getPreMensList() {
		// Sorts each package item into every candidate list whose flag it carries, so one item may
		// land in several lists; the cast assumes each item in d.items is an
		// MAppointentDetailItem.
		if(null == mDetailList) { return ; }
		
		mPregnancyList.clear();
		mCanDeleteItemList.clear();
		mMarriedList.clear();
		mAgeRangeList.clear();
		for(int i=0;i<mDetailList.size();i++){
			MAppointmentDetail d =  mDetailList.get(i);
			for(int j = 0;j<d.items.size();j++){
				MAppointentDetailItem item = (MAppointentDetailItem) d.items.get(j);
				if(item.isCancelablePregnancy){
					mPregnancyList.add(item);
				}
				if(item.abolishable){
					//所有可剔除选项都是默认选中状态的
					item.isSelection = true;
					mCanDeleteItemList.add(item);
				}
				if(item.isCancelableMarried){
					mMarriedList.add(item);
				}
				if(item.ageLower!=null||item.ageUpper!=null){
					mAgeRangeList.add(item);
				}
				// Items with this base id are collected as candidates for the age-based check in
				// checkOldThanSeventy.
				if("2021".equals(item.getBasExamFeeItemId())){
					mHealthRiskCheckList.add(item);
				}
			}
		}
	}
	

	@Override
	protected void onCreateTitleBar() {
		TopBar mTopBar = (TopBar)findViewById(R.id.titlebar);
		// The right button does nothing; the left button only closes the screen.
		mTopBar.setClickListener(new TopBar.ButtonClickListener() {
			@Override
			public void rightButtonOnClick() {}
			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
	}
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BookMedicalPlanInfo.this.finish();
		}
	};

	/**
	 * Runs after onCreate and after returning from any screen, so unchecks made there are picked
	 * up through canDeleteAddList before the price is shown again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		canDeleteAddList(mCanDeleteItemList);
		// Rounds half up to two decimals; new BigDecimal(double) takes the exact binary value, so
		// the rounding is applied to that.
		mDeletePrice = new BigDecimal(mDeletePrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
		// The VIP surcharge is not recalculated here; mAddPrice keeps the value from the last
		// calcAllPrice.
		mRealPrice   = ArithmeticUtil.add(ArithmeticUtil.sub(mTotalPrice, mDeletePrice),mAddPrice);
		mRealPrice 	 = new BigDecimal(mRealPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
		mTvRealPrice.setText("￥"+String.valueOf(mRealPrice));	
	}

	/** 
	 * 设置原价和优惠价数量
	 */
	private void setTotalPrice() {
		// Builds a line such as "原价1200.0,减少150.0,增加200.0", adding each change only when it is
		// positive.
		String price = null;
		price = "原价" + String.valueOf(mTotalPrice);
		if(mDeletePrice > 0){
			price += ",减少" + String.valueOf(mDeletePrice);
		}
		if(mAddPrice > 0){
			price += ",增加" + String.valueOf(mAddPrice);
		}
		mTvTotalPrice.setText(price);
	}

	@Override
	protected void initEvents() {
		// Each edit to the ID number reruns the age checks, including text set by
		// onActivityResult; the 70-and-over check runs only for campus "1".
		mTvIdcard.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				mIdCard = mTvIdcard.getText().toString().trim();

				if("1".equals(mAddrId)){
					checkOldThanSeventy();
				}
				checkAgeRange();
			}
		});
		
		// Each of the three pickers first fetches its options from the server and then opens
		// showPop for its own TextView.
		mLlFamous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNationly();
			}
		});
		
		mLlEducation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getEducation();
			}
		});
		mLlPosition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getProfessionList();
			}
		});
		
		// 选择是否怀孕事件
		mRgPregnancy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// The checked id is read from the group rather than the callback argument; both
				// refer to the same group.
				int checkedId = group.getCheckedRadioButtonId();
				//是怀孕 添加到孕产列表去
				if( checkedId == R.id.rb_pregnancy ){
					// Choosing pregnancy excludes every pregnancy-cancelable item; the tip appears
					// only when there is at least one such item.
					addList(mPregnancyList, mList);
					isPregment = true;
					if(mPregnancyList!=null&&!mPregnancyList.isEmpty()){
						mTvTip.setVisibility(View.VISIBLE);
					}
				}else{
					isPregment = false;
					deleteList(mPregnancyList, mList);
					mTvTip.setVisibility(View.GONE);
				}
				mAdapter.notifyDataSetChanged();
				calcAllPrice();
			}
		});
		
		// 选择婚姻状况事件
		mRgMarried.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				int checkedId = group.getCheckedRadioButtonId();
				// Married keeps the married-only items; any other choice excludes them through
				// mMarriedDeleteList.
				if(checkedId == R.id.rb_married ){
					isMarried = true;
					deleteList(mMarriedList, mMarriedDeleteList);
					mTvMarryTip.setVisibility(View.GONE);
				}else{
					isMarried = false;
					addList(mMarriedList, mMarriedDeleteList);
					if(mMarriedList!=null&&!mMarriedList.isEmpty()){
						mTvMarryTip.setVisibility(View.VISIBLE);
					}
				}
				mMarriedAdapter.notifyDataSetChanged();
				calcAllPrice();
			}
		});
		
		// 选择邮寄或自取事件
		mRgMail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				int checkedId = group.getCheckedRadioButtonId();
				// The mail address row is shown only while mailing is chosen; the address is read
				// on submit whatever the choice.
				if( checkedId == R.id.rb_mail ){
					needMail   = true;
					mLlMailAddress.setVisibility(View.VISIBLE);
				}else{
					needMail   = false;
					mLlMailAddress.setVisibility(View.GONE);
				}
			}
		});
		
		// 选择是否VIP事件
		mRgVip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				int checkedId = group.getCheckedRadioButtonId();
				// calcAllPrice reaches modifyVipPrice, which sets or clears the surcharge from
				// needVip.
				if( checkedId == R.id.rb_vip ){
					needVip  = true;
				}else{
					needVip  = false;
				}
				calcAllPrice();
			}
		});
		
		mLlImportExaminer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BookMedicalPlanInfo.this, ImportExaminer.class);
				intent.putExtra("sex", mSex);
				// Request code 1 is passed; onActivityResult checks only for result code 1 and
				// non-null data.
				startActivityForResult(intent, 1);
			}
		});
		
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String name   = mTvName.getText().toString().trim();
				final String idCard = mTvIdcard.getText().toString().trim();
				String date   = mTvDate.getText().toString();
				final String dateReal = mFullTime;
				final String mobile   = mTvMobile.getText().toString().trim();
				final String patientCard = mTvPatient.getText().toString().trim();
				final String famous      = mTvFamous.getText().toString().trim();
				final String education      = mTvEducation.getText().toString();
				final String position        = mTvPosition.getText().toString();
				final String mailAddress = mTvMailAddress.getText().toString().trim();
				// isValidate shows its own toast for the first failing field, so nothing more is
				// needed on failure.
				if (isValidate(name, idCard, date, mobile,patientCard,famous,education,position)) { // 验证通过
					// Campus "3" needs the user to confirm in MyTitleDialog before sending; other
					// campuses send at once with the same arguments.
					if("3".equals(mAddrId)) {
						final MyTitleDialog dialog = new MyTitleDialog(BookMedicalPlanInfo.this);
						dialog.show();
						dialog.setClickListener(new MyTitleDialog.ClickListener() {
							@Override
							public void onButtonOk() {
								dialog.dismiss();
								showUnClickableProcessDialog(BookMedicalPlanInfo.this);
								// The exclusion and addition strings are built at send time, so
								// they reflect the lists as they stand when the user confirms.
								mService.addAppointment(getCulledId(), getculledExcel(), dateReal, idCard,
										mobile, String.valueOf(mPackageId),
										name, String.valueOf(mRealPrice), isPregment, false, getAnswerId(mCanAddedItemList), getAddedId(),
										getAddedIdExcel(), isMarried, patientCard, famous, education, position,
										mIsTemp, needMail, mailAddress,
										new OnResultListener() {
											@Override
											public void onSuccess(Object obj) {
												closeProcessDialog();

												// The reply is assumed to be a map with these keys;
												// "appointmentId" must hold an Integer or the cast
												// fails.
												Map<String, Object> result = (Map<String, Object>) obj;

												Intent intent = new Intent(BookMedicalPlanInfo.this, AppointOrder.class);
												intent.putExtra("message", (String) result.get("message"));
												intent.putExtra("orderNumber", (String) result.get("orderNumber"));
												intent.putExtra("realCost", String.valueOf(result.get("realCost")));
												intent.putExtra("orderTime", String.valueOf(result.get("orderTime")));
												intent.putExtra("appointmentId", (Integer) result.get("appointmentId"));
												intent.putExtra("orderInfo", String.valueOf(result.get("orderInfo")));
												intent.putExtra("packageName", mPackageName + "(" + mSex + ")");
												intent.putExtra("addrId", mAddrId);
												startActivity(intent);
												// the reply comes on OkHttp's thread; the toast is shown
												// on the main thread.
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														showShortToast("提交成功，请支付");
													}
												});
											}

											@Override
											public void onError(String msg) {
												closeProcessDialog();
												// When handleUnLogin returns true the login case is
												// dealt with there and no toast is shown.
												if (!LoginUnuseHandle.handleUnLogin(BookMedicalPlanInfo.this, msg)) {
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															showShortToast(msg);
														}
													});
												}
											}
										});
							}

							@Override
							public void onButtonCancel() {
								dialog.dismiss();
							}
						});
					}else{
						showUnClickableProcessDialog(BookMedicalPlanInfo.this);
						mService.addAppointment(getCulledId(), getculledExcel(),dateReal, idCard,
								mobile, String.valueOf(mPackageId),
								name, String.valueOf(mRealPrice), isPregment, false, getAnswerId(mCanAddedItemList), getAddedId(),
								getAddedIdExcel(), isMarried, patientCard, famous,education,position,mIsTemp, needMail, mailAddress,
								new OnResultListener() {
									@Override
									public void onSuccess(Object obj) {
										closeProcessDialog();

										Map<String,Object> result = (Map<String, Object>) obj;

										Intent intent = new Intent(BookMedicalPlanInfo.this, AppointOrder.class);
										intent.putExtra("message", (String) result.get("message"));
										intent.putExtra("orderNumber", (String) result.get("orderNumber"));
										intent.putExtra("realCost", String.valueOf(result.get("realCost")));
										intent.putExtra("orderTime", String.valueOf(result.get("orderTime")));
										intent.putExtra("appointmentId", (Integer) result.get("appointmentId"));
										intent.putExtra("orderInfo", String.valueOf(result.get("orderInfo")));
										intent.putExtra("packageName", mPackageName +"("+mSex+")");
										intent.putExtra("addrId",mAddrId);
										startActivity(intent);
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												showShortToast("提交成功，请支付");
											}
										});
									}

									@Override
									public void onError(String msg) {
										closeProcessDialog();
										if(!LoginUnuseHandle.handleUnLogin(BookMedicalPlanInfo.this,msg)){
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													showShortToast(msg);
												}
											});
										}
									}
								});
					}
					
				}
			}
		});
	}

	//计算所有价格
	private void calcAllPrice() {
		// mDeletePrice is rebuilt here from the five exclusion lists and from mDeletedList, the
		// removable items the user unchecked.
		mDeletePrice = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
		// Items are keyed by idExamFeeItem, so an item excluded for more than one reason is
		// subtracted only once; for example an item priced 50 in both mList and mAgeDeleteList
		// reduces the price by 50, not 100.
		HashMap<String,MAppointentDetailItem> hashMap = new HashMap<String,MAppointentDetailItem>();
		for(MAppointentDetailItem i:mList){
			hashMap.put(i.idExamFeeItem,i);
		}
		for(MAppointentDetailItem i:mMarriedDeleteList){
			hashMap.put(i.idExamFeeItem,i);
		}
		for(MAppointentDetailItem i:mNoNumberDeleteList){
			hashMap.put(i.idExamFeeItem,i);
		}
		for(MAppointentDetailItem i:mHealthRiskCheckDeleteList){
			hashMap.put(i.idExamFeeItem,i);
		}
		for(MAppointentDetailItem i:mAgeDeleteList){
			hashMap.put(i.idExamFeeItem,i);
		}
		for(MAppointentDetailItem i:mDeletedList){
			hashMap.put(i.idExamFeeItem,i);
		}
		Iterator<Map.Entry<String, MAppointentDetailItem>> it = hashMap.entrySet().iterator(); 
		while (it.hasNext()) {  
		    Map.Entry<String, MAppointentDetailItem> entry =  it.next();  
		    // Each price is a string parsed with Double.valueOf, so a non-numeric price throws
		    // NumberFormatException.
		    mDeletePrice = ArithmeticUtil.add(mDeletePrice, Double.valueOf(entry.getValue().price));
		}
		// The VIP tier is chosen from the price after exclusions but before any surcharge; for
		// example 3200 total minus 300 excluded gives 2900, the 200 tier, and with VIP chosen the
		// final price is 3100.
		modifyVipPrice(ArithmeticUtil.sub(mTotalPrice, mDeletePrice));
		mRealPrice = ArithmeticUtil.add(mAddPrice, ArithmeticUtil.sub(mTotalPrice, mDeletePrice));
		
		mRealPrice = new BigDecimal(mRealPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() ;
		setTotalPrice();
		mTvRealPrice.setText("￥"+String.valueOf(mRealPrice));
		setDeleteLine();
	}
	
	/**
	 * Hides all three separators, then shows each one only where the sections on both sides have
	 * rows, and hides the deleted block's line when all four sections are empty.
	 */
	private void setDeleteLine(){
		mVLine1.setVisibility(View.GONE);
		mVLine2.setVisibility(View.GONE);
		mVLine3.setVisibility(View.GONE);
		if(mNoNumberDeleteList.isEmpty() && mMarriedList.isEmpty() && mList.isEmpty() && mAgeDeleteList.isEmpty()){
			mVLineDelete.setVisibility(View.GONE);		
		}else{
			mVLineDelete.setVisibility(View.VISIBLE);
			if(!mMarriedList.isEmpty() && !mNoNumberDeleteList.isEmpty()){
				mVLine1.setVisibility(View.VISIBLE);
			}
			if(!mList.isEmpty() && (!mNoNumberDeleteList.isEmpty() || !mMarriedList.isEmpty()) ){
				mVLine2.setVisibility(View.VISIBLE);
			}
			if(!mAgeDeleteList.isEmpty() && (!mNoNumberDeleteList.isEmpty() || !mMarriedList.isEmpty() || !mList.isEmpty()) ){
				mVLine3.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Tiers: above 0 and below 3000 gives 200, from 3000 up to but not including 4000 gives 300,
	 * and any other value, including 0 or less, gives 400; each tier also sets the two ids sent by
	 * getAddedId and getAddedIdExcel.
	 */
	private void modifyVipPrice(double totalPrice){
		if(totalPrice<3000.0&&totalPrice>0) {
			//vip固定为200元
			mVipPrice = 200.0;
			mVipBasExamFeeltemld = "613";
			mVipIdExamFeeltem = "540";
		}else if(totalPrice>=3000.0&&totalPrice<4000.0){
			mVipPrice = 300.0;
			mVipBasExamFeeltemld = "2056";
			mVipIdExamFeeltem = "541";
		}else{
			mVipPrice = 400.0;
			mVipBasExamFeeltemld = "2057";
			mVipIdExamFeeltem = "314";
		}
		if(needVip)
			mAddPrice = mVipPrice;
		else
			mAddPrice = 0;
	}	
	
	/** 
	 * 验证身份证
	 * @param idno
	 */
	public boolean validateIdno(String idno) {
		   // A new IdcardValidator is made on each call and checks 15- and 18-digit forms through
		   // isValidatedAllIdcard.
		   IdcardValidator idcardValidator = new IdcardValidator();
		   return idcardValidator.isValidatedAllIdcard(idno);
	}
	
	/**
	 * Callers must pass an ID already accepted by validateIdno, since the digit at index 16 is
	 * parsed as an integer.
	 */
	public boolean validateIdnoSex(String idno){
		String sex = "";
		// The parity of the 17th character gives the sex: odd is "男", even is "女". A 15-digit ID
		// is first widened to the 18-digit layout, and mSex must be non-null.
		int sexNo = Integer.parseInt(IdcardValidator.toLongIdLayout(idno).substring(16, 17));
		if(sexNo%2==1){  
			sex = "男";  
        }else{  
        	sex = "女";  
        } 
		// The result compares with mSex as it stands now, which onActivityResult may have replaced
		// with the imported examinee's sex.
		if(mSex.equals(sex)){
			return true;
		}else{
			return false;
		}
		
	}

	/**
	 * Joins the basExamFeeItemId of every excluded item with commas, trailing comma removed; no
	 * exclusions gives "". The list order matches getculledExcel, so the two strings line up entry
	 * for entry.
	 */
	private String getCulledId() {
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < mList.size(); i++){
			sb.append(mList.get(i).basExamFeeItemId + ",");
		}
		
		for(MAppointentDetailItem item : mDeletedList){
			sb.append(item.basExamFeeItemId + ",");
		}
		
		for(MAppointentDetailItem item : mMarriedDeleteList){
			sb.append(item.basExamFeeItemId + ",");
		}
		
		for(MAppointentDetailItem item : mNoNumberDeleteList){
			sb.append(item.basExamFeeItemId + ",");
		}

		for(MAppointentDetailItem item : mHealthRiskCheckDeleteList){
			sb.append(item.basExamFeeItemId + ",");
		}

		for(MAppointentDetailItem item : mAgeDeleteList){
			sb.append(item.basExamFeeItemId + ",");
		}
		
		if(sb.length() >= 1 && sb.charAt(sb.length()-1) == ','){
			sb.deleteCharAt(sb.length()-1);
		}
		return sb.toString();
	}

	private void checkOldThanSeventy() {
		// With no ID, no exam date or an invalid ID, the age-based items are taken back out of the
		// delete list and the tip hidden before the price is rebuilt.
		if(mIdCard==null||"".equals(mIdCard)||mFullTime==null){
			deleteList(mHealthRiskCheckList, mHealthRiskCheckDeleteList);
			mTvhealthCheck.setVisibility(View.GONE);
			mHealthCheckAdapter.notifyDataSetChanged();
			calcAllPrice();
			return;
		}

		if(!validateIdno(mIdCard)){
			deleteList(mHealthRiskCheckList, mHealthRiskCheckDeleteList);
			mTvhealthCheck.setVisibility(View.GONE);
			mHealthCheckAdapter.notifyDataSetChanged();
			calcAllPrice();
			return;
		}

		// 年满70 显示更多健康项目检查提示
		if(getMedicalAgeFromIdCard(mIdCard, mFullTime) >= 70) {
			addList(mHealthRiskCheckList, mHealthRiskCheckDeleteList);
			mTvhealthCheck.setVisibility(View.VISIBLE);
		}else{
			deleteList(mHealthRiskCheckList, mHealthRiskCheckDeleteList);
			mTvhealthCheck.setVisibility(View.GONE);
		}

		mHealthCheckAdapter.notifyDataSetChanged();
		calcAllPrice();
	}

	/**
	 * 检查年龄范围
	 */
	private void checkAgeRange(){
		// Rebuilds mAgeDeleteList from scratch on each call, so an earlier result never lingers
		// after the ID changes.
		if(mIdCard==null||"".equals(mIdCard)||mFullTime==null){
			mAgeDeleteList.clear();
			mTvTipAge.setVisibility(View.GONE);
			mAgeAdapter.notifyDataSetChanged();
			calcAllPrice();
			return;
		}

		if(!validateIdno(mIdCard)){
			mAgeDeleteList.clear();
			mTvTipAge.setVisibility(View.GONE);
			mAgeAdapter.notifyDataSetChanged();
			calcAllPrice();
			return;
		}

		Integer age = getMedicalAgeFromIdCard(mIdCard, mFullTime);
		mAgeDeleteList.clear();
		boolean hasAddToDelete = false;//防止重复添加
		// Both bounds are inclusive: with ageLower 40 and ageUpper 60, ages 35 and 61 exclude the
		// item while 40 and 60 keep it.
		for (int i = 0; i < mAgeRangeList.size(); i++) {
			hasAddToDelete = false;
			MAppointentDetailItem t = mAgeRangeList.get(i);
			if(t.ageLower!=null&&t.ageLower>age){
				mAgeDeleteList.add(t);
				hasAddToDelete = true;
			}

			if(t.ageUpper!=null&&t.ageUpper<age) {
				if (!hasAddToDelete) {
					mAgeDeleteList.add(t);
				}
			}
		}

		if(mAgeDeleteList.isEmpty()){
			mTvTipAge.setVisibility(View.GONE);
		}else{
			mTvTipAge.setVisibility(View.VISIBLE);
		}

		mAgeAdapter.notifyDataSetChanged();
		calcAllPrice();
	}
	
	/**
	 * Birth date comes from characters 6–13 of the 18-digit layout and is compared with the
	 * yyyy-MM-dd date, subtracting a year when that date falls before the birthday in its year.
	 */
	public Integer getMedicalAgeFromIdCard(String idcard, String date) {
		Integer iAge = 0;
		idcard = IdcardValidator.toLongIdLayout(idcard);
		Integer iYear = Integer.parseInt(idcard.substring(6, 10));
		Integer iMonth = Integer.parseInt(idcard.substring(10, 12));
		Integer iDay = Integer.parseInt(idcard.substring(12, 14));
		
		String[] dates = date.split("-");
		// A date without three dash-separated parts gives 18.
		if(dates.length < 3){
			return 18;
		}
		
		Integer year = Integer.valueOf(dates[0]);
		Integer month = Integer.valueOf(dates[1]);
		Integer day = Integer.valueOf(dates[2]);
		
		Integer yearMinus = year - iYear;
		Integer monthMinus = month - iMonth;
		Integer dayMinus = day - iDay;
		
		// Same year gives 0; otherwise, for a birth date 1950-05-20 and exam date 2020-05-10,
		// yearMinus 70, monthMinus 0 and dayMinus -10 give 69.
		if(yearMinus == 0){
			iAge = 0;
		}else{
			//年龄计算:按相差天数算
			if (monthMinus < 0) {
				yearMinus = yearMinus -1;
			}
			
			if(monthMinus ==0 && dayMinus < 0){
				yearMinus = yearMinus -1;
			}
		}
		iAge = yearMinus;
		return iAge;
	}

	/**
	 * 剔除项 款项id,逗号隔开
	 */
	private String getculledExcel() {
		
		// Same as getCulledId but joins idExamFeeItem, in the same list order so each entry pairs
		// with the matching base id.
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < mList.size(); i++){
			sb.append(mList.get(i).idExamFeeItem + ",");
		}
		
		for(MAppointentDetailItem item : mDeletedList){
			sb.append(item.idExamFeeItem + ",");
		}
		
		for(MAppointentDetailItem item : mMarriedDeleteList){
			sb.append(item.idExamFeeItem + ",");
		}
		
		for(MAppointentDetailItem item : mNoNumberDeleteList){
			sb.append(item.idExamFeeItem + ",");
		}

		for(MAppointentDetailItem item : mHealthRiskCheckDeleteList){
			sb.append(item.idExamFeeItem + ",");
		}

		for(MAppointentDetailItem item : mAgeDeleteList){
			sb.append(item.idExamFeeItem + ",");
		}
		
		if(sb.length() >= 1 && sb.charAt(sb.length()-1) == ','){
			sb.deleteCharAt(sb.length()-1);
		}
		return sb.toString();
	}
	
	/** 
	 * 选中项的baseId,逗号隔开
	 */
	private String getAnswerId(List<MAppointentDetailItem> list) {
		// Returns the baseId values of selected items only, joined with commas; a null list or no
		// selection gives "".
		StringBuffer sb = new StringBuffer();
		
		if (list == null) {
			return "";
		}
		for(int i = 0;i<list.size();i++){
			MAppointentDetailItem item = list.get(i);
			if(item.isSelection){
				sb.append(item.baseId + ",");
			}
		}
		if(sb.length() >= 1 && sb.charAt(sb.length()-1) == ','){
			sb.deleteCharAt(sb.length()-1);
		}
		
		return sb.toString();
	}
	
	/**
	 * 增加项id
	 */
	private String getAddedId() {
		// Returns the base id chosen by the last modifyVipPrice call when VIP is on, else "".
		if(needVip){
			return mVipBasExamFeeltemld;
		}else{
			return "";
		}
	}
	
	/** 
	 * 增加项款项id
	 */
	private String getAddedIdExcel() {
		// Returns the fee item id chosen by the last modifyVipPrice call when VIP is on, else "".
		if(needVip){
			return mVipIdExamFeeltem;
		}else{
			return "";
		}
	}

	/** 
	 * 验证表单合法性
	 */
	private boolean isValidate(String name, String idCard, String date,
			String mobile,String patientCard,String nationality,String education,String position) {
		// Checks run in order and stop at the first failure; the format check must come before the
		// sex check, which parses digits of the ID.
		if("".equals(name)) {
			showShortToast("体检者姓名不能为空");
			return false;
		}else if("".equals(idCard)) {
			showShortToast("身份证号不能为空");
			return false;
		} else if(!validateIdno(idCard)) {
			showShortToast("身份证格式不正确");
			return false;
		} else if(!validateIdnoSex(idCard)) {
			showShortToast("身份证性别与套餐性别不匹配");
			return false;
		}else if("".equals(date)) {
			showShortToast("体检日期不能为空");
			return false;
		} else if("".equals(mobile)) {
			showShortToast("手机号码不能为空");
			return false;
		} else if(isNeedPatientCard==1&&"".equals(patientCard)) {
			showShortToast("请准确输入就诊卡号");
			return false;
		}else if("".equals(nationality)) {
			showShortToast("民族不能为空");
			return false;
		}else if("".equals(education)) {
			showShortToast("文化程度不能为空");
			return false;
		}else if("".equals(position)) {
			showShortToast("职业不能为空");
			return false;
		}

		// Adulthood is judged against today's date, unlike the exam-date age used for item
		// exclusions.
		if(getPersonAgeFromIdCard(idCard) < 18) {
			showShortToast("体检者须年满18岁！");
			return false;
		}

		return true;
	}

	/**
	 * Same birthday rule as getMedicalAgeFromIdCard, against today's date; Calendar.MONTH is
	 * zero-based, hence the +1.
	 */
	public Integer getPersonAgeFromIdCard(String idcard) {
		Integer iAge = 0;
		idcard = IdcardValidator.toLongIdLayout(idcard);
		Integer iYear = Integer.parseInt(idcard.substring(6, 10));
		Integer iMonth = Integer.parseInt(idcard.substring(10, 12));
		Integer iDay = Integer.parseInt(idcard.substring(12, 14));

		Calendar calendar = Calendar.getInstance();
		Integer year = calendar.get(Calendar.YEAR);
		Integer month = calendar.get(Calendar.MONTH)+1;
		Integer day = calendar.get(Calendar.DAY_OF_MONTH);

		Integer yearMinus = year - iYear;
		Integer monthMinus = month - iMonth;
		Integer dayMinus = day - iDay;

		if(yearMinus == 0){
			iAge = 0;
		}else{
			//年龄计算:按相差天数算
			if (monthMinus < 0) {
				yearMinus = yearMinus -1;
			}

			if(monthMinus ==0 && dayMinus < 0){
				yearMinus = yearMinus -1;
			}
		}
		iAge = yearMinus;
		return iAge;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Filling the fields triggers the ID text watcher, so the age-based exclusions and price
		// update follow.
		if(resultCode == 1 && data != null) {
			mTvName.setText(data.getStringExtra("realname"));
			mTvIdcard.setText(data.getStringExtra("idCard"));
			mTvMobile.setText(data.getStringExtra("mobile"));
			mTvFamous.setText(data.getStringExtra("nation"));
			mTvEducation.setText(data.getStringExtra("education"));
			mTvPosition.setText(data.getStringExtra("profession"));
			mSex = data.getStringExtra("sex");

			String maritalStatus = data.getStringExtra("married"); //婚姻状况
			String parity = data.getStringExtra("pregmency"); // 孕龄
			// The flag is set directly as well as through the radio button, since the group's
			// listener fires only when the checked button actually changes.
			if ("1".equals(maritalStatus)) { // 已婚
				isMarried = true;
				mRbMarried.setChecked(true);
			} else {
				isMarried = false;
				mRbNoMarried.setChecked(true);
			}

			if ("1".equals(parity)) {// 是孕龄
				isPregment = true;
				mRbPregnancy.setChecked(true);
			} else {
				isPregment = false;
				mRbNoPregnancy.setChecked(true);
			}
		}
	}
	
	/**
	 * 处理可剔除项的添加减少
	 * @param list 
	 */
	private void canDeleteAddList(List<MAppointentDetailItem> list) {
		// Matches items by itemName and adjusts mDeletePrice by each change: an unchecked item not
		// yet excluded is added, and a checked one found in mDeletedList is removed.
		for (int i = 0; i < list.size(); i++) {
			MAppointentDetailItem t = list.get(i);
			//未选中，则添加至 剔除项列表。
			if(!t.isSelection){
				//如果已经在剔除列表里面，则不添加。
				if(!isExistInMList(t, mDeletedList)){
					mDeletedList.add(t);
					mDeletePrice = ArithmeticUtil.add(mDeletePrice, Double.valueOf(t.price));
					mSpecialDeletePrice = ArithmeticUtil.add(mSpecialDeletePrice, Double.valueOf(t.price));
				}
			//选中的而且在剔除列表中
			}else{
				//如果已经在剔除列表里面，则删除，然后去掉
				for(int j = 0;j<mDeletedList.size();j++){
					if(mDeletedList.get(j).itemName.equals(t.itemName)){
						mDeletedList.remove(j);
						mDeletePrice = ArithmeticUtil.sub(mDeletePrice, Double.valueOf(t.price));
						mSpecialDeletePrice = ArithmeticUtil.sub(mSpecialDeletePrice, Double.valueOf(t.price));
					}
				}
				
				
			}
		}
	}
	
	/**
	 * 添加列表
	 * @param source
	 * @param target 
	 */
	private void addList(List<MAppointentDetailItem> source, List<MAppointentDetailItem> target) {
		// Appends each source item whose itemName is not yet in target, so calling it again adds
		// nothing twice.
		for(int i = 0; i < source.size(); i++){
			MAppointentDetailItem t = source.get(i);
			if(!isExistInMList(t, target)){
				target.add(t);
			}
		}
	}
	
	/**
	 * 判断t 是否存在与列表中。
	 * @param t
	 * @param target
	 * @return 存在返回true，不存在返回false。
	 */
	private boolean isExistInMList(MAppointentDetailItem t, List<MAppointentDetailItem> target) {
		// Compares by itemName, not by object identity, so two distinct items with the same name
		// count as the same.
		boolean isExsit = false;
		for(int i=0;i<target.size();i++){
			if(target.get(i).itemName.equals(t.itemName)){
				isExsit = true;
				break;
			}
		}
		return isExsit;
	}
	
	/**
	 * 从target中删除与source同名的项
	 * @param source
	 * @param target
	 */
	private void deleteList(final List<MAppointentDetailItem> source, final List<MAppointentDetailItem> target) {
		// Matches on itemName, so every target entry sharing a name with a source item is a
		// removal candidate.
		for (int i = 0; i < source.size(); i++) {
			MAppointentDetailItem t = source.get(i);
			for (int j = 0; j < target.size(); j++) {
				if (target.get(j).itemName.equals(t.itemName)) {
					target.remove(j);
				}
			}
		}
	}
	
	/**
	 * Pairs with registerReceiver in initView.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	/**
	 * 弹出选择列表，选中结果显示到tvId对应的控件
	 * @param companyList
	 * @param tvId
	 */
	private void showPop(String[] companyList, int tvId) {
		// All three pickers are anchored to mLlFamous; the picked string is written into the
		// TextView whose id is tvId.
		Filter filter = new Filter(this);
		filter.initSimpleString(mLlFamous,companyList,new Filter.OnResultBackListener() {

			@Override
			public void onBack(Object backResult) {
				((TextView)findViewById(tvId)).setText((String)backResult);
			}

			@Override
			public void onBack(MDisease disease, MDepartment department, MDepartmentSub departmentSub) {}

			@Override
			public void onPictypeBack(MSimpleModel model) {}
		});
	}

	/**
	 * Uses a new AppointmentService per call and keeps the loading dialog up until the reply; the
	 * result must be a String[].
	 */
	private void getNationly() {
		final AppointmentService service = new AppointmentService();
		showUnClickableProcessDialog(BookMedicalPlanInfo.this);
		service.getNationList(new OnResultListener() {
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				String[] nationList = (String[]) obj;

				showPop(nationList, R.id.tv_famous);
			}

			@Override
			public void onError(String msg) {
				closeProcessDialog();
				showShortToast(msg);
			}
		});
	}

	/**
	 * Same flow as getNationly, filling the education field from the server's list.
	 */
	private void getEducation() {
		final AppointmentService service = new AppointmentService();
		showUnClickableProcessDialog(BookMedicalPlanInfo.this);
		service.getEducationList(new OnResultListener() {
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				String[] eduList = (String[]) obj;

				showPop(eduList, R.id.tv_education);
			}

			@Override
			public void onError(String msg) {
				closeProcessDialog();
				showShortToast(msg);
			}
		});
	}


	/**
	 * Same flow as getNationly, filling the occupation field from the server's list.
	 */
	private void getProfessionList() {
		final AppointmentService service = new AppointmentService();
		showUnClickableProcessDialog(BookMedicalPlanInfo.this);
		service.getProfessionList(new OnResultListener() {
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				String[] proList = (String[]) obj;

				showPop(proList, R.id.tv_position);
			}

			@Override
			public void onError(String msg) {
				closeProcessDialog();
				showShortToast(msg);
			}
		});
	}
}
