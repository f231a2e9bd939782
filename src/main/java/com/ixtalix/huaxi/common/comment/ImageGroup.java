/*
 * Lists the device folders that hold pictures and opens one folder for choosing. onCreate finds
 * the views and sets up the title bar and taps. getImages then reads the media store on a worker
 * thread, groups each path under its parent folder in mGroupMap and posts SCAN_OK. The handler, on
 * the main thread, copies the folder keys into mGroupList and refreshes the list. A tap sends that
 * folder's paths and name to ShowImageActivity, and a RESULT_OK from it is handed back to this
 * screen's caller.
 */
package com.ixtalix.huaxi.common.comment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.BaseActivityDestroyNoCloseDialog;
import com.ixtalix.huaxi.commontools.ImageManager;
import com.ixtalix.huaxi.commontools.ui.TopBar;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册文件夹列表：扫描手机图片并按所在文件夹分组，点击进入 ShowImageActivity 选图
 */
public class ImageGroup extends BaseActivityDestroyNoCloseDialog {

	private static final int SCAN_OK = 1;
	/**
	 * Shares the value 1 with SCAN_OK, but one is a message code and the other a request code, so
	 * they never meet.
	 */
	private static final int REQ_SHOW_IMAGE = 1;

	private ListView mListView;
	// 文件夹路径 -> 该文件夹内的图片路径
	private Map<String, ArrayList<String>> mGroupMap = new LinkedHashMap<String, ArrayList<String>>();
	/**
	 * Keys of mGroupMap in insertion order, filled only when the scan ends, so the adapter never
	 * reads a half-built list; the folder of the newest picture comes first.
	 */
	private List<String> mGroupList = new ArrayList<String>();
	private GroupAdapter mAdapter;

	/**
	 * Created with the main thread's looper, so handleMessage runs there and may touch the list
	 * and close the progress dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SCAN_OK) {
				BaseActivity.closeProcessDialog();
				mGroupList.clear();
				mGroupList.addAll(mGroupMap.keySet());
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_image_group_activity);
		initView();
		onCreateTitleBar();
		initEvents();
		// Runs last because the scan result handler needs the adapter made in initView.
		getImages();
	}

	@Override
	protected void initView() {
		mListView = (ListView) findViewById(R.id.group_list);
		mAdapter = new GroupAdapter();
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setTitle("相册");
		topBar.setClickListener(new TopBar.ButtonClickListener() {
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
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String dir = mGroupList.get(position);
				Intent intent = new Intent(ImageGroup.this, ShowImageActivity.class);
				// The folder's paths go over newest-first, in the order the media store query
				// returned them.
				intent.putStringArrayListExtra("data", mGroupMap.get(dir));
				intent.putExtra("dirName", new File(dir).getName());
				startActivityForResult(intent, REQ_SHOW_IMAGE);
			}
		});
	}

	/**
	 * Reads every image path from the media store on a worker thread, newest first.
	 */
	private void getImages() {
		// The unclickable dialog blocks input until the SCAN_OK handler closes it.
		BaseActivity.showUnClickableProcessDialog(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[]{MediaStore.Images.Media.DATA}, null, null,
						MediaStore.Images.Media.DATE_MODIFIED + " desc");
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(0);
						File parentFile = new File(path).getParentFile();
						// A path with no parent folder cannot be grouped and is skipped.
						if (parentFile == null) {
							continue;
						}
						String dir = parentFile.getAbsolutePath();
						if (!mGroupMap.containsKey(dir)) {
							mGroupMap.put(dir, new ArrayList<String>());
						}
						mGroupMap.get(dir).add(path);
					}
					cursor.close();
				}
				// Sent even when the query returns null, so the dialog is always closed and the
				// list may simply show empty.
				mHandler.sendEmptyMessage(SCAN_OK);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chosen paths are already in NativeImageLoader.mSelectList; the result is passed on
		// so the caller refreshes its grid.
		if (requestCode == REQ_SHOW_IMAGE && resultCode == RESULT_OK) {
			// Passes the result through unchanged and closes, so picking returns straight to the
			// caller instead of to this folder list.
			setResult(RESULT_OK, data);
			finish();
		}
	}

	class GroupAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mGroupList.size();
		}

		@Override
		public Object getItem(int position) {
			return mGroupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ImageGroup.this).inflate(R.layout.common_image_group_item, parent, false);
				holder.mImageView = (ImageView) convertView.findViewById(R.id.group_image);
				holder.mTitle = (TextView) convertView.findViewById(R.id.group_title);
				holder.mCount = (TextView) convertView.findViewById(R.id.group_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String dir = mGroupList.get(position);
			List<String> images = mGroupMap.get(dir);
			holder.mTitle.setText(new File(dir).getName());
			// The count text is the size followed by 张, e.g. 12张 for twelve pictures.
			holder.mCount.setText(images.size() + "张");
			// The newest picture of the folder is its cover.
			ImageManager.load("file://" + images.get(0), holder.mImageView);
			return convertView;
		}
	}

	static class ViewHolder {
		ImageView mImageView;
		TextView mTitle;
		TextView mCount;
	}
}
