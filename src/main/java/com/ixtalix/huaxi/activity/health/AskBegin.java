/*
 * Runs the screen for starting a health consultation: the user types a title and content, picks a
 * disease, department and sub-department through Filter, ticks archive records, and attaches
 * groups of pictures that each carry a type and a description. Pictures go through one editor at a
 * time, bound to the static NativeImageLoader.mSelectList, which is filled from the album
 * (ImageGroup) or the camera once a permission callback arrives. Confirming uploads them through
 * HealthyService, turns the returned URLs into a JSON record in picJson and shows a summary row.
 * addConsult then sends everything. On a non-zero consultId it finishes with a result and
 * broadcasts "closeActivity".
 */
package com.ixtalix.huaxi.activity.health;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.ActAlipy;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.activity.common.PayDailog;
import com.ixtalix.huaxi.adapter.HealthyAskArchiveAdapter;
import com.ixtalix.huaxi.common.comment.ImageGroup;
import com.ixtalix.huaxi.common.comment.ShowPrimaryImages;
import com.ixtalix.huaxi.common.comment.adapter.SelectedAdapter;
import com.ixtalix.huaxi.common.comment.other.NativeImageLoader;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
import com.ixtalix.huaxi.commontools.ui.NoScrollGridView;
import com.ixtalix.huaxi.commontools.ui.NoScrollListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.DirectoryUtil;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.model.MArchive;
import com.ixtalix.huaxi.model.MConsultResult;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.ArchiveService;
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

/**
 * <b>Title</b> 发起咨询<br>
 */
public class AskBegin extends BaseActivity {
	/**
	 * Request code used both for previewing selected images in ShowPrimaryImages and for album
	 * picking in ImageGroup, so onActivityResult handles both the same way by refreshing the grid.
	 */
	private static final int REQ_VIEW_IMAGE = 0x110;
	/**
	 * Request code for the camera intent; its outcome is judged from the file at picPath, not from
	 * the returned Intent.
	 */
	private final static int RESULT_take_pic = 0x111;
	private LayoutInflater mInflater;
	private List<MArchive> mArchiveList;
	private Button mBtnAdd;
	private LinearLayout mLlPicDetail;
	private LinearLayout llDisease;
	private LinearLayout llDepartment, llSubDepartment;
	private ListView mListView;
	/**
	 * True while a picture editor is on screen and not yet uploaded or deleted; addingPic refuses
	 * to open a second one while it is set.
	 */
	private boolean isAdding;
	private HealthyAskArchiveAdapter mArchiveAdapter;
	private SelectedAdapter mGrideAdapter;
	/**
	 * Editor view from the latest addingPic call; addPicToView, getDisAndDeptInfo and the type
	 * click read its children, so it must be set before they run.
	 */
	private View mCurrentAddingView;
	private Filter filter;
	private TextView tvType;
	private List<Object> mPicTypeList;
	/**
	 * Each record holds "id", "description" and a "url" array; addConsult sends all records as one
	 * JSON array string.
	 */
	private List<JSONObject> picJson; // 上传过后的图片信息
	private HealthyService mService;
	/**
	 * These ids stay null until the user picks from the Filter, and addConsult passes them on
	 * unchanged.
	 */
	private String mDiseaseId, mDepartmentId, mDepartmentSubId;
	private EditText mEtTitle, mEtContent;
	public static final int TYPE_NORMAL = 0;// 普通用户
	public static final int TYPE_DOCTOR = 1;// 点击问医生过来
	// 判断咨询用户是否是点击了问医生
	private int mType;
	private String doctorId, doctorName;
	private BasePopupWindow pWindowPicSelect;
	private String picPath;// 图片路径只用来拍照
	private int mFlag;// 启动时传入的 Intent flags
	/**
	 * Hidden holder for the chosen picture type id, which addPicToView reads back as text.
	 */
	private TextView tvTypeId;
	/**
	 * Set from the addConsult result, where zero counts as a failed submission; addOrder sends it
	 * with the order request.
	 */
	private int mConsultId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView so that its findViewById calls find the views;
		// super.onCreate runs only after views and listeners exist.
		setContentView(R.layout.activity_healthy_ask_begin);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		picJson = new ArrayList<JSONObject>();
		mPicTypeList = new ArrayList<Object>();
		filter = new Filter(this);
		mInflater = LayoutInflater.from(getApplicationContext());
		mBtnAdd = (Button) findViewById(R.id.btn_add);
		mLlPicDetail = (LinearLayout) findViewById(R.id.ll_pic_detail);
		llDisease = (LinearLayout) findViewById(R.id.ll_disease);
		llDepartment = (LinearLayout) findViewById(R.id.ll_department);
		llSubDepartment = (LinearLayout) findViewById(R.id.ll_sub_depart);
		mListView = (NoScrollListView) findViewById(R.id.list_view);
		mEtTitle = (EditText) findViewById(R.id.title);
		mEtContent = (EditText) findViewById(R.id.content);
		// Starts loading the archive list; the list adapter is attached only when that result
		// arrives.
		getExamInfo();
		Intent intent = getIntent();
		mFlag = intent.getFlags();
		doctorId = intent.getStringExtra("doctorId");
		doctorName = intent.getStringExtra("doctorName");
		// A non-empty doctorId switches to TYPE_DOCTOR and hides the label section; otherwise
		// mType keeps its default 0, which is TYPE_NORMAL.
		if (doctorId != null && !doctorId.equals("")) {
			mType = TYPE_DOCTOR;
			LinearLayout ll_label = (LinearLayout) findViewById(R.id.ll_label);
			ll_label.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar tp = (TopBar) findViewById(R.id.titlebar);
		tp.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				addConsult();
			}

