/*
 * Lets the user pick a saved examiner to import into a booking, delete one with a long press, or
 * add a new one. mSex comes from the launching intent. Tapping a row reads the values from that
 * row's text views, and when the row's sex text equals mSex it returns them with result code 1 and
 * finishes. A long press asks for confirmation and deletes the examiner by the row's tv_id text.
 * getData reloads the list on create, after each delete attempt, and on every return from another
 * screen.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.UpdateExaminer;
import com.ixtalix.huaxi.adapter.ExaminerImportAdapter;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MExaminer;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入受检人
 */
public class ImportExaminer extends BaseActivity {

	private UserService mService;
	/**
	 * Shared with the adapter and refilled in place by getData.
	 */
	private List<MExaminer> mList = new ArrayList<MExaminer>();
	private ExaminerImportAdapter mAdapter;
	private ListView mListView;
	private LinearLayout mLlAddExaminer;
	/**
	 * Package sex, compared as plain text with each row's sex text.
	 */
	private String mSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plan_import_examiner);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		mService = new UserService();
		mLlAddExaminer = (LinearLayout) findViewById(R.id.ll_add_loginer);
		mListView = (ListView) findViewById(R.id.list_view);
		mAdapter = new ExaminerImportAdapter(mList);
		mListView.setAdapter(mAdapter);
		// If the extra is missing, mSex is null and sex.equals(null) is false, so every tap is
		// refused with a toast.
		mSex = getIntent().getStringExtra("sex");
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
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

				// tv_id is only checked for presence here; a row without it is ignored.
				TextView tv = (TextView) view.findViewById(R.id.tv_id);
				if (tv == null) {
					return;
				}
				TextView tvRealname = (TextView) view.findViewById(R.id.tv_real_name);
				TextView tvSex = (TextView) view.findViewById(R.id.tv_sex);
				TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);
				TextView tvIdCard = (TextView) view.findViewById(R.id.tv_id_card);
				TextView tvNation = (TextView) view.findViewById(R.id.tv_nation);
				TextView tvEducation = (TextView) view.findViewById(R.id.tv_education);
				TextView tvProfession = (TextView) view.findViewById(R.id.tv_profession);
				TextView tvMarried = (TextView) view.findViewById(R.id.tv_isMarried);
				TextView tvPregmency = (TextView) view.findViewById(R.id.tv_isPregmency);
				
				// The values come from the row's displayed text, so they are whatever the adapter
				// rendered, not fields of the MExaminer objects.
				String realname = tvRealname.getText().toString();
				String sex = tvSex.getText().toString();
				String idCard = tvIdCard.getText().toString();
				String mobile = tvPhone.getText().toString();
				String nation = tvNation.getText().toString();
				String education = tvEducation.getText().toString();
				String profession = tvProfession.getText().toString();
				String married = tvMarried.getText().toString();
				String pregmency = tvPregmency.getText().toString();
				
				// An exact text match is required: for example, when mSex is "女" and the row shows
				// "男", the toast appears and the screen stays open.
				if(!sex.equals(mSex)){
					Toast.makeText(getApplicationContext(), "当前套餐为"+mSex+"性套餐，不可导入"+sex+"性受检人", Toast.LENGTH_SHORT).show();
					return ;
				}
				
				Intent intent = new Intent();
				intent.putExtra("realname", realname);
				intent.putExtra("sex", sex);
				intent.putExtra("idCard", idCard);
				intent.putExtra("mobile", mobile);
				intent.putExtra("nation", nation);
				intent.putExtra("education", education);
				intent.putExtra("profession", profession);
				intent.putExtra("married", married);
				intent.putExtra("pregmency", pregmency);
				
				// Returns the nine values with result code 1; the screen closes only on this path.
				setResult(1, intent);
				finish();
			}
		});

		// 设置长按事件
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv = (TextView) view.findViewById(R.id.tv_id);
				if (tv == null) {
					// Returning true consumes the long press, so no item click follows it.
					return true;
				}
				final String ids = tv.getText().toString();
				final MyDialog dialog = new MyDialog(ImportExaminer.this, "您确定要删除这条受检人吗？");
				dialog.show();
				dialog.setClickListener(new MyDialog.ClickListener() {
					@Override
					public void onButtonOk() {
						// The list reloads whether the delete succeeds or fails, so the rows
						// always reflect the server's state.
						mService.deleteCheckUser(ids, new OnResultListener() {

							@Override
							public void onSuccess(Object obj) {
								getData();
							}

							@Override
							public void onError(String err) {
								getData();
							}
						});
						// The dialog closes as soon as the request is sent, without waiting for
						// its result.
						dialog.dismiss();
					}

					@Override
					public void onButtonCancel() {
						dialog.dismiss();
					}
				});
				return true;
			}
		});
		// 添加受检人
		mLlAddExaminer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(ImportExaminer.this, UpdateExaminer.class);
				it.putExtra("type", "1");
				// Opens the add screen in type "1"; onActivityResult reloads the list when it
				// returns.
				ImportExaminer.this.startActivityForResult(it, 1);
			}
		});

	}

	private void getData() {
		// Every reload shows its own blocking dialog, which both callbacks close.
		showUnClickableProcessDialog(this);
		mService.getCheckUserList(new OnResultListener() {

			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				List<MExaminer> list = (List<MExaminer>) obj;
				mList.clear();
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String err) {
				closeProcessDialog();
				if (!LoginUnuseHandle.handleUnLogin(ImportExaminer.this, err)) {
					showShortToast(err);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads for any request code and result code, including a cancelled add.
		super.onActivityResult(requestCode, resultCode, data);
		// 刷新数据
		getData();
	}
}
