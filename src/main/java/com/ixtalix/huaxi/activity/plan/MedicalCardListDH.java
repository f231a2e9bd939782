/*
 * Lists the user's bound ID cards. What a tap does depends on the "flag" extra from the caller.
 * With flag 1 (package booking) a tap continues to BookMedicalPlanInfoDH with the booking extras.
 * With flag 3 (archive) it opens ArchiveHomeDH with the tapped row's id, name and card number.
 * With any other flag it does nothing. A long press confirms and then deletes a card, and the
 * button opens the bind-card screen while fewer than five cards are loaded. initData loads
 * cardList through UserService and runs again on every onResume, so changes made on other screens
 * appear when the user returns.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.archive.ArchiveHomeDH;
import com.ixtalix.huaxi.activity.common.BindExistingCard;
import com.ixtalix.huaxi.adapter.MedicalCardAdapter;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MadicalCard;
import com.ixtalix.huaxi.model.SubItem;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicalCardListDH extends BaseActivity {

    private Button mBtnSubmit;
    private ListView lvCardList;
    private UserService mService;
    private TopBar titleBar;
    /**
     * Defaults to 0 when the extra is missing; only 1 and 3 give a tap any effect.
     */
    private int mFlag; // 1-从添加套餐进入  2-从个人中心进入  3-从个人资料中心进入
    private List<MadicalCard> cardList = new ArrayList<>();
    private MedicalCardAdapter cardAdapter;
    private List<SubItem> selectedItems = new ArrayList<>();
    private int mLocID;
    private double mTotalPrice;
    private String mSex;
    private String mLevelId;
    /**
     * Values the caller puts in the "flag" extra; the tap handler compares mFlag against these.
     */
    private int FROM_ADD_MENU = 1;  // 从添加套餐来
    private int FROM_PERSONAL = 2;  // 从个人中心来
    private int FROM_ARCHIVE = 3; // 从个人资料中心来

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthy_medical_card_list);
        initView();
        onCreateTitleBar();
        initEvents();
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mService = new UserService();
        lvCardList = (ListView) findViewById(R.id.lv_card_list);
        Intent intent = getIntent();
        mFlag = intent.getIntExtra("flag", 0);
        // The booking extras are read only for flag 1, because only that flow forwards them. For
        // other flags they keep their defaults, and selectedItems stays an empty list.
        if (mFlag == FROM_ADD_MENU) {
            mLocID = getIntent().getIntExtra("locID", 292);
            mTotalPrice = getIntent().getDoubleExtra("totalPrice", 0);
            selectedItems = (List<SubItem>) intent.getSerializableExtra("selectedItems");
            mSex = getIntent().getStringExtra("sex");
            mLevelId = getIntent().getStringExtra("levelId");
        }

        cardAdapter = new MedicalCardAdapter(getApplicationContext(), cardList, mFlag);
        lvCardList.setAdapter(cardAdapter);

        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    protected void onCreateTitleBar() {
        this.titleBar = (TopBar) findViewById(R.id.titlebar);

        titleBar.setClickListener(new TopBar.ButtonClickListener() {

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
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit counts the last loaded list. For example, with 5 cards loaded a toast
                // appears instead of the bind screen.
                if (cardList.size() >= 5) {
                    showShortToast("最多只能绑定5张身份证");
                } else {
                    Intent intent = new Intent(MedicalCardListDH.this, BindExistingCard.class);
                    startActivity(intent);
                }
            }
        });

        lvCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The booking extras received at creation are passed on unchanged; which card was
                // tapped is not added to the intent.
                if (mFlag == FROM_ADD_MENU) {
                    Intent intent = new Intent(MedicalCardListDH.this, BookMedicalPlanInfoDH.class);
                    intent.putExtra("selectedItems", (Serializable) selectedItems);
                    intent.putExtra("totalPrice", mTotalPrice);
                    intent.putExtra("locID", mLocID);
                    intent.putExtra("sex", mSex);
                    intent.putExtra("levelId", mLevelId);
                    startActivity(intent);
                } else if (mFlag == FROM_ARCHIVE) {
                    // The values come from the tapped row's views, not from cardList; a row
                    // without a tv_id view is ignored.
                    TextView tvId = (TextView) view.findViewById(R.id.tv_id);
                    if (tvId == null) return;
                    TextView tvRealName = (TextView) view.findViewById(R.id.tv_real_name);
                    TextView tvIdCard = (TextView) view.findViewById(R.id.tv_id_card);
                    String ids = tvId.getText().toString();
                    String realname = tvRealName.getText().toString();
                    String idcard = tvIdCard.getText().toString();
                    Intent intent = new Intent(MedicalCardListDH.this, ArchiveHomeDH.class);
                    intent.putExtra("flag", FROM_ARCHIVE);
                    intent.putExtra("ids", ids);
                    intent.putExtra("realname", realname);
                    intent.putExtra("idCard", idcard);
                    startActivity(intent);
                }
            }
        });

        lvCardList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Every path returns true, so a long press is never also handled as a normal tap.
                TextView tvId = (TextView) view.findViewById(R.id.tv_id);
                if (tvId == null) return true;
                final String ids = tvId.getText().toString();
                String content = "您确定要删除这张身份证吗？";
                final MyDialog dialog = new MyDialog(MedicalCardListDH.this,content);
                dialog.show();
                dialog.setClickListener(new MyDialog.ClickListener() {
                    @Override
                    public void onButtonOk() {
                        mService.deleteMedicalCard(ids, new OnResultListener() {
                            @Override
                            public void onSuccess(Object data) {
                                // The list is reloaded on success and on error, so the screen
                                // shows the server's current cards either way.
                                initData();
                            }

                            @Override
                            public void onError(String err) {
                                initData();
                            }
                        });
                    // The dialog closes right away, while the delete request is still running.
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

    private void initData() {
        showUnClickableProcessDialog(MedicalCardListDH.this);
        mService.listMedicalCard(new OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                closeProcessDialog();
                // The list is replaced in place, so the adapter can pick up the new cards from
                // notifyDataSetChanged.
                List<MadicalCard> list = (List<MadicalCard>) data;
                cardList.clear();
                cardList.addAll(list);
                cardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String err) {
                closeProcessDialog();
                // If handleUnLogin does not deal with the error, its text is shown as a toast.
                if (!LoginUnuseHandle.handleUnLogin(MedicalCardListDH.this, err)) {
                    showShortToast(err);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to this screen, so cards bound on BindExistingCard show up
        // without a manual refresh.
        initData();
    }
}
