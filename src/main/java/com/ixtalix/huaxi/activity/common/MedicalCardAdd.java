/*
 * Menu screen for adding a card, offering two choices: applying for a new health card or binding
 * an existing one, each of which opens its own screen on tap. The back button in the top bar
 * closes this menu.
 */
package com.ixtalix.huaxi.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;

/**
 * description 添加就诊卡
 */
public class MedicalCardAdd extends BaseActivity {
    private TopBar titleBar;
    private LinearLayout llApplyHealthCard, llBindExistingCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because initView, onCreateTitleBar and initEvents all look up
        // views in it.
        setContentView(R.layout.activity_common_medical_card_add);
        initView();
        onCreateTitleBar();
        initEvents();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        llApplyHealthCard = (LinearLayout) findViewById(R.id.ll_apply_health_card);
        llBindExistingCard = (LinearLayout) findViewById(R.id.ll_bind_existing_card);
    }

    @Override
    protected void onCreateTitleBar() {
        titleBar = (TopBar) findViewById(R.id.titlebar);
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
        llApplyHealthCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen is started without finishing this one, so returning from it lands
                // back on this menu.
                Intent intentCardAdd = new Intent(MedicalCardAdd.this, ApplyHealthCard.class);
                startActivity(intentCardAdd);
            }
        });
        llBindExistingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCardAdd = new Intent(MedicalCardAdd.this, BindExistingCard.class);
                startActivity(intentCardAdd);
            }
        });
    }

}
