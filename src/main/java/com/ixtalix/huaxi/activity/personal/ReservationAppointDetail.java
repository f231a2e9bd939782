/*
 * Shows the exam item list of one appointment in an expandable list, with every group opened. The
 * list arrives as the serializable "list" extra, which ReservationDetail fills from its loaded
 * items. The submit button, bottom bar and two-choice control are hidden, so the page only
 * displays data, and back finishes it.
 */
package com.ixtalix.huaxi.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.MediacPlanDetailAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoExpandedListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.ui.TwiceChoiceItem;
import com.ixtalix.huaxi.model.MAppointmentDetail;

import java.util.List;

/**
 * 体检项目明细
 */

public class ReservationAppointDetail extends BaseActivity {

    private AutoExpandedListView mListView;
    private MediacPlanDetailAdapter mAdapter;
    private List<MAppointmentDetail> mList;
    private String mPrice;
    private Button mBtnSubmit;
    private LinearLayout mLlBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthy_medical_appoint_detail);
        super.onCreate(savedInstanceState);
        initView();
        onCreateTitleBar();
        initEvents();
    }

    @Override
    protected void initView() {
        mListView = (AutoExpandedListView) findViewById(R.id.expandable_listView);
        // Unchecked cast of the serializable extra. The adapter receives whatever list arrives
        // here.
        mList = (List<MAppointmentDetail>) getIntent().getSerializableExtra("list");
        mAdapter = new MediacPlanDetailAdapter(mList);
        mListView.setAdapter(mAdapter);
        mPrice = getIntent().getStringExtra("price");
        // Paging and pull-to-refresh are turned off because the whole list comes in the intent.
        mListView.setLoadEnable(false);
        mListView.setRefreshEnable(false);
        mListView.setGroupIndicator(null);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setVisibility(View.GONE);
        // Runs after setAdapter, so getGroupCount reflects the passed list and each group starts
        // expanded.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mLlBottom.setVisibility(View.GONE);
        TwiceChoiceItem choiceItem = (TwiceChoiceItem) this.findViewById(R.id.twice_choice);
        choiceItem.setVisibility(View.GONE);
    }


    @Override
    protected void onCreateTitleBar() {
        TopBar titleBar = (TopBar) this.findViewById(R.id.titlebar);
        titleBar.setClickListener(new TopBar.ButtonClickListener() {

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
}
