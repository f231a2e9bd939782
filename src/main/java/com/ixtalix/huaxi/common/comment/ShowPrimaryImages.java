/*
 * Shows the picked pictures one per page and lets the current one be removed. initView binds to
 * the shared selection list and opens at the caller's currentPosition. The title bar gets a
 * counter and a delete action, and page changes keep the counter in step. deleteCurrent removes
 * the current path, rebuilds the pager for the shorter list and closes the screen once nothing is
 * left.
 */
package com.ixtalix.huaxi.common.comment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.comment.other.NativeImageLoader;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ImageManager;
import com.ixtalix.huaxi.commontools.ui.TopBar;

import java.util.List;

/**
 * 已选图片预览，可删除当前图片。删除直接作用于 NativeImageLoader.mSelectList，
 * 返回时调用方刷新九宫格。
 */
public class ShowPrimaryImages extends BaseActivity {

	private ViewPager mViewPager;
	private TopBar mTopBar;
	private List<String> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.common_show_primary_images);
		super.onCreate(savedInstanceState);
		initView();
		// Must follow initView, because showTitle reads both the pager and the list.
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		// The caller also sends these paths as "selectedImgsPath"; the shared list itself is used
		// so that a deletion reaches the caller's grid.
		mList = NativeImageLoader.mSelectList;
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mViewPager.setAdapter(new PreviewAdapter());
		mViewPager.setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
		// However this screen is left, the caller refreshes its grid.
		setResult(RESULT_OK);
	}

	@Override
	protected void onCreateTitleBar() {
		mTopBar = (TopBar) findViewById(R.id.titlebar);
		mTopBar.setClickListener(new TopBar.ButtonClickListener() {
			@Override
			public void rightButtonOnClick() {
				deleteCurrent();
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
		TextView delete = mTopBar.getRightTextView();
		delete.setText("删除");
		delete.setVisibility(View.VISIBLE);
		// The page listener is added only in initEvents, after the first page was chosen, so the
		// first counter is set here.
		showTitle(mViewPager.getCurrentItem());
	}

	@Override
	protected void initEvents() {
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
	}

	private void showTitle(int position) {
		// 1-based counter, e.g. "2/4".
		mTopBar.setTitle((position + 1) + "/" + mList.size());
	}

	private void deleteCurrent() {
		int position = mViewPager.getCurrentItem();
		// remove(int) removes by index, not by value, so duplicate paths elsewhere in the list
		// stay.
		mList.remove(position);
		if (mList.isEmpty()) {
			finish();
			return;
		}
		// The page count is fixed per adapter, so a new one is set for the shorter list.
		mViewPager.setAdapter(new PreviewAdapter());
		// Keeps the same index, which now shows the next picture, or steps back one when the last
		// was removed; e.g. deleting page 3 of 3 leaves page 2 of 2.
		int current = Math.min(position, mList.size() - 1);
		mViewPager.setCurrentItem(current);
		showTitle(current);
	}

	class PreviewAdapter extends BasePagerAdapter {

		PreviewAdapter() {
			// The count is taken at construction, which is why every deletion builds a new
			// adapter.
			super(mList.size());
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ShowPrimaryImages.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageManager.load("file://" + mList.get(position), imageView);
			container.addView(imageView);
			return imageView;
		}
	}
}
