/*
 * Collects an appeal made of optional text, a required photo of the user holding an ID card, and a
 * hospital, then submits them through UserService.uploadAddAppeal when the title bar's right
 * button is tapped. The photo comes either from the in-app picker (ImageGroup, which leaves its
 * picks in the static NativeImageLoader.mSelectList) or from the camera writing into a file made
 * by createImageFile. Both paths compress the image to a new JPEG with CompressImgUtil, keep that
 * path in picPath and show it in the preview. A hospital is preset in initView and can be replaced
 * from a Filter popup filled by getHospitalInfo. picPath also survives recreation through the
 * saved instance bundle.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.common.comment.ImageGroup;
import com.ixtalix.huaxi.common.comment.other.NativeImageLoader;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.CompressImgUtil;
import com.ixtalix.huaxi.commontools.utils.DirectoryUtil;
import com.ixtalix.huaxi.model.Hospital;
import com.ixtalix.huaxi.model.MCity;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddAppeal extends BaseActivity {
	private LinearLayout mLlHospital;
	private TextView mTvHospital;

	private EditText mEtContent;
	private ImageView mIvIdCard;
	private UserService mService;
	private Filter filter;
	private String mHospitalCode;
	private int mHospitalId;
	/**
	 * Path of the current photo. After compression it points at the compressed copy, and upload
	 * refuses to run while it is null or empty.
	 */
	private String picPath;
	/**
	 * The picPath in place before the latest camera launch, kept so that decodeImg can fall back
	 * to it when the shot leaves an empty file.
	 */
	private String lastPicPath;
	private BasePopupWindow pWindowPicSelect;

	/**
	 * Request codes that let onActivityResult tell the picker result apart from the camera result.
	 */
	private final static int REQ_VIEW_IMAGE = 0x110;
	private final static int RESULT_take_pic = 0x111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_add_appeal);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		filter = new Filter(this);
		mService = new UserService();

		this.mEtContent = (EditText) findViewById(R.id.et_content);
		this.mIvIdCard = (ImageView) findViewById(R.id.iv_idcard);
		this.mLlHospital = (LinearLayout) findViewById(R.id.ll_hospital);
		this.mTvHospital = (TextView) findViewById(R.id.tv_hospital);

		// Text, code and id are set together, so upload's hospital check already passes before the
		// user opens the hospital picker.
		this.mTvHospital.setText("四川大学华西医院");
		this.mHospitalCode = "SCHX";
		this.mHospitalId = 115;
	}

	@Override
	protected void onCreateTitleBar() {
		// 标题栏按钮事件
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				upload();
			}

			@Override
			public void leftButtonOnClick() {
				AddAppeal.this.finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		mLlHospital.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHospitalData();
			}
		});
		// Each tap inflates a fresh bottom popup and overwrites pWindowPicSelect. choosePicture,
		// takePhoto, getPermissionFail and the cancel row all dismiss whichever popup was stored
		// last.
		mIvIdCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View subView = ((LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.common_pic_choose_bottom, null);
				pWindowPicSelect = new BasePopupWindow(AddAppeal.this, subView,
						R.style.AnimBottom, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				pWindowPicSelect.showAtLocation(mIvIdCard,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

				ListView bottom = (ListView) subView.findViewById(R.id.bottom);
				initFilterSelect(bottom);
			}
		});
	}

	/**
	 * The text is not checked, so an empty description is accepted. The photo is checked before
	 * the hospital, so when both are missing only the photo toast appears.
	 */
	private void upload() {
		String content = this.mEtContent.getText().toString();
		if (this.picPath == null || "".equals(picPath)) {
			showShortToast("请上传的手持身份证照片");
			return;
		}
		if (this.mHospitalCode == null || "".equals(this.mHospitalCode)) {
			showShortToast("请选择您体检的医院");
			return;
		}

		// The blocking dialog stays up until one of the two callbacks closes it, which stops
		// repeated submissions while the request is running.
		showUnClickableProcessDialog(this);
		mService.uploadAddAppeal(content, this.picPath, this.mHospitalCode,
				String.valueOf(this.mHospitalId), new OnResultListener() {
					@Override
					public void onSuccess(Object resultList) {
						closeProcessDialog();
						showShortToast("提交成功");
						finish();
					}

					@Override
					public void onError(String error) {
						closeProcessDialog();
						// The error goes to LoginUnuseHandle first, and the raw message is toasted
						// only when that call returns false.
						if (!LoginUnuseHandle.handleUnLogin(AddAppeal.this, error)) {
							showShortToast(error);
						}
					}
				});
	}

	/**
	 * Binds the three rows from getPicSelect. Each row's hidden item_id view holds its id string,
	 * which the click handler reads back.
	 */
	private void initFilterSelect(ListView bottom) {
		bottom.setAdapter(new SimpleAdapter(getApplicationContext(),
				getPicSelect(), R.layout.list_view_item_center, new String[] {
						"picChoose", "picChooseId" }, new int[] {
						R.id.item_name, R.id.item_id }));
		bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView box_name = (TextView) view
						.findViewById(R.id.item_name);
				TextView box_id = ((TextView) view.findViewById(R.id.item_id));
				int selectId = 0;
				if (box_name != null) {
					// The id is parsed from the row's text, for example "2" gives 2 and selects
					// the cancel branch. selectId stays 0 when the name view is not found.
					selectId = Integer.parseInt(box_id.getText().toString());
				}
				switch (selectId) {
				case 0:// 拍照
					break;
				case 1:// 相册
					break;
				case 2:// 取消
					pWindowPicSelect.dismiss();
					break;
				}
			}
		});
	}

	/**
	 * The static allPicNum is set to 1 before the picker launches, and its result comes back under
	 * REQ_VIEW_IMAGE.
	 */
	private void choosePicture() {
		NativeImageLoader.allPicNum = 1;
		Intent imageIntent = new Intent(this, ImageGroup.class);
		startActivityForResult(imageIntent, REQ_VIEW_IMAGE);
		pWindowPicSelect.dismiss();
	}

	private void takePhoto() {
		try {
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// When no app can handle the capture intent, nothing is launched, but the popup is
			// still dismissed below.
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
				File photoFile = null;
				try {
					photoFile = createImageFile();
					// picPath is switched to the new, still empty file before the camera runs,
					// with the old path saved first. A cancelled shot can then be undone in
					// decodeImg.
					lastPicPath = picPath;
					picPath = photoFile.getAbsolutePath();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				// Continue only if the File was successfully created
				if (photoFile != null) {
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photoFile));
					startActivityForResult(takePictureIntent, RESULT_take_pic);
				}
			}
		} catch (Exception e) {
		}
		// This runs on every path, including the exceptions that the outer catch swallows.
		pWindowPicSelect.dismiss();
	}

	@Override
	public void getPermissionFail(int permissionCode) {
		super.getPermissionFail(permissionCode);
		pWindowPicSelect.dismiss();
	}

	@Override
	public void getPermissionSuccess(int permissionCode) {
		super.getPermissionSuccess(permissionCode);
		// Permission code 111 leads to the picker and 222 to the camera. Other codes only reach
		// the superclass.
		if (permissionCode == 111) {
			choosePicture();
		}
		if (permissionCode == 222) {
			takePhoto();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker result needs RESULT_OK. A camera result is handled for any result code, because
		// decodeImg detects a cancelled shot from the file length.
		if (resultCode == RESULT_OK && requestCode == REQ_VIEW_IMAGE) {
			if (!NativeImageLoader.mSelectList.isEmpty()) {
				int size = NativeImageLoader.mSelectList.size();
				// Takes the last selection and also removes it from the shared list. For example,
				// a list [a, b] leaves picPath = b and the list [a].
				this.picPath = NativeImageLoader.mSelectList.remove(size-1);
				// The compressed copy is named from the hash code of the source path plus ".jpg".
				// A null result means no file could be produced, and the user is asked to choose
				// again.
				File file = CompressImgUtil.saveMyBitmap(this.picPath,picPath.hashCode() + ".jpg");
				if (file == null) {
					showShortToast("图片不存在，请重新选择！");
					return;
				}
				this.picPath = file.getAbsolutePath();
				Bitmap bitmap = BitmapFactory.decodeFile(this.picPath);
				mIvIdCard.setImageBitmap(bitmap);
			}
		} else if (requestCode == RESULT_take_pic) {
			// 直接直接拍摄，跳过裁剪，返回图片编码
			decodeImg();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shared by the camera result and by state restore.
	 */
	private void decodeImg() {
		if (this.picPath == null) {
			showLongToast("拍照失败请选择图片上传");
			return;
		}
		File picFile = new File(this.picPath);
		Long length = picFile.length();
		// File.length() is 0 both for an empty file and a missing one. For example, if picPath was
		// X from the picker and the camera made an empty Y, Y is deleted and picPath goes back to
		// X, and the preview is left unchanged.
		if (length <= 0) {
			if (picFile.exists()) {
				picFile.delete();
			}
			this.picPath = lastPicPath;
			return;
		}
		File file = CompressImgUtil.saveMyBitmap(this.picPath, picPath.hashCode() + ".jpg");
		if (file == null) {
			showShortToast("图片不存在，请重新选择！");
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		// picPath is replaced by the compressed copy, so upload sends that copy and not the
		// camera's original file.
		this.picPath = file.getAbsolutePath();
		mIvIdCard.setImageBitmap(bitmap);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("picPath", this.picPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// After recreation the preview is rebuilt from the saved path through decodeImg.
		// lastPicPath is not saved, so it is null at this point.
		this.picPath = savedInstanceState.getString("picPath");
		decodeImg();
	}

	/**
	 * Files are named JPEG_ plus a yyyyMMdd_HHmmss stamp, and createTempFile adds a unique part so
	 * two shots in the same second do not collide. The directory is created when missing, and an
	 * IOException reaches takePhoto's catch.
	 */
	public File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = new File(DirectoryUtil.getPicDirectory());
		if (!storageDir.isDirectory()) {
			storageDir.mkdirs();
		}
		File image = File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				storageDir /* directory */
		);
		return image;
	}

	/**
	 * The ids "0", "1" and "2" must match the switch cases in initFilterSelect. They are strings
	 * because they are read back from a TextView.
	 */
	private List<Map<String, Object>> getPicSelect() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("picChoose", "拍照");
		item.put("picChooseId", "0");
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("picChoose", "从手机相册中选择");
		item.put("picChooseId", "1");
		items.add(item);

		item = new HashMap<String, Object>();
		item.put("picChoose", "取消");
		item.put("picChooseId", "2");
		items.add(item);
		return items;
	}

	private void getHospitalData() {
		showUnClickableProcessDialog(this);
		mService.getHospitalInfo(new OnResultListener() {

			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				// The result is cast unchecked to a list of MCity and handed to Filter, which
				// shows the choice anchored on the hospital row and reports the pick through
				// onBack.
				List<MCity> arrayList = (List<MCity>) resultList;
				filter.initHospital(mLlHospital, arrayList,
						new Filter.OnResultBackListener() {

							@Override
							public void onBack(Object simple) {
								Hospital hospital = (Hospital) simple;
								if (hospital != null) {
									// A hospital with status false clears the code and id and
									// blanks the label, so upload refuses until another hospital
									// is picked. A null pick keeps the previous choice.
									if (hospital.status) {
										mTvHospital.setText(hospital.name);
										mHospitalCode = hospital.code;
										mHospitalId = hospital.id;
									} else {
										mHospitalCode = null;
										mHospitalId = 0;
										showShortToast("该医院暂时未与本平台合作");
										mTvHospital.setText("");
									}
								}
							}

							@Override
							public void onBack(MDisease mdSelected,
									MDepartment mdePSelected,
									MDepartmentSub mdeSelected) {
							}

							@Override
							public void onPictypeBack(MSimpleModel select) {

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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selection list is static, so it is cleared here so that a later picker screen does
		// not start with picks left over from this one.
		NativeImageLoader.mSelectList.clear();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
