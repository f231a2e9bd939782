/*
 * Search screen for knowledge entries of one type. With an empty keyword it lists locally stored
 * history for the type, with a clear-history footer. With text it removes the footer and queries
 * the discover service, and a line break in the text runs a search behind a progress dialog. Both
 * modes share mList and one SimpleAdapter, so whichever filled the list last is what is shown.
 * Opening a result saves it to history through RecordSearchKeywordHelper and starts the detail web
 * view.
 */
package com.ixtalix.huaxi.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.sqlite.RecordSearchKeywordHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * @description 搜索界面
 */
public class KnowledgeBaseSearch extends BaseActivity {
    private ListView mListView;
    private EditText mKeywordEdit;
    private ImageView mBack;
    private ImageView mIvClear;
    private SimpleAdapter mAdapter;
    private List<Map<String, String>> mList;
    private DiscoverService mService;
    private RecordSearchKeywordHelper mHelper;
    /**
     * Footer row built once by getFooterView. It is added and removed as the keyword toggles
     * between empty and non-empty, and item clicks compare against it.
     */
    private RelativeLayout mFooter;
    private String mCurrentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_search_knowledge);
        initView();
        onCreateTitleBar();
        initEvents();
        // History is loaded at start because the field begins empty and afterTextChanged only
        // fires on edits.
        getLocalData();
    }

    @Override
    protected void initView() {
        mService = new DiscoverService();
        mHelper = new RecordSearchKeywordHelper(getApplicationContext());
        mListView = (ListView) findViewById(R.id.list_view);
        mBack = (ImageView) findViewById(R.id.back);
        mList = new ArrayList<Map<String, String>>();
        mAdapter = new SimpleAdapter(getApplicationContext(), mList, R.layout.list_item_simple, new String[] { "name", "id", "type" },
                new int[] { R.id.item_name, R.id.item_id, R.id.item_type });
        // Called before setAdapter, because older Android versions accept footer views only before
        // an adapter is set.
        getFooterView();
        mListView.setAdapter(mAdapter);
        mKeywordEdit = (EditText) findViewById(R.id.keyword_edit);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        Intent intent = getIntent();
        mCurrentType = intent.getStringExtra("type");
    }

    @Override
    protected void onCreateTitleBar() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        mKeywordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = mKeywordEdit.getText().toString();
                // The clear icon is shown for any text and hidden again just below when the field
                // is empty.
                mIvClear.setVisibility(View.VISIBLE);
                if (keyWord == null || keyWord.equals("")) {
                    mIvClear.setVisibility(View.GONE);
                    // Clearing the field brings back the footer and the history list in place of
                    // the last results.
                    mListView.addFooterView(mFooter);
                    getLocalData();
                } else {
                    mListView.removeFooterView(mFooter);
                    // A line break counts as submit: newlines are stripped, the text is written
                    // back with the cursor at the end, and the dialog-backed search runs. Writing
                    // the text back fires afterTextChanged again with the cleaned text, which
                    // takes the plain getData path before getData2 is reached.
                    if (keyWord.contains("\n")) {
                        // 回车视为提交搜索：去掉换行后带进度框查询
                        keyWord = keyWord.replace("\n", "");
                        mKeywordEdit.setText(keyWord);
                        mKeywordEdit.setSelection(keyWord.length());
                        getData2(keyWord);
                    } else {
                        // Each edit that leaves plain text sends a search with no dialog.
                        getData(keyWord);
                    }
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is also a list item, so it is told apart by identity; clicking it
                // clears the stored history and reloads the list.
                if (view.equals(mFooter)) {
                    mHelper.clear();
                    getLocalData();
                } else {
                    TextView tvName = (TextView) view.findViewById(R.id.item_name);
                    TextView tvId = (TextView) view.findViewById(R.id.item_id);
                    String name = tvName.getText().toString();
                    String id1 = tvId.getText().toString();
                    // The chosen entry is stored with the current type, the same key getLocalData
                    // queries by.
                    mHelper.insert(id1, name, mCurrentType);
                    String url = "https://api.example/knowledge/getKnowledgeDetail?id=" + id1
                            + "&type=" + mCurrentType;
                    Intent intent = new Intent(KnowledgeBaseSearch.this, ActWebview.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", name);

                    startActivity(intent);
                }
            }
        });
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKeywordEdit.setText("");
            }
        });
    }

    /**
     * The result listener is set before searchKnowledge so that the reply reaches this handler.
     * Results replace the list, and an error only shows a toast.
     */
    private void getData(String keyword) {
        mService.setResultListener(new OnResultListener() {

            @Override
            public void onSuccess(Object obj) {
                mList.clear();
                mList.addAll((Collection<? extends Map<String, String>>) obj);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                showShortToast(error);
            }
        });
        mService.searchKnowledge(keyword, mCurrentType);
    }

    /**
     * Same query as getData but wrapped in the blocking progress dialog, which both callbacks
     * close.
     */
    private void getData2(String keyword) {
        showUnClickableProcessDialog(this);
        mService.setResultListener(new OnResultListener() {

            @Override
            public void onSuccess(Object obj) {
                BaseActivity.closeProcessDialog();
                mList.clear();
                mList.addAll((Collection<? extends Map<String, String>>) obj);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                BaseActivity.closeProcessDialog();
                showShortToast(error);
            }
        });
        mService.searchKnowledge(keyword, mCurrentType);
    }

    /**
     * Replaces whatever is shown with the stored history rows for mCurrentType.
     */
    private void getLocalData() {
        mList.clear();
        mList.addAll(mHelper.queryByType(mCurrentType));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a row at least 40 dp tall with the red clear-history text centred, attaches it to the
     * list and keeps it in mFooter, which the click and text handlers rely on.
     */
    private RelativeLayout getFooterView() {
        mFooter = new RelativeLayout(getApplicationContext());
        mFooter.setMinimumHeight(DensityUtil.dip2px(40));
        TextView text = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        text.setText("清除历史记录");
        text.setTextColor(getResources().getColor(R.color.red));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mFooter.addView(text, params);
        mListView.addFooterView(mFooter);
        return mFooter;
    }
}
