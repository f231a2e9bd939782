/*
 * Shows the user's stored messages from a local SQLite helper in a pull-to-refresh list, ten rows
 * per query, and lets the user open, mark read, delete or clear them. onCreate builds the views,
 * wires the title bar and list events, fills the list from the local store, then asks UserService
 * for unread messages. A successful reply does not fill the list itself; it reloads from the local
 * store. Both loaders increment the shared page counter, and pull-to-refresh resets it.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.MessageAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MMessage;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.MessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-消息
 */
public class Message extends BaseActivity {

	// 全局声明
	private MessageHelper mHelper;
	/**
	 * Its result listener is replaced on every getData call, so the callback in force is the one
	 * set just before that request.
	 */
	private UserService mService;
	private ProgressBar mProgressBar;
	private MessageAdapter mAdapter;
	private List<MMessage> mMessageList;
	private AutoListView mListView;
	/**
	 * Page number passed to queryAll. getLocalMessage and getData each increment it before use,
	 * and pull-to-refresh sets it back to 0.
	 */
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.actvity_message);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		getLocalMessage();
		getData();
	}

	@Override
	protected void initView() {
		mService = new UserService();
		mHelper = new MessageHelper(getApplicationContext());

		mListView = (AutoListView) findViewById(R.id.listView_message);
		mMessageList = new ArrayList<MMessage>();
		// The adapter shares this list instance, so each later clear or add on mMessageList needs
		// notifyDataSetChanged before it shows.
		mAdapter = new MessageAdapter(mMessageList);
		mListView.setAdapter(mAdapter);

	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				// Confirming empties the whole local store and reloads the list from it, which
				// leaves the list empty.
				final MyDialog dialog = new MyDialog(Message.this, "您确定要清空所有信息吗？");
				dialog.show();
				dialog.setClickListener(new MyDialog.ClickListener() {

					@Override
					public void onButtonOk() {
						// 清空信息
						mHelper.clear();
						getLocalMessage();
						dialog.dismiss();
					}

					@Override
					public void onButtonCancel() {
						dialog.dismiss();
					}
				});
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});

		// The bar is looked up here rather than in initView, and getData uses it, so this method
		// must run before getData.
		mProgressBar = (ProgressBar) findViewById(R.id.progress);

	}

	@Override
	protected void initEvents() {
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 0 makes getData's increment send the request with page 1, which
				// lets its success callback clear the list.
				page = 0;
				getData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows that have no id view are ignored.
				TextView tv = (TextView) view.findViewById(R.id.tv_id);
				if (tv == null) {
					return;
				}
				String ids = tv.getText().toString();
				ImageView iv = (ImageView) view.findViewById(R.id.iv_readable);
				iv.setVisibility(View.INVISIBLE);
				// List view positions run one ahead of mMessageList indexes: tapping position 1
				// reads index 0.
				MMessage rr = mMessageList.get(position - 1);
				rr.isRead = 1;
				// The entry is swapped for a fresh copy with identical fields, now with isRead =
				// 1, at the same index before the adapter refresh.
				MMessage ddd = mMessageList.remove(position - 1);
				MMessage m = new MMessage();
				m.content = ddd.content;
				m.extend = ddd.extend;
				m.isRead = ddd.isRead;
				m.messageId = ddd.messageId;
				m.time = ddd.time;
				m.title = ddd.title;
				mMessageList.add(position - 1, m);
				mAdapter.notifyDataSetChanged();
				// The id text from the row marks the message read in SQLite, so later local
				// reloads keep it read.
				mHelper.updateRead(ids);

				// The detail screen receives only the title and content, as string extras.
				Intent intent = new Intent(Message.this, MessageDetail.class);
				intent.putExtra("title", rr.title);
				intent.putExtra("content", rr.content);
				startActivity(intent);
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv = (TextView) view.findViewById(R.id.tv_id);
				if (tv == null) {
					// Returning true consumes the long press, so the ordinary click handler does
					// not also open the detail screen.
					return true;
				}
				final String ids = tv.getText().toString();
				final MyDialog dialog = new MyDialog(Message.this, "您确定要删除这条信息吗？");
				dialog.show();
				dialog.setClickListener(new MyDialog.ClickListener() {

					@Override
					public void onButtonOk() {
						// 删除这条消息
						mHelper.delete(Integer.valueOf(ids));
						getLocalMessage();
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
	}

	private void getData() {
		// The listener is set before the request is issued so that the reply reaches this
		// callback.
		mService.setResultListener(new OnResultListener() {

			@Override
			public void onSuccess(Object resultList) {
				mListView.onRefreshComplete();
				mListView.onLoadComplete();
				// Only a request started by a refresh, where page is still 1 at reply time, clears
				// the list here. getLocalMessage then clears and refills it anyway.
				if (page == 1) {
					mMessageList.clear();
				}
				endProgress(mProgressBar);
				getLocalMessage();
			}

			@Override
			public void onError(String error) {
				mListView.onRefreshComplete();
				mListView.onLoadComplete();
				endProgress(mProgressBar);
				// Failure sets result size 0, the same value getLocalMessage uses for an empty
				// list.
				mListView.setResultSize(0);
				// Errors that LoginUnuseHandle recognizes as login problems are handled there; any
				// other error text is shown as a toast.
				boolean isHandled = LoginUnuseHandle.handleUnLogin(Message.this,
						error);
				if (!isHandled) {
					showShortToast(error);
				}
			}
		});
		startProgress(mProgressBar);
		page++;
		mService.getUnreaderMessage(2);
	}

	/**
	 * Increments page, then replaces the list with up to 10 rows from queryAll for that page.
	 * Result size becomes 1 when rows exist and 0 when none do; for example, an empty table gives
	 * 0.
	 */
	private void getLocalMessage() {
		page++;
		mMessageList.clear();
		List<MMessage> list = mHelper.queryAll(page, 10);
		mMessageList.addAll(list);
		if (mMessageList.size() == 0) {
			mListView.setResultSize(0);
		} else {
			mListView.setResultSize(1);
		}
		mAdapter.notifyDataSetChanged();
	}
}
