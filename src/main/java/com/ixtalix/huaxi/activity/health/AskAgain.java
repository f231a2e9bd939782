/*
 * Lets the user add more text and groups of uploaded pictures to an existing consultation, then
 * submit them all at once. Each group is built in one inflated editing panel. Pictures come from
 * the camera or the ImageGroup screen into the shared static NativeImageLoader.mSelectList. A type
 * is chosen through Filter, and confirming uploads the pictures through HealthyService; on success
 * the panel is swapped for a summary row and a JSON entry in picJson. The title bar's right button
 * sends the text plus every entry, and instance state is saved and rebuilt so recreation keeps
 * rows, selection and the pending camera file.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.activity.common.Filter.OnResultBackListener;
import com.ixtalix.huaxi.common.comment.ImageGroup;
import com.ixtalix.huaxi.common.comment.ShowPrimaryImages;
import com.ixtalix.huaxi.common.comment.adapter.SelectedAdapter;
import com.ixtalix.huaxi.common.comment.other.NativeImageLoader;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
import com.ixtalix.huaxi.commontools.ui.NoScrollGridView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.DirectoryUtil;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskAgain extends BaseActivity {
	/**
	 * Used both for the image preview and for the gallery screen; onActivityResult compares
	 * against the literal 0x110, so changing this value alone stops the grid refresh.
	 */
	private static final int REQ_VIEW_IMAGE = 0x110;
	private static final int RESULT_take_pic = 0x111;

	private HealthyService mService;
	private EditText mEtContent;
	private Button mBtnAdd;
	private LayoutInflater mInflater;
	private LinearLayout mLlPicDetail;
	private View mCurrentAddingView;
	/**
	 * True while an editing panel is in mLlPicDetail; addingPic refuses a second one, so
	 * mCurrentAddingView, tvType and tvTypeId refer to the single open panel.
	 */
	private boolean isAdding;
	private SelectedAdapter mGrideAdapter;
	/**
	 * One entry per summary row, in the same order as those rows, which are the first children of
	 * mLlPicDetail; row deletion and state saving index both by the same position.
	 */
	private List<JSONObject> picJson;
	private String mConsultId;
	private BasePopupWindow pWindowPicSelect;
	/**
	 * Path of the file handed to the camera; it is saved in instance state because the activity
	 * may be recreated while the camera app is in front.
	 */
	private String picPath;
	private TextView tvType;
	private TextView tvTypeId;
	private List<Object> mPicTypeList;
	private Filter filter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_ask_again);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mEtContent = (EditText) findViewById(R.id.content);
		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mLlPicDetail = (LinearLayout) findViewById(R.id.ll_pic_detail);
		mService = new HealthyService();
		filter = new Filter(this);
		mInflater = LayoutInflater.from(getApplicationContext());
		picJson = new ArrayList<JSONObject>();

		// Passed unchanged to addConsultRecord when the record is submitted.
		mConsultId = getIntent().getStringExtra("consultId");
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				addConsultRecord();
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		mBtnAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				addingPic();
			}
		});
	}

	/**
	 * Opens the editing panel for one picture group, and only when none is open. Listeners read
	 * tvType, tvTypeId and mCurrentAddingView at click time, so assigning tvType after the
	 * listeners are set still works.
	 */
	private void addingPic() {
		if (isAdding) {
			showShortToast("请完成添加");
			return;
		}
		mCurrentAddingView = mInflater.inflate(R.layout.healthy_ask_view, null);
		android.widget.LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		mLlPicDetail.addView(mCurrentAddingView, lp1);
		isAdding = true;

		// The adapter is built over the shared static selection list, so paths added by the camera
		// or gallery flows show up after notifyDataSetChanged.
		final NoScrollGridView noScrollgridview = (NoScrollGridView) mCurrentAddingView
				.findViewById(R.id.grid_view);
		// init gridview
		mGrideAdapter = new SelectedAdapter(AskAgain.this,
				NativeImageLoader.mSelectList, noScrollgridview);
		noScrollgridview.setAdapter(mGrideAdapter);
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A position one past the last selected path opens the source chooser; any other
				// position opens the preview.
				if (position == NativeImageLoader.mSelectList.size()) {
					// Hides the keyboard so it does not cover the popup.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// The chooser popup is built once and reused on later clicks.
					if (pWindowPicSelect != null) {
						pWindowPicSelect.showAtLocation(noScrollgridview,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						return;
					}
					final View vSubItem = ((LayoutInflater) getApplicationContext()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.common_pic_choose_bottom, null);
					pWindowPicSelect = new BasePopupWindow(AskAgain.this,
							vSubItem, R.style.AnimBottom,
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					pWindowPicSelect.showAtLocation(noScrollgridview,
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					initFilterSelect((ListView) vSubItem.findViewById(R.id.bottom));
				} else {
					// Opens the preview with the full list and the tapped index; the grid is
					// refreshed when it returns RESULT_OK.
					Intent intent = new Intent(AskAgain.this,
							ShowPrimaryImages.class);
					intent.putStringArrayListExtra("selectedImgsPath",
							NativeImageLoader.mSelectList);
					intent.putExtra("currentPosition", position);
					startActivityForResult(intent, REQ_VIEW_IMAGE);
				}
			}
		});

		Button addButton = (Button) mCurrentAddingView.findViewById(R.id.btn_ok);
		addButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: no pictures first, then an empty type, and only then the
				// upload.
				String type = tvType.getText().toString();
				if (NativeImageLoader.mSelectList.isEmpty()) {
					showShortToast("请选择图片");
				} else if (type.equals("")) {
					showShortToast("请填写图片类型");
				} else {
					uploadPic();
				}

			}
		});

		TextView delete = (TextView) mCurrentAddingView
				.findViewById(R.id.delete);
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Discarding the panel also empties the shared selection, so nothing from it
				// reaches picJson.
				isAdding = false;
				mLlPicDetail.removeView(mCurrentAddingView);
				NativeImageLoader.mSelectList.clear();
			}
		});

		tvType = (TextView) mCurrentAddingView.findViewById(R.id.type);
		tvType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dissSoft(mEtContent);
				// Hides the keyboard for both text fields before the type picker appears.
				EditText inp = (EditText) mCurrentAddingView.findViewById(R.id.introduction);
				dissSoft(inp);
				getPicTypeInfo();
			}
		});
		tvTypeId = (TextView) mCurrentAddingView.findViewById(R.id.tv_type_id);
	}

	/**
	 * Fills the chooser with the rows from getPicSelect and acts on the tapped row's hidden id: 0
	 * camera, 1 gallery, 2 cancel.
	 */
	private void initFilterSelect(ListView bottom) {
		bottom.setAdapter(new SimpleAdapter(getApplicationContext(),
				getPicSelect(), R.layout.list_view_item_center, new String[] {
						"picChoose", "picChooseId" }, new int[] {
						R.id.item_name, R.id.item_id }));
		bottom.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				TextView textName = (TextView) view
						.findViewById(R.id.item_name);
				TextView textId = (TextView) view.findViewById(R.id.item_id);
				// The id is parsed from the hidden item_id text view, which holds the "0", "1" or
				// "2" strings from getPicSelect.
				int itemId = textName != null ? Integer.parseInt(textId
						.getText().toString()) : 0;
				
				if (itemId == 0) {
					// If no camera app resolves the intent or the file cannot be created, nothing
					// is started, but the popup is still dismissed below.
					try {
						Intent takePictureIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// Ensure that there's a camera activity to handle the
						// intent
						if (takePictureIntent
								.resolveActivity(getPackageManager()) != null) {
							// Create the File where the photo should go
							File photoFile = null;
							try {
								photoFile = createImageFile();
								picPath = photoFile.getAbsolutePath();
							} catch (IOException ex) {
								// Error occurred while creating the File
								ex.printStackTrace();
							}
							// Continue only if the File was successfully
							// created
							if (photoFile != null) {
								takePictureIntent.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(photoFile));
								
								startActivityForResult(takePictureIntent,RESULT_take_pic);
							}
						}
					} catch (Exception e) {
					}
					pWindowPicSelect.dismiss();
				} else if (itemId == 1) {
					// Sets the shared allPicNum field to 4 before opening the gallery screen.
					NativeImageLoader.allPicNum = 4;
					Intent intent = new Intent(AskAgain.this, ImageGroup.class);
					startActivityForResult(intent, REQ_VIEW_IMAGE);
					pWindowPicSelect.dismiss();
				} else if (itemId == 2)
					pWindowPicSelect.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the preview or gallery request with RESULT_OK, only the grid is redrawn; the paths
		// themselves are read from the shared list.
		if (resultCode == RESULT_OK && requestCode == 0x110) {
			Log.e("dbg", "" + requestCode);
			mGrideAdapter.notifyDataSetChanged();
		} else if (requestCode == RESULT_take_pic) {
			if (picPath == null)
				showLongToast("拍照失败请选择图片上传");
			else {
				File f = new File(picPath);
				if (Long.valueOf(f.length()) > 0) {
					NativeImageLoader.mSelectList.add(picPath);
					mGrideAdapter.notifyDataSetChanged();
				} else {
					// the camera wrote nothing, drop the empty file
					if (f.exists())
						f.delete();
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows a blocking dialog and uploads every selected path. On success the result is cast to
	 * the list of returned URLs. On error the panel and selection stay in place, so the user can
	 * retry.
	 */
	private void uploadPic() {
		showUnClickableProcessDialog(this);
		mService.uploadPic(NativeImageLoader.mSelectList,
				new OnResultListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object res) {
						// The panel is removed before the summary row is appended, so the rows
						// stay ahead of any later panel. addPicToView can still read the removed
						// panel's fields because the view object is still referenced.
						mLlPicDetail.removeView(mCurrentAddingView);
						addPicToView((List<String>) res);
						NativeImageLoader.mSelectList.clear();
						isAdding = false;
						closeProcessDialog();
					}

					@Override
					public void onError(String errorMsg) {
						showShortToast(errorMsg);
						closeProcessDialog();
					}
				});
	}

	/**
	 * Builds {"id", "description", "url": [...]} from the panel's hidden type id, its description
	 * and the uploaded URLs; the visible type name becomes only the row title. A JSONException
	 * leaves a partly filled object that is still added.
	 */
	private void addPicToView(List<String> urls) {
		TextView des = (TextView) mCurrentAddingView
				.findViewById(R.id.introduction);
		String content = tvType.getText().toString();
		String id = tvTypeId.getText().toString();
		String dec = des.getText().toString();
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("description", dec);
			JSONArray jaUrl = new JSONArray();
			for (int i = 0; i < urls.size(); i++)
				jaUrl.put(urls.get(i));
			json.put("url", jaUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		addSummaryRow(content, json);
	}

	/**
	 * Appends the row view and its JSON together to keep both lists aligned. Both the upload path
	 * and state restore call this.
	 */
	private void addSummaryRow(String content, JSONObject json) {
		final View view = mInflater.inflate(R.layout.healthy_ask_pics_view,
				null);
		TextView c = (TextView) view.findViewById(R.id.title);
		c.setText(content);
		mLlPicDetail.addView(view);
		picJson.add(json);
		Button btnDelete = (Button) view.findViewById(R.id.btn_delete);
		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finds the row's child index and removes the same index from picJson; the size
				// check avoids an out-of-range removal.
				for (int i = 0; i < mLlPicDetail.getChildCount(); i++) {
					if (view.equals(mLlPicDetail.getChildAt(i))) {
						mLlPicDetail.removeView(view);
						if (i < picJson.size()) {
							picJson.remove(i);
						}
						break;
					}
				}

			}
		});
	}

	/**
	 * Row ids are stored as strings because initFilterSelect parses them back from a text view.
	 */
	private List<Map<String, Object>> getPicSelect() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Map<String, Object> bean1 = new HashMap<String, Object>();
		String itemName1 = "拍照";
		bean1.put("picChoose", itemName1);
		bean1.put("picChooseId", "0");
		items.add(bean1);
		Map<String, Object> bean2 = new HashMap<String, Object>();
		String itemName2 = "从手机相册中选择";
		bean2.put("picChoose", itemName2);
		bean2.put("picChooseId", "1");
		items.add(bean2);
		Map<String, Object> bean4 = new HashMap<String, Object>();
		String itemName4 = "取消";
		bean4.put("picChoose", itemName4);
		bean4.put("picChooseId", "2");
		items.add(bean4);
		return items;
	}

	/**
	 * Sends the typed text and every picJson entry as one JSON array string. An empty text or an
	 * empty array is still sent. On success it returns result code 1 and closes.
	 */
	private void addConsultRecord() {
		String content = mEtContent.getText().toString();
		JSONArray ja = new JSONArray();
		for (int i = 0; i < picJson.size(); i++)
			ja.put(picJson.get(i));
		showUnClickableProcessDialog(this);
		mService.addConsultRecord(mConsultId, content, ja.toString(), new OnResultListener() {

			@Override
			public void onSuccess(Object res) {
				closeProcessDialog();
				setResult(1);
				finish();
			}

			@Override
			public void onError(String errorMsg) {
				showShortToast(errorMsg);
				closeProcessDialog();
			}
		});
	}

	/**
	 * The timestamp gives a readable prefix, and createTempFile appends its own unique part, so
	 * two captures in the same second still get separate files.
	 */
	public File createImageFile() throws IOException {
	    // Create an image file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    String imageFileName = "JPEG_" + timeStamp + "_";
	    File storageDir = new File(DirectoryUtil.getPicDirectory());
	    if (!storageDir.isDirectory()) {
			storageDir.mkdirs();
		}
	    File image = File.createTempFile(
	        imageFileName,  /* prefix */
	        ".jpg",         /* suffix */
	        storageDir      /* directory */
	    );
	    return image;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Keeps the type list after the first non-empty fetch; a null or empty list is fetched again
	 * on the next tap.
	 */
	private void getPicTypeInfo() {
		if (mPicTypeList != null && !mPicTypeList.isEmpty()) {
			initPicType();

		} else {
			mService.getPicTypeInfo(new OnResultListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(Object res) {
					mPicTypeList = (List<Object>) res;
					initPicType();
				}

				@Override
				public void onError(String errorMsg) {
					showShortToast(errorMsg);
				}
			});
		}
	}

	/**
	 * Both callbacks write the name to the visible type field and the id to the hidden one, which
	 * addPicToView later reads.
	 */
	private void initPicType() {
		filter.initPicType(mEtContent, mPicTypeList);
		filter.setListener(new OnResultBackListener() {

			@Override
			public void onPictypeBack(MSimpleModel picType) {
				tvType.setText(picType.name);
				tvTypeId.setText(String.valueOf(picType.id));
			}

			@Override
			public void onBack(MDisease disease, MDepartment department,
					MDepartmentSub departmentSub) {

			}
			
			@Override
			public void onBack(Object obj) {
				MSimpleModel  model = (MSimpleModel) obj;
				tvType.setText(model.name);
				tvTypeId.setText(String.valueOf(model.id));
			}
		});
	}

	private void dissSoft(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	/**
	 * Saves the camera path, the comma-joined selection, and the title of each of the first
	 * picJson.size() children together with picJson. This assumes the summary rows are those first
	 * children.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("picPath", picPath);
		outState.putString("mlistPath", ListToString(NativeImageLoader.mSelectList));
		ArrayList<String> titles = new ArrayList<String>();
		for (int i = 0; i < picJson.size(); i++)
			titles.add(((TextView) mLlPicDetail.getChildAt(i).findViewById(R.id.title)).getText().toString());
		outState.putStringArrayList("picTitles", titles);
		outState.putString("picJson", new JSONArray(picJson).toString());
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * Each path gets a trailing comma, e.g. ["a","b"] gives "a,b,"; the restore's split(",") drops
	 * the trailing empty piece.
	 */
	private String ListToString(List<String> mlist){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mlist.size(); i++) {
			sb.append(mlist.get(i));
			sb.append(",");
		}
		return sb.toString();
	}
	
	/**
	 * Rebuilds the rows first and then always opens an editing panel, so the panel sits after the
	 * rows. It then re-adds the saved paths to the shared list, which onDestroy cleared.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String savedJson = savedInstanceState.getString("picJson");
		ArrayList<String> titles = savedInstanceState.getStringArrayList("picTitles");
		if (savedJson != null && titles != null) {
			try {
				JSONArray ja = new JSONArray(savedJson);
				for (int i = 0; i < ja.length() && i < titles.size(); i++)
					addSummaryRow(titles.get(i), ja.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		addingPic();
		String listPath = savedInstanceState.getString("mlistPath");
		if (listPath!=null&&!"".equals(listPath)){
			String[] pathString = listPath.split(",");
			List<String> pathList = Arrays.asList(pathString);
			NativeImageLoader.mSelectList.addAll(pathList);
		}
		picPath = savedInstanceState.getString("picPath");		
	}
	
	@Override
	protected void onDestroy() {
		// Empties the shared static list so the next screen starts with no selection; recreation
		// also clears it, which is why the paths go into the saved state.
		NativeImageLoader.mSelectList.clear();
		super.onDestroy();
	}
}
