/*
 * Full-screen viewer that pages through a list of pictures received in the intent, starting at a
 * given index. onCreate records the screen size in DensityUtil, reads pictureList and
 * currentPosition, and wires BaseViewPager to GuidePageAdapter. The adapter builds one
 * DragImageView page per picture through getView. GuidePageChangeListener keeps the counter title
 * and the description text in step with the selected page. Tapping an image or pressing back
 * closes the viewer.
 */
package com.ixtalix.huaxi.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.DragImageView;
import com.ixtalix.huaxi.common.comment.BasePagerAdapter;
import com.ixtalix.huaxi.common.comment.BaseViewPager;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;
import com.ixtalix.huaxi.model.MPicture;

import java.util.ArrayList;
import java.util.List;

public class ActImageShow extends Activity {
	
	/**
	 * Public and static: it keeps pointing at the pager set up by the latest onCreate.
	 */
	public static BaseViewPager viewPager;
	/**
	 * Holds only the last image view built by getView; each new page overwrites it.
	 */
	private DragImageView imageView = null;
	//标题
	private TextView titleBar;
	// 第一张图片的编号
	private int currentPosition = 0;
	// 图片列表
	private List<MPicture> listPicture;
	//描述
	private TextView description;

	public int getcurrentPosition() {
		return currentPosition;
	}

	public void setcurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);// 创建视图屏幕
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.muti_image_flipper);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen size in pixels is stored in shared static fields of DensityUtil.
		DensityUtil.WITH = dm.widthPixels;
		DensityUtil.HEIGHT = dm.heightPixels;
		
		Intent intent = getIntent();
		listPicture = (List<MPicture>) intent.getSerializableExtra("pictureList");
		// A missing extra becomes an empty list, so size() below still works.
		if(listPicture == null){
			listPicture = new ArrayList<MPicture>();
		}
		// Index of the picture shown first, 0 when absent; it must lie inside the list, since that
		// picture's description is read a few lines below.
		currentPosition = intent.getIntExtra("currentPosition", 0);

		viewPager = (BaseViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// Keeps up to three pages on each side of the current one alive instead of the pager's
		// default of one.
		viewPager.setOffscreenPageLimit(3);
		titleBar = (TextView) findViewById(R.id.titlebar);
		// The title is a 1-based counter: currentPosition 2 in a list of 5 shows 3/5.
		titleBar.setText(String.valueOf(currentPosition + 1) + "/"
				+ String.valueOf(listPicture.size()));
		description = (TextView) findViewById(R.id.description);
		description.setText(listPicture.get(currentPosition).description);
	}
	
	/**
	 * <br>方法说明：View显示
	 * @param picture
	 * @return
	 */
	public View getView(MPicture picture){
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setBackgroundDrawable(getResources().getDrawable(R.color.black));
		imageView = new DragImageView(this);
		// Picture paths are relative and are joined to the fixed API host; the path's hashCode, as
		// a decimal string, is passed along with it.
		String path = "https://healthapi.example" + picture.path;
		imageView.setImage(path, String.valueOf(path.hashCode()));
		// The image view fills its parent in both directions.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);// 父控件对齐方式设定
		imageView.setLayoutParams(layoutParams);
		imageView.setOnClickListener(new ClickListener());
		linearLayout.addView(imageView);
		return linearLayout;
	}

	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// 关闭图片浏览
			finish();
		}
	}
	
	// 指引页面数据适配器
	class GuidePageAdapter extends BasePagerAdapter{
		
		public GuidePageAdapter(){
			// The adapter is given the list size once, at construction, so the list must already
			// be loaded, as onCreate does before creating it.
			super(listPicture.size());
		}
		
		@Override
		public void setPrimaryItem(ViewGroup container, int position,
									   Object object) {
			super.setPrimaryItem(container, position, object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page is a new view built from the picture at that index and added to the pager
			// container; the view itself is returned as the page key.
			View view = getView(listPicture.get(position));
			((ViewPager) container).addView(view);
			return view;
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
			// Same 1-based counter as in onCreate: position 0 of 4 shows 1/4.
			titleBar.setText(String.valueOf(position + 1) + "/"
					+ String.valueOf(listPicture.size()));
			description.setText(listPicture.get(position).description);
		}
	}
	
	/**
	 * 监听返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下返回键时
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// A first back press closes the viewer; auto-repeated presses are ignored, and false
			// is returned in every case.
			finish();
		}
		return false;
	}
}
