/*
 * Hands a route to the Baidu Maps app and closes straight away. onCreate initializes the Baidu SDK
 * and reads the destination coordinates from the intent. It takes the start from the last known
 * position in Consts, then calls navigationClick and finishes. navigationClick builds a
 * NaviParaOption from the two points and opens Baidu Maps navigation only after isInstalledPackage
 * finds the app; otherwise a toast is shown.
 */
package com.ixtalix.huaxi.activity.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;

import java.util.List;

/**
 * 进入路线导航
 * 
 */
public class ActNavigation extends BaseActivity {
	
	private TopBar titleBar;
	//确定点和当前位置点连线
	private LatLng hotelPoint;
	//当前位置
	private LatLng myPoint;
	// 入住酒店的纬度
	private double desLatitude;
	// 入住酒店的经度
	private double desLongitude;

	@Override
	protected void onCreateTitleBar() {
		titleBar = (TopBar)findViewById(R.id.titlebar);
		titleBar.setClickListener(new TopBar.ButtonClickListener() {
			
			@Override
			public void rightButtonOnClick() {
				navigationClick();
			}
			
			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialized before setContentView and before any of its classes are
		// used below.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.act_navigation);
		initView();
		onCreateTitleBar();
		initEvents();
		//定位
		Intent intent = getIntent();
		// Missing extras default to 0, so an absent destination becomes latitude 0, longitude 0.
		desLatitude = intent.getDoubleExtra("desLatitude", 0);
		desLongitude = intent.getDoubleExtra("desLongitude", 0);
		//初始化酒店位置
		hotelPoint = new LatLng(desLatitude, desLongitude);
		//未定位时默认坐标为0
		double me_latitude = 0;
		double me_longitude = 0;
		// -1 in either Consts field means no position is known; the start then stays at 0, 0.
		if(Consts.longitude!=-1&&Consts.latitude!=-1)
		{
			me_latitude = Consts.latitude;
			me_longitude = Consts.longitude;
		}
		//初始化当前位置
		myPoint = new LatLng(me_latitude, me_longitude);
		//进入导航
		navigationClick();
		// The activity closes right after trying to start navigation, whether or not Baidu Maps
		// opened.
		finish();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initEvents() {
	}
	
	// 导航
	public void navigationClick()
	{
		// 构建 导航参数
        NaviParaOption para = new NaviParaOption();
        para.startPoint(myPoint);
        para.startName("从这里开始");
        para.endPoint(hotelPoint);
        para.endName("到这里结束");
        
        // 调起百度地图客户端
        boolean isInstalled = isInstalledPackage(this, "com.baidu.BaiduMap");
        if(!isInstalled){
        	Toast.makeText(this, "打开失败，请检查是否安装了百度地图", Toast.LENGTH_SHORT).show();
        }else{
        	try {
				// Only BaiduMapAppNotSupportNaviException is caught, and it is just printed; the
				// user sees no message in that case.
				BaiduMapNavigation.openBaiduMapNavi(para, this);
			} catch (BaiduMapAppNotSupportNaviException e) {
				e.printStackTrace();
			}
        }
	}
	
	private boolean isInstalledPackage(Context context, String pkName){
		PackageManager manager = context.getPackageManager();
        // Flag 0 lists installed packages without extra details; the loop returns true on the
        // first exact name match, and false for an empty or null list.
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        if(pkgList != null){
	        for (int i = 0; i < pkgList.size(); i++)
	        {
	            PackageInfo pI = pkgList.get(i);
	            if (pI.packageName.equals(pkName))
	                return true;
	        }
        }
        return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
