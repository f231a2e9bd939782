/*
 * Collects a person's details for booking a medical plan and checks them before submit. Extras
 * from the starting Intent supply the centre id, sex, level and selected items. Tapping a row
 * opens a pick list built from an Enums type, and the chosen description is written into that
 * row's TextView. The date row fetches bookable dates once through DhApiService, caches them, and
 * opens DatePickerActivity with request code 1001. Submit runs isValidate, then setSelectedCode
 * maps each description back to its enum code and shows the codes in a toast.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.common.enums.Enums;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.IdcardValidator;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.model.SubItem;
import com.ixtalix.huaxi.model.resultModel.ExamAvailDateItem;
import com.ixtalix.huaxi.model.resultModel.ExamDateList;
import com.ixtalix.huaxi.service.DhApiService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * 登记预约人信息
 */
public class BookMedicalPlanInfoDH extends BaseActivity {
    private DhApiService mApiService;
    private LinearLayout mLlNation, mLlMarried, mLlSpecial, mLlEducation, mLlPosition, mLlDate, mLlVip;
    private TextView mTvName, mTvIdcard, mTvMobile, mTvNation, mTvEducation, mTvPosition, mTvMarried, mTvSpecial, mTvDate;
    private Button mBtnSubmit;
    /**
     * Sex as a description, compared with "男" or "女" in validateIdnoSex and mapped to a code
     * through Enums.Sex.getByDesc.
     */
    private String mSex;
    private String mIdCard;
    private int mLocID;
    private String mLevelId;
    private double mTotalPrice;
    private List<SubItem> selectedItems = new ArrayList<>();
    /**
     * Each code stays empty until setSelectedCode finds an enum whose description matches the row
     * text, and keeps its last value otherwise.
     */
    private String selectedNationCode = "";
    private String selectedEducationCode = "";
    private String selectedProfessionCode = "";
    private String selectedMaritalStatusCode = "";
    private String selectedTSQKCode = "";

