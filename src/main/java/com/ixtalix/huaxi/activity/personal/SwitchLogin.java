/*
 * Lists the accounts kept in the local AccountHelper store and lets the user switch to one of
 * them. Tapping a row logs in through UserService with the name and password shown in that row; on
 * success it sets result code 10 and finishes, and on failure it shows the error and opens Login.
 * A long press asks for confirmation, deletes the row by its id and reloads the list. The add row
 * opens Login for a result, and any return from it closes this screen too.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.AccountAdapter;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MAccount;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.AccountHelper;

import java.util.ArrayList;
import java.util.List;

public class SwitchLogin extends BaseActivity {
    private LinearLayout mLlAddLoginer;
    private ListView mListView;
    /**
     * The adapter holds this same list instance, so getData clears and refills it in place rather
     * than replacing it.
     */
    private List<MAccount> mList = new ArrayList<>();
    private AccountAdapter mAdapter;
    private AccountHelper mHelper;
    private UserService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_switch_login);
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
        mLlAddLoginer = (LinearLayout) findViewById(R.id.ll_add_loginer);
        mListView = (ListView) findViewById(R.id.list_view);
        mAdapter = new AccountAdapter(mList);
        mListView.setAdapter(mAdapter);

        mHelper = new AccountHelper(App.getContext());
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar mTopBar = (TopBar) findViewById(R.id.titlebar);
        mTopBar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void leftButtonOnClick() {
                finish();
            }

            @Override
            public void rightButtonOnClick() {

            }

        });
    }

    @Override
    protected void initEvents() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Rows without a tv_id view are ignored, so only account rows start a login.
                TextView mTvId = (TextView) view.findViewById(R.id.tv_id);
                if (mTvId == null) {
                    return;
                }
                TextView mTvAccount = (TextView) view.findViewById(R.id.tv_account);
                TextView mTvPassword = (TextView) view.findViewById(R.id.tv_password);
                // The credentials are read from the row's text views, not from mList, so they are
                // whatever the adapter bound to that row.
                String username = mTvAccount.getText().toString();
                String password = mTvPassword.getText().toString();
                mService.setResultListener(new OnResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        closeProcessDialog();
                        // Result code 10 tells the calling screen that the login succeeded before
                        // this screen closes.
                        setResult(10);
                        finish();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showShortToast(R.string.login_success);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        closeProcessDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After a failed login the Login screen opens so the user can
                                // enter the credentials by hand.
                                showShortToast(errorMessage);
                                Intent intent = new Intent(SwitchLogin.this, Login.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
                showUnClickableProcessDialog(SwitchLogin.this, R.string.login_ing);
                mService.userLogin(username, password,null,null);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
                TextView mTvId = (TextView) view.findViewById(R.id.tv_id);
                if (mTvId == null) {
                    return true;
                }
                // The id text shown in the row is parsed as the key that mHelper.delete receives.
                final int ids = Integer.valueOf(mTvId.getText().toString());

                final MyDialog dialog = new MyDialog(SwitchLogin.this, "您确定要删除这条账号吗？");
                dialog.show();

                dialog.setClickListener(new MyDialog.ClickListener() {
                    @Override
                    public void onButtonOk() {
                        // The row is deleted first and the list is then reloaded from the store,
                        // so the screen matches what is saved.
                        mHelper.delete(ids);
                        getData();
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonCancel() {
                        dialog.dismiss();
                    }
                });

                // Returning true consumes the long press, so the tap handler does not also start a
                // login.
                return true;
            }
        });

        mLlAddLoginer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SwitchLogin.this, Login.class);
                startActivityForResult(intent, 1);
            }
        });
    }


    private void getData() {
        mList.clear();
        List<MAccount> list = mHelper.queryAll();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
