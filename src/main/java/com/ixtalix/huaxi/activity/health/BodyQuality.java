/*
 * Hosts a BodyHeartRate fragment in the container and tells it which data to show through an int
 * "type" argument. The three-choice control swaps in a new fragment with another type. The title
 * bar's right button opens a bottom popup with three options, each of which starts a data-entry
 * screen. The first fragment is the heart rate type, which is the same as tapping the left choice.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
import com.ixtalix.huaxi.commontools.ui.ThreeChoiceItem;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.fragment.BodyHeartRate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体征数据列表
 */
public class BodyQuality extends BaseActivity
{
    /**
     * The m choice item.
     */
    private ThreeChoiceItem mChoiceItem;

    /**
     * Sent to the fragment as "type". The values 1 and 3 are the same sign-type numbers that
     * BodyInsertHeartRate and BodyInsertBloodSugar submit.
     */
    public final static int TYPE_HEAT_RATE = 1 ;
    public final static int TYPE_BLOOD_PRESSURE = 2 ;
    public final static int TYPE_BLOOD_GLUCOSE = 3 ;

    /**
     * A new popup is assigned on each open, and the option listeners dismiss whichever one was
     * opened last.
     */
    private BasePopupWindow mPopupWindow;
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_body_quality);
        initView();
        onCreateTitleBar();
        initEvents();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initView()
    {
    	mChoiceItem = (ThreeChoiceItem) findViewById(R.id.three_choice) ;
    	BodyHeartRate firstFragment = new BodyHeartRate();  
  
        // 创建一个要传入Fragment的Bundle  
        Bundle data = new Bundle();  
        // 设置Bundle的数据  
        data.putInt("type", TYPE_HEAT_RATE);  
        // 把Bundle传递给Fragment  
        firstFragment.setArguments(data);  
  
        // 将Fragment显示到Activity  
        getSupportFragmentManager().beginTransaction().replace(R.id.container, firstFragment).commit(); 
    	
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreateTitleBar()
    {
        TopBar titleBar = (TopBar) findViewById(R.id.titlebar);
        titleBar.setClickListener(new TopBar.ButtonClickListener()
        {
            @Override
            public void rightButtonOnClick()
            {
            	// The popup is built and shown on each tap, not once.
            	createPopwindow() ;
            }

            @Override
            public void leftButtonOnClick()
            {
                finish();
            }
        });

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initEvents()
    {
    	// Left maps to heart rate, center to blood glucose and right to blood pressure. The
    	// on-screen order is not the same as the order of the constant values.
    	mChoiceItem.setButtonClickListener(new ThreeChoiceItem.OnItemButtonClickListener() {

			@Override
			public void rightButtonClick() {
				BodyHeartRate firstFragment = new BodyHeartRate();  
				  
		        // 创建一个要传入Fragment的Bundle  
		        Bundle data = new Bundle();  
		        // 设置Bundle的数据  
		        data.putInt("type", TYPE_BLOOD_PRESSURE);  
		        // 把Bundle传递给Fragment  
		        firstFragment.setArguments(data);  
		  
		        // 将Fragment显示到Activity  
		        getSupportFragmentManager().beginTransaction().replace(R.id.container, firstFragment).commit(); 
			}

			@Override
			public void leftButtonClick() {

				BodyHeartRate firstFragment = new BodyHeartRate();  
			  
	            // 创建一个要传入Fragment的Bundle  
	            Bundle data = new Bundle();  
	            // 设置Bundle的数据  
	            data.putInt("type", TYPE_HEAT_RATE);  
	            // 把Bundle传递给Fragment  
	            firstFragment.setArguments(data);  
	  
	            // 将Fragment显示到Activity  
	            getSupportFragmentManager().beginTransaction().replace(R.id.container, firstFragment).commit(); 
				
			}

			@Override
			public void centerButtonClick() {
				BodyHeartRate firstFragment = new BodyHeartRate();  
				  
		        // 创建一个要传入Fragment的Bundle  
		        Bundle data = new Bundle();  
		        // 设置Bundle的数据  
		        data.putInt("type", TYPE_BLOOD_GLUCOSE);  
		        // 把Bundle传递给Fragment  
		        firstFragment.setArguments(data);  
		  
		        // 将Fragment显示到Activity  
		        getSupportFragmentManager().beginTransaction().replace(R.id.container, firstFragment).commit(); 
				
			}
		});
    }

    /**
     * Create the pop up window.
     */
    private void createPopwindow()
    {
        // The layout is inflated with no parent; its size comes from the popup arguments, full
        // width and content height.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_choose_body_bottom, null);
        mPopupWindow = new BasePopupWindow(this, view, R.style.AnimBottom, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // mChoiceItem is the parent view for the window, which is placed at the bottom, centered
        // horizontally, with no offset.
        mPopupWindow.showAtLocation(mChoiceItem, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        
        
        TextView  tvHeartRate ,tvBloodPressure ,tvBloodSugar ,tvCancel;
        
        tvHeartRate = (TextView) view.findViewById(R.id.tv_heart_rate) ;
        tvBloodPressure = (TextView) view.findViewById(R.id.tv_blood_pressure) ;
        tvBloodSugar = (TextView) view.findViewById(R.id.tv_blood_sugar) ;
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel) ;
        
        // Each option starts its screen first and then dismisses the popup; Cancel only dismisses
        // it.
        tvHeartRate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BodyQuality.this , BodyInsertHeartRate.class);
				startActivity(intent) ;
				mPopupWindow.dismiss();
			}
		});
        
        tvBloodPressure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BodyQuality.this , BodyInsertBloodPressure.class);
				startActivity(intent) ;
				mPopupWindow.dismiss();
			}
		});
        tvBloodSugar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BodyQuality.this , BodyInsertBloodSugar.class);
				startActivity(intent) ;
				mPopupWindow.dismiss();
			}
		});
        tvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
        

    }

    /**
     * Gets the pic select.
     * 
     * @return the pic select
     */
    private List<Map<String, Object>> getPicSelect()
    {
        // Builds three maps in display order, each with a "picChoose" label and a "picChooseId"
        // string from "0" to "2".
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("picChoose", "拍照");
        map.put("picChooseId", "0");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("picChoose", "从手机相册中选择");
        map.put("picChooseId", "1");
        list.add(map);

        map = new HashMap<String, Object>();
        map.put("picChoose", "取消");
        map.put("picChooseId", "2");
        list.add(map);
        return list;

    }

}
