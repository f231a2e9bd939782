/*
 * Screen that shows a grid of the image paths passed in the "data" extra, titled with the
 * "dirName" extra. Loading is paced through the shared NativeImageLoader singleton: it is locked
 * while the grid is dragged or flung, then unlocked and limited to the visible positions when
 * scrolling stops. The finish button returns the loader's shared selection list,
 * NativeImageLoader.mSelectList, as "selectedpath". A handler message with what == -1 shows a
 * toast naming the limit NativeImageLoader.allPicNum.
 */
package com.ixtalix.huaxi.common.comment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.comment.adapter.ChildAdapter;
import com.ixtalix.huaxi.common.comment.other.NativeImageLoader;
import com.ixtalix.huaxi.commontools.BaseActivityDestroyNoCloseDialog;
import com.ixtalix.huaxi.commontools.ui.TopBar;

import java.util.List;

public class ShowImageActivity extends BaseActivityDestroyNoCloseDialog
	implements OnScrollListener 
{
	
	private GridView mGridView;
	private ChildAdapter adapter;
	private List<String> list;
	private TextView complete;
	private String dirName;
	
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			
			if(msg.what == -1)
				Toast.makeText(ShowImageActivity.this, "最多只能选择" + NativeImageLoader.allPicNum+"张图片",
						Toast.LENGTH_LONG).show();
		};
	};
	
	@Override
	protected void initView() {
		
	}

	@Override
	protected void initEvents() {
		
	}

	@Override
	protected void onCreateTitleBar() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_show_image_activity);
		NativeImageLoader.getInstance().setFirst();
		
		// The extras are read before findViews because findViews uses dirName as the title.
		list = this.getIntent().getStringArrayListExtra("data");
		dirName = this.getIntent().getStringExtra("dirName");
		//findViews
		findViews();
		adapter=new ChildAdapter(this,list,mGridView,handler,complete);
		mGridView.setAdapter(adapter);
		mGridView.setOnScrollListener(this);
		complete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent it=new Intent();
				it.putStringArrayListExtra("selectedpath", NativeImageLoader.mSelectList);
				// -1 is the value of Activity.RESULT_OK, so the caller sees a successful result.
				setResult(-1, it);
				finish();
			}
		});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			//当不滚动时
			case OnScrollListener.SCROLL_STATE_IDLE:{
				int start = mGridView.getFirstVisiblePosition();
				int end = mGridView.getLastVisiblePosition();
				// Clamps end to the last valid index, e.g. with 20 items an end of 20 becomes 19;
				// an empty grid gives -1.
				if(end >= mGridView.getCount()){
					
					end=mGridView.getCount()-1;
				}
				
				// The lock taken while scrolling is released first, then loading is restricted to
				// the positions from start to end.
				NativeImageLoader.getInstance().unlock();
				NativeImageLoader.getInstance().setLoadLimit(start,end);
				break;
			}
		// A touch drag and a fling both pause loading until the grid is idle again.
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			NativeImageLoader.getInstance().lock();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			NativeImageLoader.getInstance().lock();
			break;
		
		}
	}
	
	
	private void findViews()
	{
		mGridView=(GridView) findViewById(R.id.child_grid);
		
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {
			@Override
			public void rightButtonOnClick() {
			}

			@Override
			public void leftButtonOnClick() {
				ShowImageActivity.this.finish();
			}
		});
		// The top bar's right text view serves as the finish button that onCreate wires up.
		complete = topBar.getRightTextView();
		topBar.setTitle(dirName);
	}

}
