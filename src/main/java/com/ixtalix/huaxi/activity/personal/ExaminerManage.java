/*
 * Lists the user's saved examinees from the server and lets them be edited, added or deleted.
 * getData is the single refresh path. It replaces mList, which the adapter shares, with the
 * server's list, and runs on create, after every delete attempt and whenever UpdateExaminer
 * returns. Editing and adding both open UpdateExaminer with request code 1 and a type extra, "2"
 * for edit and "1" for add; the edit case also passes the examinee's fields. Deletion asks for
 * confirmation in a MyDialog first.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.ExaminerAdapter;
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
 * 我的-受检人管理：列出已保存的受检人，点击修改，长按删除，可新增
 */
public class ExaminerManage extends BaseActivity {

	private UserService mService;
	/**
	 * Shared by reference with the adapter, so it is cleared and refilled in place, never
	 * replaced.
	 */
	private List<MExaminer> mList = new ArrayList<MExaminer>();
	private ExaminerAdapter mAdapter;
	private ListView mListView;
	private LinearLayout mLlAddExaminer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_examiner_manage);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		getData();
	}

	@Override
	protected void initView() {
		mService = new UserService();
		mLlAddExaminer = (LinearLayout) findViewById(R.id.ll_add_loginer);
		mListView = (ListView) findViewById(R.id.list_view);
		mAdapter = new ExaminerAdapter(mList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setTitle("受检人管理");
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
		// 修改受检人
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes mList directly, so the adapter's rows must follow
				// mList's order.
				MExaminer examiner = mList.get(position);
				Intent intent = new Intent(ExaminerManage.this, UpdateExaminer.class);
				intent.putExtra("type", "2");
				intent.putExtra("id", examiner.id);
				intent.putExtra("realname", examiner.realname);
				intent.putExtra("sex", examiner.sex);
				intent.putExtra("idCard", examiner.idCard);
				intent.putExtra("mobile", examiner.mobile);
				intent.putExtra("nation", examiner.nation);
				intent.putExtra("education", examiner.education);
				intent.putExtra("profession", examiner.profession);
				// Boolean flags are sent as the strings "1" and "0".
				intent.putExtra("married", examiner.isMarried ? "1" : "0");
				intent.putExtra("pregmency", examiner.isPregnancy ? "1" : "0");
				// onActivityResult reloads the list whatever the result.
				startActivityForResult(intent, 1);
			}
		});

		// 长按删除
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is captured before the dialog shows, so a later refresh of mList does not
				// change which examinee is deleted.
				final String ids = mList.get(position).id;
				final MyDialog dialog = new MyDialog(ExaminerManage.this, "您确定要删除这条受检人吗？");
				dialog.show();
				dialog.setClickListener(new MyDialog.ClickListener() {
					@Override
					public void onButtonOk() {
						mService.deleteCheckUser(ids, new OnResultListener() {

							@Override
							public void onSuccess(Object obj) {
								// The list reloads after success and after error alike, with no
								// error message, so it shows the server's current state either
								// way.
								getData();
							}

							@Override
							public void onError(String err) {
								getData();
							}
						});
						// The dialog closes at once; the delete request finishes on its own
						// afterwards.
						dialog.dismiss();
					}

					@Override
					public void onButtonCancel() {
						dialog.dismiss();
					}
				});
				// Returning true consumes the long press, so a normal click does not fire as well.
				return true;
			}
		});

		// 添加受检人
		mLlAddExaminer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(ExaminerManage.this, UpdateExaminer.class);
				it.putExtra("type", "1");
				startActivityForResult(it, 1);
			}
		});
	}

	private void getData() {
		// Blocks input until either callback closes the dialog.
		showUnClickableProcessDialog(this);
		mService.getCheckUserList(new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				List<MExaminer> list = (List<MExaminer>) obj;
				mList.clear();
				// An empty result leaves an empty list, with no placeholder text.
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String err) {
				closeProcessDialog();
				if (!LoginUnuseHandle.handleUnLogin(ExaminerManage.this, err)) {
					showShortToast(err);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 刷新数据
		getData();
	}
}
