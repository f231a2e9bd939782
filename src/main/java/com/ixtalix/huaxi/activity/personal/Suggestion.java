/*
 * Collects a feedback submission about a physical exam and sends it to the server. On start it
 * loads a two-level list of feedback types from UserService into a panel with two linked lists;
 * confirming a sub-type stores its id and name and changes which inputs are shown. The hospital
 * row loads addresses from AppointmentService and the year row builds a year list on the device;
 * both open a Filter combo picker whose callback writes addr or year. The listeners write typeId,
 * type, addr and year, and isValidate and the submit handler read them.
 */
package com.ixtalix.huaxi.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.adapter.TypeAdapter;
import com.ixtalix.huaxi.adapter.TypeChildAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.IdcardValidator;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MFeedbackType;
import com.ixtalix.huaxi.model.MFeedbackTypeChild;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Suggestion extends BaseActivity {


    private UserService mService;
    private AppointmentService mServiceApp;
    private EditText mEtSuggestion;
    private Button btnCancel,btnOk,mBtnSubmit;
    private RelativeLayout mRlType,mRlHospital,mRlYear; //mRlType代表反馈类型范畴，mRlHospital代表医院选择地址范畴，mRlYear体检年度信息
    private LinearLayout mLlType, mLlName, mLlIdCard, mLlTips, mLlResponse;  //mLlName,mLlIdCard,mLlTips对应输入框姓名，身份证，提示信息
    //体检地址拨号弹出框布局mLlResponse
    private TextView mTvSuggestionType,mTvSuggestionHospital,mTvSuggestionYear,mTvResponse;  //对应面板反馈类型，体检地址，体检年度
    private RecyclerView mRvType,mRvTypeChild; //mRvType表示左侧大类，mRvTypeChild代表右侧小类
    private EditText mEtRealName, mEtIdcard; //mEtRealName姓名输入框，mEtIdcard身份证输入框
    /**
     * Zero means nothing is chosen yet, and isValidate rejects zero for both fields, so the
     * confirm button and the hospital picker must set them before a submit can pass.
     */
    private int typeId = 0,addr=0;  //typeId表示反馈类型范畴id，addr代表体检医院id
    private String type,year;  //type表示反馈类型范畴的名称，year代表体检年度信息
    /**
     * typeList is replaced as a whole when the types load; typeChildList is a flat join of every
     * parent's children in typeList order, so a child index maps back to its parent by adding up
     * child counts.
     */
    List<MFeedbackType> typeList = new ArrayList<>();
    List<MFeedbackTypeChild> typeChildList = new ArrayList<>();
    private TypeAdapter typeAdapter;
    private TypeChildAdapter typeChildAdapter;
    /**
     * Index into the flat typeChildList, set by tapping a child row; it stays 0 until a tap, so
     * confirming without a tap takes the first child.
     */
    private int childPosition = 0;
    private Filter filter,filter2,filter3;
    private String mPhone = "000-00000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        
        // initView has to run before initEvents because the listeners are attached to the views it
        // finds; initData runs last and starts the network load for the type lists.
        initView();
        onCreateTitleBar();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mService = new UserService();
        mServiceApp=new AppointmentService();
        mEtSuggestion=(EditText)findViewById(R.id.et_suggestion);
        mRlType=(RelativeLayout)findViewById(R.id.rl_type);  //检测反馈类型
        mRlHospital=(RelativeLayout)findViewById(R.id.rl_hospital); //体检地址
        mRlYear=(RelativeLayout)findViewById(R.id.rl_year); //年度
        mLlName = (LinearLayout) findViewById(R.id.ll_name); //反馈框的姓名部分
        mLlIdCard = (LinearLayout) findViewById(R.id.ll_idCard); //反馈框的身份证部分
        mLlTips = (LinearLayout) findViewById(R.id.ll_tips);//反馈框的帮助文本
        mLlResponse = (LinearLayout) findViewById(R.id.ll_response); //反馈框的拨打电话
        mTvResponse = (TextView) findViewById(R.id.tv_response); //反馈框的拨打电话内容
        mTvSuggestionType=(TextView)findViewById(R.id.tv_suggestion_type); //一级反馈类型范畴
        mTvSuggestionHospital=(TextView)findViewById(R.id.tv_suggestion_hospital); // 二级体检地址
        mTvSuggestionYear=(TextView)findViewById(R.id.tv_suggestion_year); //体检年度信息
        mBtnSubmit=(Button)findViewById(R.id.btn_submit); //提交意见
        mEtRealName = (EditText) findViewById(R.id.et_real_name);
        mEtIdcard = (EditText) findViewById(R.id.et_idcard);
        mLlType=(LinearLayout) findViewById(R.id.ll_type);
        mRvType=(RecyclerView)findViewById(R.id.rv_type);  //大类rv
        mRvTypeChild=(RecyclerView)findViewById(R.id.rv_typeChild);  //小类rv
        btnCancel=(Button)findViewById(R.id.btn_cancel);//面板二级分类取消按钮
        btnOk=(Button)findViewById(R.id.btn_ok); //确认按钮

    }
    private void initData() {
        getTypeData();

    }
    @Override
    protected void onCreateTitleBar() {
        TopBar mTopBar = (TopBar) findViewById(R.id.titlebar);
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
        btnCancel.setOnClickListener(new View.OnClickListener() { //面板类型取消按钮
            @Override
            public void onClick(View v) {
                mLlType.setVisibility(View.GONE);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {   //面板类型确定按钮
            @Override
            public void onClick(View v) {
                mLlType.setVisibility(View.GONE);
                // If the types failed to load or have not arrived yet, confirming only hides the
                // panel and leaves typeId unchanged.
                if (typeChildList.isEmpty()) return;
                mTvSuggestionType.setText(typeChildList.get(childPosition).getType());
                //存放TypeId id
                typeId=typeChildList.get(childPosition).getTypeId();
                type=typeChildList.get(childPosition).getType();
                // For type 9, carriage returns in the response text become newlines before it is
                // shown in the response box.
                if (typeId == 9) {
                    String responseStr = typeChildList.get(childPosition).getResponse();
                    responseStr = responseStr.replace("\r", "\n");
                    mTvResponse.setText(responseStr);
                } else if (typeId == 9) {
                    mTvResponse.setText(typeChildList.get(childPosition).getResponse());
                }
                // Switches the form layout for the type just confirmed, so the inputs that
                // validation will check match what is on screen.
                showDiffInputBox();

            }
        });

        mRlType.setOnClickListener(new View.OnClickListener() {  //面板分类
            @Override
            public void onClick(View v) {
                mLlType.setVisibility(View.VISIBLE);
            }
        });
        mRlHospital.setOnClickListener(new View.OnClickListener() {  //体检地址
            @Override
            public void onClick(View v) {
                getHospitalData();
            }
        });
        mRlYear.setOnClickListener(new View.OnClickListener() {  //年度
            @Override
            public void onClick(View v) {
                getYearData();
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName=mEtRealName.getText().toString().trim();
                String idCard=mEtIdcard.getText().toString().trim();
                if (isValidate("",realName,idCard)){  //对内容检查
                    // The listener is set before the request is sent, so it is in place when
                    // submitSuggestionNew reports back; on success the dialog closes, the screen
                    // finishes and a toast is posted with runOnUiThread.
                    mService.setResultListener(new OnResultListener() {
                        @Override
                        public void onSuccess(Object object) {
                            closeProcessDialog();
                            finish();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast(R.string.suggestion_success);
                                }
                            });
                        }

                        @Override
                        public void onError(String errorMessage) {
                            closeProcessDialog();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast(errorMessage);
                                }
                            });
                        }
                    });
                    showUnClickableProcessDialog(Suggestion.this);
                    // Sends the stored type id and name, year, the trimmed name and ID number, and
                    // the chosen hospital id; year is still null here unless a year was picked.
                    mService.submitSuggestionNew(typeId,type,year,realName,idCard,addr,"");
                }
            }
        });

    }

    /**
     * Runs the checks in a fixed order, and the first failure shows its toast and returns false:
     * type, hospital, year (required only for type 1, the only type that shows the year row),
     * name, ID number present, then ID number format.
     */
    private boolean isValidate(final String content,String realName,String idCard) {
        if (typeId==0 || type.equals("")){
            showShortToast(R.string.type_not_null);
            return false;
        }
        if (addr==0){
            showShortToast("请选择医院");
            return false;
        }
        if (typeId==1 && year==null){
            showShortToast("请选择体检年度");
            return false;
        }
        if ("".equals(realName)) {
            showShortToast("体检者姓名不能为空");
            return false;
        }

        if ("".equals(idCard)) {
            showShortToast("身份证号不能为空");
            return false;
        }
        if (!validateIdno(idCard)) {
            showShortToast("身份证格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Passes the whole check to IdcardValidator.isValidatedAllIdcard and returns its answer
     * unchanged.
     */
    public boolean validateIdno(String idno) {
        IdcardValidator validator=new IdcardValidator();
        boolean correct = validator.isValidatedAllIdcard(idno);
        return correct;
    }

    /**
     * Called only after the type list arrives; it highlights the first parent and rebuilds the
     * flat child list from scratch, so a second call would not add duplicate children.
     */
    private void initAdapter(){    //初始化设配器
        typeAdapter=new TypeAdapter(R.layout.type_layout,typeList);
        mRvType.setLayoutManager(new LinearLayoutManager(this));
        mRvType.setAdapter(typeAdapter);
        typeAdapter.setSelection(0);
        typeChildList.clear();

        // Example: parents with 3 and 2 children give a flat list of 5, and the second parent's
        // children sit at indexes 3 and 4.
        for (int i=0;i<typeList.size();i++){
            typeChildList.addAll(typeList.get(i).getChild());
        }
        typeChildAdapter=new TypeChildAdapter(R.layout.type_child_layout,typeChildList);
        mRvTypeChild.setLayoutManager(new LinearLayoutManager(this));
        mRvTypeChild.setAdapter(typeChildAdapter);

        //左右联动，当点击Type的时候，TypeChild跳到相对应的位置。
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typeAdapter.setSelection(position);
                // Adds up the child counts of every parent before the tapped one to find where its
                // first child sits; tapping parent 1 when parent 0 has 3 children scrolls child
                // index 3 to the top.
                int countCount=0;
                for (int i=0;i<position;i++){
                    countCount+=typeList.get(i).getChild().size();
                }
                LinearLayoutManager manager = (LinearLayoutManager) mRvTypeChild.getLayoutManager();
                manager.scrollToPositionWithOffset(countCount, 0);
            }
        });

        //左右联动，当滑动TypeChild的时候，Type的选中项也会随着变化。
        mRvTypeChild.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Looks up the parent of the first visible child by matching fatherId against
                // parent ids; if several match, the last one wins, and if none match, the first
                // parent is highlighted.
                int position = manager.findFirstVisibleItemPosition();
                int fatherId = typeChildList.get(position).getFatherId();
                int fatherPosition = 0;
                for (int i = 0; i < typeList.size(); i++) {
                    if (fatherId == typeList.get(i).getId()) {
                        fatherPosition = i;
                    }
                }
                typeAdapter.setSelection(fatherPosition);
            }
        });

        typeChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typeChildAdapter.setSelection(position);
                childPosition = position;
            }
        });
    }

    /**
     * On success the result replaces typeList and the adapters are built; on error the lists stay
     * empty, so the confirm button only hides the panel.
     */
    private void getTypeData(){
        showUnClickableProcessDialog(this);
        mService.getFeedbackTypeTwoLevel(new OnResultListener() {
            @Override
            public void onSuccess(Object object) {
                closeProcessDialog();
                typeList=(List<MFeedbackType>)object;
                initAdapter();
            }

            @Override
            public void onError(String errorMessage) {
                closeProcessDialog();
                showShortToast(errorMessage);

            }
        });
    }

    /**
     * Type 1 shows every input including the year; type 2 hides only the year; type 9 hides the
     * form and the submit button and shows the response box instead; any other id leaves
     * visibility as it was.
     */
    private void showDiffInputBox() {  //输入框的显示/隐藏
        if (typeId == 1) {
            mRlHospital.setVisibility(View.VISIBLE);
            mRlYear.setVisibility(View.VISIBLE);
            mLlName.setVisibility(View.VISIBLE);
            mLlIdCard.setVisibility(View.VISIBLE);
            mBtnSubmit.setVisibility(View.VISIBLE);
            mLlTips.setVisibility(View.VISIBLE);
            mLlResponse.setVisibility(View.GONE);
        } else if (typeId == 2) {
            mRlHospital.setVisibility(View.VISIBLE);
            mRlYear.setVisibility(View.GONE);
            mLlName.setVisibility(View.VISIBLE);
            mLlIdCard.setVisibility(View.VISIBLE);
            mBtnSubmit.setVisibility(View.VISIBLE);
            mLlTips.setVisibility(View.VISIBLE);
            mLlResponse.setVisibility(View.GONE);
        } else if (typeId == 9) {
            mRlHospital.setVisibility(View.GONE);
            mRlYear.setVisibility(View.GONE);
            mLlName.setVisibility(View.GONE);
            mLlIdCard.setVisibility(View.GONE);
            mBtnSubmit.setVisibility(View.GONE);
            mLlTips.setVisibility(View.GONE);
            mLlResponse.setVisibility(View.VISIBLE);
        }

    }

    /**
     * filter2 is created once and reused, but its listener is set again on every load; a picked
     * model writes its name to the label and its id into addr, and a null model changes nothing.
     */
    private void getHospitalData(){
        if (filter2 == null) {
            filter2 = new Filter(this);
        }
        showUnClickableProcessDialog(this);
        mServiceApp.getExamAddr(new OnResultListener() {
            @Override
            public void onSuccess(Object object){
                closeProcessDialog();
                List<MSimpleModel> list = (List<MSimpleModel>) object;
                filter2.setListener(new Filter.OnResultBackListener() {

                    @Override
                    public void onBack(MDisease mDisease, MDepartment mDepartment, MDepartmentSub department) {

                    }

                    @Override
                    public void onBack(Object object) {

                    }

                    @Override
                    public void onPictypeBack(MSimpleModel model) {
                        if (null != model) {
                            mTvSuggestionHospital.setText(model.name);
                            addr=model.id;
                        }
                    }
                });
                // The address reply can arrive after the user has left, so the picker opens only
                // while the activity is not finishing.
                if (!Suggestion.this.isFinishing()) {//页面已关闭时不再弹出选择框
                    filter2.initComboPicker(mEtSuggestion, list);
                }
            }
            @Override
            public void onError(String errorMessage) {
                closeProcessDialog();
                showShortToast(errorMessage);

            }
        });
    }
    /**
     * Builds years newest first, from the larger of the current year and 2023 down to 2000; in
     * 2025 that gives 2025 to 2000, 26 entries, and a clock set before 2023 still starts at 2023.
     * Only name is filled in for each entry.
     */
    private void getYearData(){ //由当前年（至少2023）到2000
        if (filter3 == null) {
            filter3 = new Filter(this);
        }
        showUnClickableProcessDialog(this);
        closeProcessDialog();
        int currentYear=Calendar.getInstance().get(Calendar.YEAR);
        int startYear=2023;
        if (currentYear>=startYear){
            startYear=currentYear;
        }
        List<MSimpleModel> yearList = new ArrayList<>();
        while (startYear >= 2000) {
            MSimpleModel model = new MSimpleModel();
            model.name = String.valueOf(startYear);
            yearList.add(model);
            startYear--;
        }
        filter3.setListener(new Filter.OnResultBackListener() {

            @Override
            public void onBack(MDisease mDisease, MDepartment mDepartment, MDepartmentSub department) {

            }

            @Override
            public void onBack(Object object) {

            }

            @Override
            public void onPictypeBack(MSimpleModel model) {
                if (null != model) {
                    mTvSuggestionYear.setText(model.name);
                    // The year is kept as the picked text and sent in that form by the submit
                    // handler.
                    year=model.name;
                }
            }
        });
        if (!Suggestion.this.isFinishing()) {//页面已关闭时不再弹出选择框
            filter3.initComboPicker(mEtSuggestion, yearList);
        }
    }
}