			@Override
			public void leftButtonOnClick() {
				// Leaving without submitting still reports RESULT_OK with an empty intent, the
				// same as the back key below.
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press acts, so key auto-repeats are ignored; the method returns
		// false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}

	@Override
	protected void initEvents() {
		mBtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addingPic();
			}
		});
		llDisease.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDisAndDeptInfo();
			}
		});
		llDepartment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDisAndDeptInfo();
			}
		});
		llSubDepartment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDisAndDeptInfo();
			}
		});
	}

	/**
	 * Hides the keyboard for title, content and any open editor's description, then fetches both
	 * lists on every tap; unlike picture types, they are not cached.
	 */
	private void getDisAndDeptInfo() {
		dissSoft(mEtTitle);
		dissSoft(mEtContent);
		if (mCurrentAddingView != null) {
			dissSoft(mCurrentAddingView.findViewById(R.id.introduction));
		}
		showUnClickableProcessDialog(this);
		mService.getDisAndDeptInfo(new OnResultListener() {

			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) resultList;
				@SuppressWarnings("unchecked")
				List<Object> diseaseList = (List<Object>) map.get("diseaseList");
				@SuppressWarnings("unchecked")
				List<Object> deptList = (List<Object>) map.get("deptList");
				// All three rows open the same Filter anchored on llDisease. The callback updates
				// only the rows whose value came back non-null, so picking only a department
				// leaves the disease text and mDiseaseId as they were.
				filter.initDisease(llDisease, diseaseList, deptList);
				filter.setListener(new Filter.OnResultBackListener() {

					@Override
					public void onBack(MDisease disease, MDepartment dept, MDepartmentSub subDept) {
						if (disease != null) {
							((TextView) llDisease.getChildAt(0)).setText(disease.disName);
							mDiseaseId = String.valueOf(disease.disId);
						}
						if (dept != null) {
							((TextView) llDepartment.getChildAt(0)).setText(dept.deptName);
							mDepartmentId = String.valueOf(dept.deptId);
						}
						if (subDept != null) {
							((TextView) llSubDepartment.getChildAt(0)).setText(subDept.subName);
							mDepartmentSubId = String.valueOf(subDept.subId);
						}
					}

					@Override
					public void onBack(Object simple) {

					}

					@Override
					public void onPictypeBack(MSimpleModel simple) {

					}

				});
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				showShortToast(error);
			}
		});
	}

	/**
	 * The result is cast to a list of MArchive. On error only a toast shows and mArchiveAdapter
	 * stays null, which addConsult handles by sending an empty examIds.
	 */
	private void getExamInfo() {
		ArchiveService service = new ArchiveService();
		service.setResultListener(new OnResultListener() {

			@Override
			public void onSuccess(Object resultList) {
				mArchiveList = (List<MArchive>) resultList;
				mArchiveAdapter = new HealthyAskArchiveAdapter(getApplicationContext(), mArchiveList, mListView);
				mListView.setAdapter(mArchiveAdapter);
			}

			@Override
			public void onError(String error) {
				showShortToast(error);
			}
		});
		service.getConsultArchiveList();
	}

	/**
	 * Picture types are fetched once; later calls reuse the non-empty mPicTypeList without a
	 * request.
	 */
	private void getPicTypeInfo() {
		if (mPicTypeList == null || mPicTypeList.isEmpty()) {
			showUnClickableProcessDialog(this);
			mService.getPicTypeInfo(new OnResultListener() {

				@Override
				public void onSuccess(Object resultList) {
					closeProcessDialog();
					mPicTypeList = (List<Object>) resultList;
					initPicType();
				}

				@Override
				public void onError(String error) {
					closeProcessDialog();
					showShortToast(error);
				}
			});
		} else {
			initPicType();
		}
	}

	private void initPicType() {
		// Both result callbacks write the chosen type's name and id into tvType and tvTypeId of
		// the current editor.
		filter.initPicType(llDisease, mPicTypeList);
		filter.setListener(new Filter.OnResultBackListener() {

			@Override
			public void onBack(MDisease disease, MDepartment dept, MDepartmentSub mdeptSub) {

			}

			@Override
			public void onBack(Object simple) {
				MSimpleModel pT = (MSimpleModel) simple;
				tvType.setText(pT.name);
				tvTypeId.setText(String.valueOf(pT.id));
			}

			@Override
			public void onPictypeBack(MSimpleModel simple) {
				tvType.setText(simple.name);
				tvTypeId.setText(String.valueOf(simple.id));
			}
		});
	}

	/**
	 * Inflates one picture editor: a grid of selected images, plus confirm, delete and type
	 * controls.
	 */
	private void addingPic() {
		if (isAdding) {
			showShortToast("请完成添加");
			return;
		}
		mCurrentAddingView = mInflater.inflate(R.layout.healthy_ask_view, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		   LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLlPicDetail.addView(mCurrentAddingView, params);
		isAdding = true;
		// 初始化图片控件
		final NoScrollGridView grideView = (NoScrollGridView) mCurrentAddingView.findViewById(R.id.grid_view);
		// The grid adapter reads the static NativeImageLoader.mSelectList, so any code that
		// changes that list must call notifyDataSetChanged on mGrideAdapter, as onActivityResult
		// and onResume do.
		mGrideAdapter = new SelectedAdapter(this, NativeImageLoader.mSelectList, grideView);
		grideView.setAdapter(mGrideAdapter);
		grideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position equal to the list size is the cell after the last image. For example,
				// with 2 images, position 2 opens the chooser, while positions 0 and 1 open the
				// preview at that index.
				if (position == NativeImageLoader.mSelectList.size()) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					   InputMethodManager.HIDE_NOT_ALWAYS);
					// The chooser popup is built once and then reused; initFilterSelect wires its
					// list only when it is first created.
					if (pWindowPicSelect != null) {
						pWindowPicSelect.showAtLocation(grideView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						View bottomView = ((LayoutInflater) getApplicationContext().getSystemService(
						   Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.common_pic_choose_bottom, null);
						pWindowPicSelect = new BasePopupWindow(AskBegin.this, bottomView, R.style.AnimBottom,
						   LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						pWindowPicSelect.showAtLocation(grideView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						// 底部选择弹出列表
						ListView bottom = (ListView) bottomView.findViewById(R.id.bottom);
						initFilterSelect(bottom);
					}
				} else {
					Intent intent = new Intent(AskBegin.this, ShowPrimaryImages.class);
					intent.putStringArrayListExtra("selectedImgsPath", NativeImageLoader.mSelectList);
					intent.putExtra("currentPosition", position);
					startActivityForResult(intent, REQ_VIEW_IMAGE);
				}
			}
		});
		Button btnOK = (Button) mCurrentAddingView.findViewById(R.id.btn_ok);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order, images first and then the type text; the upload starts only
				// when both are present.
				String typeName = tvType.getText().toString();
				if (NativeImageLoader.mSelectList.isEmpty()) {
					showShortToast("请选择图片");
				} else if (typeName.equals("")) {
					showShortToast("请填写图片类型");
				} else {
					uploadPic();
				}
			}
		});
		TextView tvDel = (TextView) mCurrentAddingView.findViewById(R.id.delete);
		tvDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Deleting drops the editor and clears the shared selection, so a new editor can
				// be opened.
				isAdding = false;
				mLlPicDetail.removeView(mCurrentAddingView);
				NativeImageLoader.mSelectList.clear();
			}
		});
		tvType = (TextView) mCurrentAddingView.findViewById(R.id.type);
		tvType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dissSoft(mEtTitle);
				dissSoft(mEtTitle);
				dissSoft(mCurrentAddingView.findViewById(R.id.introduction));
				getPicTypeInfo();
			}
		});
		tvTypeId = (TextView) mCurrentAddingView.findViewById(R.id.tv_type_id);
	}

	private void uploadPic() {
		showUnClickableProcessDialog(this);
		// On success the editor is removed before addPicToView reads its fields; this works
		// because mCurrentAddingView still references the detached view. The selection is cleared
		// and isAdding reset only after the record is built.
		mService.uploadPic(NativeImageLoader.mSelectList, new OnResultListener() {

			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				mLlPicDetail.removeView(mCurrentAddingView);
				@SuppressWarnings("unchecked")
				List<String> picPath = (List<String>) resultList;
				addPicToView(picPath);
				NativeImageLoader.mSelectList.clear();
				isAdding = false;
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				showShortToast(error);
			}
		});
	}

	/**
	 * Builds the summary row and its JSON record, for example
	 * {"id":"3","description":"text","url":["a.jpg","b.jpg"]}. The id is stored as the string text
	 * of tvTypeId.
	 */
	private void addPicToView(List<String> picPathList) {
		final View view = mInflater.inflate(R.layout.healthy_ask_pics_view, null);
		TextView introductionView = (TextView) mCurrentAddingView.findViewById(R.id.introduction);
		String type = tvType.getText().toString();
		String typeId = tvTypeId.getText().toString();
		String description = introductionView.getText().toString();
		((TextView) view.findViewById(R.id.title)).setText(type);
		mLlPicDetail.addView(view);
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", typeId);
			obj.put("description", description);
			JSONArray arr = new JSONArray();
			for (int i = 0; i < picPathList.size(); i++) {
				arr.put(picPathList.get(i));
			}
			obj.put("url", arr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		picJson.add(obj);

		Button btn = (Button) view.findViewById(R.id.btn_delete);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finds this summary's index among the layout's children and removes the picJson
				// record at that same index; an index past the end of picJson removes only the
				// view.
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

	@Override
	protected void onResume() {
		// Refreshes the grid on return, because the shared selection list may have changed while
		// another activity was in front.
		if (mGrideAdapter != null) {
			mGrideAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A preview or album result refreshes the grid only when RESULT_OK is returned.
		if (resultCode == RESULT_OK && requestCode == REQ_VIEW_IMAGE) {
			Log.e("zhy", "" + requestCode);
			mGrideAdapter.notifyDataSetChanged();
		} else if (requestCode == RESULT_take_pic) {// 拍照
			if (picPath == null) {
				showLongToast("拍照失败请选择图片上传");
			} else {
				File file = new File(picPath);
				Long length = Long.valueOf(file.length());
				if (length > 0) {// 判断照片是否有内容
					NativeImageLoader.mSelectList.add(picPath);
					mGrideAdapter.notifyDataSetChanged();
				} else {
					if (file.exists()) { // 删除照片
						showLongToast("拍照失败请选择图片上传");
						file.delete();
					}
				}
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initFilterSelect(ListView list) {
		// Rows come from getPicSelect; the hidden item_id text carries picChooseId, which the
		// switch below reads.
		list.setAdapter(new SimpleAdapter(getApplicationContext(), getPicSelect(), R.layout.list_view_item_center,
		   new String[] { "picChoose", "picChooseId" }, new int[] { R.id.item_name, R.id.item_id }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				TextView item_name = (TextView) view.findViewById(R.id.item_name);
				TextView item_id = (TextView) view.findViewById(R.id.item_id);
				int id = 0;
				if (item_name != null) {
					id = Integer.parseInt(item_id.getText().toString());
				}
				// The ids come from picChooseId in getPicSelect: 0 is take photo, 1 is album and 2
				// is cancel.
				switch (id) {
				case 0:// 拍照
					// getPermissionSuccess maps code 222 to takePhoto and code 111 to
					// choosePicture.
					requestPermissions(222, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE });
					break;
				case 1:// 相册
					requestPermissions(111, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE });
					break;
				case 2:// 取消
					pWindowPicSelect.dismiss();
					break;
				}
			}
		});
	}

	/**
	 * 从相册选择图片
	 */
	private void choosePicture() {
		NativeImageLoader.allPicNum = 4;
		// The album result returns under REQ_VIEW_IMAGE, so onActivityResult only has to refresh
		// the grid.
		startActivityForResult(new Intent(this, ImageGroup.class), REQ_VIEW_IMAGE);
		pWindowPicSelect.dismiss();
	}

	private void takePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断是否有相机
			if (intent.resolveActivity(getPackageManager()) != null) {
				File photoFile = null;
				// 创建图片文件
				try {
					photoFile = createImageFile();
					// picPath is set before the camera starts so onActivityResult can find the
					// file; onSaveInstanceState keeps it if the activity is recreated while the
					// camera is in front.
					picPath = photoFile.getAbsolutePath();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				// If creating the file failed, the camera is not started, but the popup is still
				// dismissed below.
				if (photoFile != null) {
					Uri photoUri = Uri.fromFile(photoFile);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					PreferenceUtils.getInstance("gesture").setPrefBoolean("isPhotoing", true);
					startActivityForResult(intent, RESULT_take_pic);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		pWindowPicSelect.dismiss();
	}

	/**
	 * 调用权限失败
	 */
	@Override
	public void getPermissionFail(int requestCode) {
		super.getPermissionFail(requestCode);
		// Any failed permission only closes the chooser popup.
		pWindowPicSelect.dismiss();
	}

	/**
	 * 调用权限成功
	 */
	@Override
	public void getPermissionSuccess(int requestCode) {
		super.getPermissionSuccess(requestCode);
		switch (requestCode) {
		case 111:
			choosePicture();
			break;

		case 222:
			takePhoto();
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("picPath", picPath);
		// The selection is saved as one comma-joined string and split again in
		// onRestoreInstanceState.
		outState.putString("mlistPath", ListToString(NativeImageLoader.mSelectList));
		super.onSaveInstanceState(outState);
	}

	// 将图片路径列表拼接为逗号分隔的字符串
	private String ListToString(List<String> list) {
		// Each path is followed by a comma, so [a, b] becomes "a,b," and an empty list becomes "";
		// String.split drops the trailing empty piece when the string is read back.
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i)).append(",");
		}

		return sb.toString();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The editor is rebuilt before the list is refilled; on a recreated instance isAdding
		// starts false, so addingPic is not refused.
		addingPic();
		String listpath = savedInstanceState.getString("mlistPath");
		if (listpath != null && !"".equals(listpath)) {
			String[] st = listpath.split(",");
			NativeImageLoader.mSelectList.addAll(Arrays.asList(st));
		}
		picPath = savedInstanceState.getString("picPath");
	}

	// 图片选择列表项
	private List<Map<String, Object>> getPicSelect() {
		// The ids "0", "1" and "2" must match the switch cases in initFilterSelect.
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

	// 在图片目录中创建拍照用的临时文件
	public File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		// File.createTempFile puts a generated part between prefix and suffix, so two photos taken
		// in the same second still get distinct names.
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = new File(DirectoryUtil.getPicDirectory());
		// The mkdirs result is not checked; if the directory is still missing, createTempFile
		// throws an IOException, which takePhoto catches.
		if (!storageDir.isDirectory()) {
			storageDir.mkdirs();
		}
		File image = File.createTempFile(imageFileName, // prefix
		   ".jpg", // suffix
		   storageDir // directory
		);
		return image;
	}

	/**
	 * 提交咨询
	 */
	private void addConsult() {
		String title = mEtTitle.getText().toString();
		String content = mEtContent.getText().toString();
		// Only the content is required; an empty title is sent as it is.
		if(content == null || "".equals(content)){
			showShortToast("咨询内容不能为空");
			return;
		}
		String examIds = "";
		JSONArray arr = new JSONArray();
		// Copies picJson in order into the array that is sent as a string.
		for (int i = 0; i < picJson.size(); i++) {
			arr.put(picJson.get(i));
		}
		// mChecked index j pairs with mArchiveList index j, and checked rows' idRow values are
		// joined with commas. For example, rows 0 and 2 checked with idRow 5 and 9 give "5,9".
		if (mArchiveAdapter != null) {
			int count = mArchiveAdapter.mChecked.size();
			for (int j = 0; j < count; j++) {
				if (mArchiveAdapter.mChecked.get(j)) {
					if (!"".equals(examIds)) {
						examIds += ",";
					}
					examIds += mArchiveList.get(j).idRow;
				}
			}
		}
		showUnClickableProcessDialog(this);

		mService.addConsult(doctorId, doctorName, mType, title, content, mDiseaseId, mDepartmentId,
		   mDepartmentSubId, examIds, arr.toString(), new OnResultListener() {

		@Override
		public void onSuccess(Object resultList) {
			MConsultResult result = (MConsultResult)resultList;
			closeProcessDialog();
			mConsultId =  result.consultId;
			// A zero consultId only shows a toast and keeps the screen open. Otherwise the same
			// intent is used both for the result code 4 and, after finish, for the "closeActivity"
			// broadcast.
			if(mConsultId == 0){
			   showShortToast("提交失败");
			}else{
			   showShortToast("提交成功");
			   Intent intent = new Intent();
			   intent.addFlags(1);
			   setResult(4, intent);
			   finish();
			   intent.setAction("closeActivity");
			   sendBroadcast(intent);
			}
		}

			@Override
			public void onError(String error) {
				showShortToast(error);
				closeProcessDialog();
			}
		});
	}
	
	private void showDialog(){
	   final PayDailog payDialog = new PayDailog(this, "请选择支付");
	   payDialog.show();
	   payDialog.setClickListener(new PayDailog.ClickListener() {
		
		@Override
		public void onPayMember() {
		   payDialog.dismiss();
		}
		
		@Override
		public void onPayAlone() {
		   addOrder();
		   payDialog.dismiss();
		}
		
		@Override
		public void onCancel() {
		   payDialog.dismiss();
		}
	   });
	   
	   payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialog) {
		   Intent intent = new Intent();
	      intent.addFlags(1);
	      setResult(4, intent);
	      finish();
	      intent.setAction("closeActivity");
	      sendBroadcast(intent);
		}
	});
	}
	
	/**
	 * 订单
	 */
	private void addOrder(){
	   mService.addOrder(4, null, null, mConsultId, new OnResultListener() {
		
		@Override
		public void onSuccess(Object resultList) {
	      String orderNum = (String)resultList;
	      String url = ("/healthy/alipay/sendOrder.action?orderNumber="+ orderNum);
	      Intent actAlpay = new Intent(AskBegin.this,ActAlipy.class);
	      actAlpay.putExtra("url", url);
	      startActivityForResult(actAlpay, 1);
		}
		
		@Override
		public void onError(String error) {
		   showShortToast(error);
		}
	  });
	}
	/**
	 * 收起软键盘
	 * 
	 * @param v
	 */
	private void dissSoft(View v) {
		// The view only supplies a window token, so callers must pass a view that is non-null.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow((v).getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static selection so it does not carry into the next instance of this screen;
		// on recreation it is rebuilt from the saved string.
		NativeImageLoader.mSelectList.clear();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
