/*
 * Guide screen of three full-screen images in a ViewPager, with a row of dots and a start button
 * on the last page. onCreate first stores isFirstRun as false in the share preferences, then sets
 * up an edge-to-edge window, builds the image list, the pager and the dots. GuidePageAdapter turns
 * each drawable id into a page with getView, which decodes it through readBitmap.
 * GuidePageChangeListener moves the selected dot and shows the start button only on the last page.
 * The button opens ActIndex and finishes; onDestroy recycles the bitmaps of the pages still
 * attached to the pager.
 */
package com.ixtalix.huaxi.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 * 
 */
public class ActStartNavigation extends Activity {
	
	private LinearLayout mTap;
	private ViewPager viewPager;
    private List<Integer> list;
    private ImageView imageView;
    private Button startButton;
    
    //获得共享参数
    private PreferenceUtils mFirstRunShared;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//禁止引导页显示

		SharedPreferences prefs = getSharedPreferences("share", MODE_PRIVATE);
		// The flag is written before anything is shown, so leaving this screen early still counts
		// as having seen it; commit writes synchronously.
		SharedPreferences.Editor et = prefs.edit();
		et.putBoolean("isFirstRun", false);
		et.commit();

		super.onCreate(savedInstanceState);

		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Content is laid out behind the status and navigation bars, with dark icons on both bars.
		window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// A transparent status bar lets the guide image show through it.
		window.setStatusBarColor(Color.TRANSPARENT);
		// This must come before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_common_navigation);
		setDataList();
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		
		//给按钮添加点击事件，进入主页面
		startButton = (Button) findViewById(R.id.startButton);
		startButton.setBackgroundColor(Color.TRANSPARENT);
		startButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mFirstRunShared = PreferenceUtils.getInstance("share");
				Intent intent=new Intent(ActStartNavigation.this, ActIndex.class);
				// If ActIndex is already in the task, the activities above it are cleared.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				ActStartNavigation.this.finish();
			}
		});
		
		mTap = (LinearLayout) findViewById(R.id.tap);
		//初始化导航条
		for(int i = 0; i < list.size(); ++i){
			ImageView imageView=new ImageView(this);
			// The minimum width is in pixels.
			imageView.setMinimumWidth(15);
			// onPageSelected is not called for the first page, so dot 0 is marked selected here.
			if(i == 0){
				imageView.setImageResource(R.drawable.dot_selected);
			}else{
				imageView.setImageResource(R.drawable.dot_unselected);
			}
			mTap.addView(imageView);
		}
	}

	// 指引页面数据适配器
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			super.setPrimaryItem(container, position, object);
		}

		/**
		 * Pages are keyed by their own view, which is what instantiateItem returns.
		 */
		@Override
		public boolean isViewFromObject(final View arg0, final Object arg1) {
			return arg0.equals(arg1);
		}

		/**
		 * Removes a page view when the pager drops it.
		 */
		@Override
		public void destroyItem(final View arg0, final int arg1, final Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public Object instantiateItem(ViewGroup arg0, int arg1) {
			View view_1 = getView(list.get(arg1));
			((ViewPager) arg0).addView(view_1);
			return view_1;
		}
	}
	
	// 指引页面更改事件监听器
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			//设置按钮的显示
			if(position == list.size() - 1){//首页按钮
				startButton.setVisibility(View.VISIBLE);
			}else{
				startButton.setVisibility(View.GONE);
			}
			
			// Every dot is reset on each change, so only the dot at the new position ends up
			// selected.
			for(int i = 0; i < list.size(); ++i){
				ImageView  imageView = (ImageView) mTap.getChildAt(i);
				if(i == position){
					imageView.setImageResource(R.drawable.dot_selected);
				}else{
					imageView.setImageResource(R.drawable.dot_unselected);
				}
			}
		}
	}
	
	/**
	 * <br>方法说明：View显示
	 * @param res
	 * @return
	 */
	public View getView(int res){
		// Overwrites the imageView field on each call.
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);//拉伸至屏幕大小
		//获取手机屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen size is read again for each page and stored in DensityUtil's static fields.
		DensityUtil.WITH = dm.widthPixels;
		DensityUtil.HEIGHT = dm.heightPixels;
		//设置imagView大小
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(new LinearLayout.LayoutParams(DensityUtil.WITH, DensityUtil.HEIGHT));
		imageView.setLayoutParams(rl);
		imageView.setImageBitmap(readBitmap(res));
		
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.addView(imageView);
		// The image is child 0 of this RelativeLayout, which is what onDestroy looks for.
		return relativeLayout;
	}
	
	private void setDataList(){
		// The order here is the page order; adding a drawable adds a page and a dot.
		list = new ArrayList<Integer>();
		list.add(R.drawable.begining1);
		list.add(R.drawable.begining2);
		list.add(R.drawable.begining3);
	}
	
	/**
	 * <br>方法说明：背景加载
	 * @param res
	 * @return
	 */
	public Bitmap readBitmap(int res){
		//创建Options对象
		BitmapFactory.Options options = new BitmapFactory.Options();
		//ARGB_8888：32位 abcd，意味着有32位来保存一个像素，ARGB各占8位，命名为8888.RGB565:  满屏原色的表示方法只有565种，也就是16位(2个字节)，就可以表示满屏的颜色，这样占用的内存小.
		options.inPreferredConfig = Bitmap.Config.RGB_565;//降低内存占用
		//设置该属性，系统能够自己决定进行内存回收
		options.inPurgeable = true;
		//设置Options对象中的inInputShareable属性为true
		options.inInputShareable = true;
		Resources resources = this.getResources();
		InputStream is = resources.openRawResource(res);
		// With RGB_565 a 1080 by 1920 image needs 4,147,200 bytes instead of 8,294,400.
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		return bitmap;
		
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only pages currently attached to the pager are visited; each is a RelativeLayout whose
		// child 0 is the ImageView made in getView.
		int n = viewPager.getChildCount();
		for(int i=0;i<n;i++) {
			RelativeLayout relativeLayout = (RelativeLayout) viewPager
					.getChildAt(i);
			ImageView imageView = (ImageView) relativeLayout.getChildAt(0);
			Drawable drawable = imageView.getDrawable();
			if (drawable == null) {
				continue;
			}
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bmpDraw = (BitmapDrawable) drawable;
				Bitmap bmp = bmpDraw.getBitmap();
				if (bmp != null) {
					// recycle frees the pixel memory; the bitmap cannot be drawn afterwards.
					bmp.recycle();
				}
			}
		}
	}
}