    /**
     * Cache of bookable dates: filled by loadExamDateFromNetwork and read by openDatePicker. While
     * it is empty, each tap on the date row triggers a new request.
     */
    private List<ExamAvailDateItem> examAvailDateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthy_plan_appoint_info_dh);
        super.onCreate(savedInstanceState);
        // initView must run before initEvents, because the listeners are attached to the views
        // that initView looks up.
        initView();
        onCreateTitleBar();
        initEvents();
    }

    @Override
    protected void initView() {
        mApiService = new DhApiService();
        mTvName = findViewById(R.id.tv_name);
        mTvIdcard = findViewById(R.id.tv_id_card);
        mTvMobile = findViewById(R.id.tv_mobile);
        mLlNation = findViewById(R.id.ll_nation);
        mLlMarried = findViewById(R.id.ll_married);
        mLlSpecial = findViewById(R.id.ll_special);
        mLlEducation = findViewById(R.id.ll_education);
        mLlPosition = findViewById(R.id.ll_position);
        mLlDate = findViewById(R.id.ll_date);
        mTvNation = findViewById(R.id.tv_nation);
        mTvEducation = findViewById(R.id.tv_education);
        mTvPosition = findViewById(R.id.tv_position);
        mTvMarried = findViewById(R.id.tv_married);
        mTvSpecial = findViewById(R.id.tv_special);
        mTvDate = findViewById(R.id.tv_date);
        mLlVip = findViewById(R.id.ll_vip);

        Intent intent = getIntent();
        // 292 is the centre id used when the Intent carries no "locID" extra.
        mLocID = getIntent().getIntExtra("locID", 292);
        mTotalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        selectedItems = (List<SubItem>) intent.getSerializableExtra("selectedItems");
        this.mSex = intent.getStringExtra("sex");
        mLevelId = getIntent().getStringExtra("levelId");
        mBtnSubmit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar mTopBar = findViewById(R.id.titlebar);
        mTopBar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void leftButtonOnClick() {
                finish();
            }

            @Override
            public void rightButtonOnClick() {

            }
        });
    }

    @Override
    protected void initEvents() {
        mTvIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mIdCard equal to the trimmed ID text after every edit.
                mIdCard = mTvIdcard.getText().toString().trim();
            }
        });

        mLlNation.setOnClickListener((View.OnClickListener) view -> {
            getNationly();
        });
        mLlMarried.setOnClickListener((View.OnClickListener) view -> {
            getMaritalStatus();
        });
        mLlSpecial.setOnClickListener((View.OnClickListener) view -> {
            getSpecial();
        });
        mLlEducation.setOnClickListener((View.OnClickListener) view -> {
            getEducation();
        });
        mLlPosition.setOnClickListener((View.OnClickListener) view -> {
            getProfessionList();
        });
        //日期选择
        mLlDate.setOnClickListener((View.OnClickListener) view -> {
            attemptOpenDatePicker();
        });
        mBtnSubmit.setOnClickListener((View.OnClickListener) view -> {
            if (isValidate()) {
                // Runs only after every field has passed, so each description being mapped is
                // non-empty.
                setSelectedCode();
                Toast.makeText(BookMedicalPlanInfoDH.this, "民族：" + selectedNationCode + "|教育：" + selectedEducationCode + "|职业：" + selectedProfessionCode + "|婚姻：" + selectedMaritalStatusCode + "|特殊：" + selectedTSQKCode, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 尝试打开日期选择器：
     * 1. 如果列表已加载，直接打开
     * 2. 列表未加载，先请求接口
     */
    private void attemptOpenDatePicker() {
        // A non-empty cache opens the picker at once with no request. An empty one, whether never
        // loaded or loaded with no bookable dates, asks the network again.
        if (examAvailDateList == null || examAvailDateList.isEmpty()) {
            loadExamDateFromNetwork();
        } else {
            openDatePicker();
        }

    }

    /**
     * 发起请求加载可选体检日期
     */
    private void loadExamDateFromNetwork() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date currentDate = new Date();
        String startExamDate = sdf.format(currentDate);  // 当前日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        // The search window runs from today to the same day one year later, both formatted as
        // yyyy-MM-dd.
        calendar.add(Calendar.YEAR, 1);  // 年份+1
        String endExamDate = sdf.format(calendar.getTime());  // 当前日期+1年

        Enums.Sex sexObj = Enums.Sex.getByDesc(mSex);
        // Turns the sex description into the code the request expects.
        String sex = sexObj.getCode();

        // 构建请求体
        JSONObject request = new JSONObject();
        request.put("LocID", mLocID);        // 体检中心ID
        request.put("StartExamDate", startExamDate);  // 开始体检日期（YYYY-MM-DD）
        request.put("EndExamDate", endExamDate);    // 结束体检日期（YYYY-MM-DD）
        request.put("Sex", sex);               // 性别
        request.put("PMType", "I");              // 体检类型
        request.put("LevelId", mLevelId);

        // 总检项列表（SelfItemList）
        JSONArray selfItemList = new JSONArray();
        // Each selected item is sent with a fixed quantity of 1 and wrapped as {"SelfItem":
        // {...}}, so the array reads [{"SelfItem":{"ArcimDr":…,"Qty":1}}, …].
        for (SubItem item : selectedItems) {
            JSONObject selfItem = new JSONObject();
            selfItem.put("ArcimDr", item.getArcimDr());
            selfItem.put("Qty", 1);

            JSONObject itemWrapper = new JSONObject();
            itemWrapper.put("SelfItem", selfItem);
            selfItemList.add(itemWrapper);
        }
        request.put("SelfItemList", selfItemList);

        // 包裹Request字段
        JSONObject requestBody = new JSONObject();
        // The whole payload sits under a top-level "Request" key.
        requestBody.put("Request", request);
        String requestJson = requestBody.toJSONString();

        // 调用接口
        BookMedicalPlanInfoDH.this.showUnClickableProcessDialog(this);
        mApiService.apiForward("HM2001", requestJson, new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                closeProcessDialog();
                JSONObject res = (JSONObject) result;
                String resultData = res.toJSONString();
                // The result is serialized back to JSON and parsed into ExamDateList, so fastjson
                // maps the response fields onto the model.
                ExamDateList data = JSON.parseObject(resultData, ExamDateList.class);
                if (data != null && data.getExamAvailDate() != null) {
                    // Keeps only entries whose status is exactly "可预约". If the response has no
                    // list, the earlier cache is left as it was.
                    examAvailDateList = data.getExamAvailDate().stream()
                            .filter(item -> "可预约".equals(item.getStatus()))
                            .collect(Collectors.toList());
                }
                // Opens even when nothing passed the filter, in which case the picker gets an
                // empty JSON array.
                openDatePicker(); // 加载成功后打开选择器
            }

            @Override
            public void onError(String error) {
                closeProcessDialog();
                Toast.makeText(BookMedicalPlanInfoDH.this, "加载日期失败: " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 打开日期选择Activity并传递数据
     */
    private void openDatePicker() {
        // The list is passed to DatePickerActivity as a JSON string under "dataListJson". The
        // chosen date comes back through onActivityResult under request code 1001.
        String jsonList = JSON.toJSONString(examAvailDateList);
        Intent intent = new Intent(this, DatePickerActivity.class);
        intent.putExtra("dataListJson", jsonList);
        startActivityForResult(intent, 1001);
    }

    /**
     * Maps the descriptions shown in the five pick-list rows back to codes through each enum's
     * getByDesc. Rows that are empty, or that match no description, leave their code field
     * unchanged.
     */
    private void setSelectedCode() {
        String nationDesc = mTvNation.getText().toString().trim();
        if (!nationDesc.isEmpty()) {
            Enums.Nation nation = Enums.Nation.getByDesc(nationDesc);
            if (nation != null) {
                selectedNationCode = nation.getCode();
            }
        }

        // 教育程度
        String educationDesc = mTvEducation.getText().toString().trim();
        if (!educationDesc.isEmpty()) {
            Enums.Education education = Enums.Education.getByDesc(educationDesc);
            if (education != null) {
                selectedEducationCode = education.getCode();
            }
        }

        // 职业类型
        String professionDesc = mTvPosition.getText().toString().trim();
        if (!professionDesc.isEmpty()) {
            Enums.Career career = Enums.Career.getByDesc(professionDesc);
            if (career != null) {
                selectedProfessionCode = career.getCode();
            }
        }

        // 婚姻状况
        String maritalStatusDesc = mTvMarried.getText().toString().trim();
        if (!maritalStatusDesc.isEmpty()) {
            Enums.MaritalStatus maritalStatus = Enums.MaritalStatus.getByDesc(maritalStatusDesc);
            if (maritalStatus != null) {
                selectedMaritalStatusCode = maritalStatus.getCode();
            }
        }

        // 特殊情况
        String tsqkDesc = mTvSpecial.getText().toString().trim();
        if (!tsqkDesc.isEmpty()) {
            Enums.TSQK tsqk = Enums.TSQK.getByDesc(tsqkDesc);
            if (tsqk != null) {
                selectedTSQKCode = tsqk.getCode();
            }
        }
    }

    public boolean validateIdno(String idcard) {
        IdcardValidator mIdcardValidator = new IdcardValidator();
        return mIdcardValidator.isValidatedAllIdcard(idcard);
    }

    /**
     * Reads the 17th character of the ID number (the 15th for an old-style 15-digit number), the
     * sequence digit, and treats odd as "男" and even as "女", as the resident ID standard does.
     * The result must equal mSex exactly. The caller must pass a 15-digit number or at least 17
     * characters with a digit at index 16; isValidate only calls this after validateIdno has
     * accepted the number.
     */
    public boolean validateIdnoSex(String idcard) {
        int sexPos = idcard.length() == 15 ? 14 : 16;
        int lastCode = Integer.parseInt(idcard.substring(sexPos, sexPos + 1));
        String cardSex = lastCode % 2 == 1 ? "男" : "女";
        return mSex.equals(cardSex);
    }

    //表单验证
    private boolean isValidate() {
        // Checks run in order and stop at the first failure, so only one toast is shown per tap.
        String name = mTvName.getText().toString().trim();
        String idno = mTvIdcard.getText().toString().trim();
        String nation = mTvNation.getText().toString().trim();
        String married = mTvMarried.getText().toString().trim();
        String education = mTvEducation.getText().toString();
        String position = mTvPosition.getText().toString();
        String date = mTvDate.getText().toString();
        String mobile = mTvMobile.getText().toString().trim();
        String special = mTvSpecial.getText().toString().trim();

        if (name.isEmpty()) {
            showShortToast("体检者姓名不能为空");
            return false;
        }
        if (idno.isEmpty()) {
            showShortToast("身份证号不能为空");
            return false;
        } else if (!validateIdno(idno)) {
            showShortToast("身份证格式不正确");
            return false;
        } else if (!validateIdnoSex(idno)) {
            showShortToast("身份证性别与套餐性别不匹配");
            return false;
        }
        if (nation.isEmpty()) {
            showShortToast("民族不能为空");
            return false;
        }
        if (married.isEmpty()) {
            showShortToast("婚姻状态不能为空");
            return false;
        }
        if (education.isEmpty()) {
            showShortToast("文化程度不能为空");
            return false;
        }
        if (position.isEmpty()) {
            showShortToast("职业类型不能为空");
            return false;
        }
        // mTvDate is filled only by onActivityResult, so this fails until a date has been picked.
        if (date.isEmpty()) {
            showShortToast("体检日期不能为空");
            return false;
        }
        if (mobile.isEmpty()) {
            showShortToast("手机号码不能为空");
            return false;
        }
        if (special.isEmpty()) {
            showShortToast("特殊情况不能为空");
            return false;
        }
        return true;
    }

    public Integer getPersonAgeFromIdCard(String idCard) {
        // The number goes through IdcardValidator.toLongIdLayout, and the birth date is then read
        // as yyyyMMdd from positions 6 to 13.
        idCard = IdcardValidator.toLongIdLayout(idCard);
        Integer idCardYear = Integer.parseInt(idCard.substring(6, 10));
        Integer idCardMonth = Integer.parseInt(idCard.substring(10, 12));
        Integer idCardDate = Integer.parseInt(idCard.substring(12, 14));
        Calendar date = Calendar.getInstance();
        Integer nowYear = date.get(Calendar.YEAR);
        Integer nowMonth = date.get(Calendar.MONTH) + 1;
        Integer nowDate = date.get(Calendar.DATE);
        // Starts from the difference in years, then subtracts one if this year's birthday has not
        // yet come. For example, a 30-year difference with the same month, today's day 10 and
        // birth day 20 gives monCha 0 and dayCha −10, so the age is 29.
        Integer age = nowYear - idCardYear;
        Integer monCha = nowMonth - idCardMonth;
        Integer dayCha = nowDate - idCardDate;
        if (age == 0) {
            age = 0;
        } else {
            if (monCha < 0) {
                age = age - 1;
            }
            if (monCha == 0) {
                if (dayCha < 0) {
                    age = age - 1;
                }
            }
        }
        return age;
    }

    //显示弹框
    private void showPop(String[] arr, int viewId) {
        // The popup is anchored to mLlNation for every list, whichever row opened it.
        Filter filter = new Filter(BookMedicalPlanInfoDH.this);
        filter.initSimpleString(mLlNation, arr, new Filter.OnResultBackListener() {
            @Override
            public void onPictypeBack(MSimpleModel data) {

            }

            @Override
            public void onBack(MDisease mDisease, MDepartment mDepartment, MDepartmentSub mDepartmentSub) {

            }

            @Override
            public void onBack(Object selectedRoom) {
                // viewId decides which TextView receives the chosen string, so one popup serves
                // all five rows.
                TextView tvSelect = (TextView) findViewById(viewId);
                tvSelect.setText((String) selectedRoom);
            }
        });
    }

    /**
     * 民族
     */
    private void getNationly() {
        // Options are listed in enum declaration order, using the same descriptions that
        // setSelectedCode later looks up with getByDesc.
        Enums.Nation[] options = Enums.Nation.values();
        String[] displayArray = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            displayArray[i] = options[i].getDesc();
        }
        showPop(displayArray, R.id.tv_nation);
    }

    /**
     * 婚姻状态
     */
    private void getMaritalStatus() {
        Enums.MaritalStatus[] options = Enums.MaritalStatus.values();
        String[] displayArray = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            displayArray[i] = options[i].getDesc();
        }
        showPop(displayArray, R.id.tv_married);
    }

    /**
     * 特殊情况
     */
    private void getSpecial() {
        Enums.TSQK[] options = Enums.TSQK.values();
        String[] displayArray = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            displayArray[i] = options[i].getDesc();
        }
        showPop(displayArray, R.id.tv_special);
    }

    /**
     * 文化程度
     */
    private void getEducation() {
        Enums.Education[] options = Enums.Education.values();
        String[] displayArray = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            displayArray[i] = options[i].getDesc();
        }
        showPop(displayArray, R.id.tv_education);
    }

    /**
     * 职业类型
     */
    private void getProfessionList() {
        Enums.Career[] options = Enums.Career.values();
        String[] displayArray = new String[options.length];
        for (int i = 0; i < options.length; i++) {
            displayArray[i] = options[i].getDesc();
        }
        showPop(displayArray, R.id.tv_position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the date picker with data is used. A cancelled pick leaves
        // the previous date in place.
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            String selectedDate = data.getStringExtra("selected_date");
            mTvDate.setText(selectedDate);
        }
    }
}
