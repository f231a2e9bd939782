/*
 * Shows one news article, whose address is built from the id intent extra, with a fixed title and
 * a star button for collecting it. initData asks DiscoverService whether the article is already
 * collected and sets the star to match. A star tap adds or cancels the collection depending on
 * isCollect, or opens Login when Consts.userId is null and UserService.replace() returns false.
 * Navigation is handled by WebViewLocalFilter, and the same reload bridge as in ActWebview is
 * exposed to the page.
 */
package com.ixtalix.huaxi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.WebViewLocalFilter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

public class ActWebviewNews extends BaseActivity {

    private WebView mWebView = null;
    private String url = null;
    private String id;
    private TopBar titleBar;
    /**
     * Set by initData and flipped only when an add or cancel request succeeds, so a failed request
     * leaves both this flag and the star unchanged.
     */
    private boolean isCollect;
    private DiscoverService mService;
    private static String title = "文章详情";
    private static String url_detail = "https://health-api.example/hxjk/health/getNewsDetailForPage?id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview_news);
        initView();
        onCreateTitleBar();
        initEvents();
        // Runs after onCreateTitleBar because its callback sets the star on titleBar.
        initData();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mService = new DiscoverService();
        mWebView = (WebView) findViewById(R.id.wv_content);

        // 获取 id
        id = getIntent().getStringExtra("id");
        // An id of 42 gives an address ending in id=42; a missing extra is appended as the text
        // null.
        url = url_detail + id;
    }

    @Override
    protected void onCreateTitleBar() {
        titleBar = (TopBar) findViewById(R.id.titlebar);
        titleBar.setClickListener(new TopBar.ButtonClickListener() {

            @Override
            public void rightButtonOnClick() {
                // Login opens only when there is no userId and replace() returns false; otherwise
                // the tap adds or cancels based on the current isCollect.
                if (Consts.userId == null && !UserService.replace()) {
                    Intent intent = new Intent(ActWebviewNews.this, Login.class);
                    startActivity(intent);
                } else if (!isCollect) {
                    mService.addCollectNews(id, new OnResultListener() {
                        @Override
                        public void onSuccess(Object res) {
                            isCollect = !isCollect;
                            // The star icon changes only after the server has replied, not at the
                            // moment of the tap.
                            titleBar.setmRightBackground(R.drawable.star_collect);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            showShortToast(errorMsg);
                        }
                    });
                } else {
                    mService.cancelCollectNews(id, new OnResultListener() {
                        @Override
                        public void onSuccess(Object res) {
                            isCollect = !isCollect;
                            titleBar.setmRightBackground(R.drawable.star_default);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            showShortToast(errorMsg);
                        }
                    });
                }

            }

            @Override
            public void leftButtonOnClick() {
                finish();
            }
        });
        titleBar.setTitle(title);
    }

    @Override
    @JavascriptInterface
    protected void initEvents() {

        WebSettings webSettings = mWebView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultFontSize(this.getResources().getInteger(R.integer.webViewDefaultSize));

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 允许加载网络图片.
        webSettings.setBlockNetworkImage(false);

        // 透明
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        mWebView.addJavascriptInterface(new JavaScriptObject(), "androidObject");

        // Link handling is left to WebViewLocalFilter rather than to a client defined here.
        mWebView.setWebViewClient(new WebViewLocalFilter());

        // Closed when the chrome client reports progress 100.
        showUnClickableProcessDialog(this);
        mWebView.loadUrl(url);

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100)
                    closeProcessDialog();
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    private void initData() {
        // Uses the same login condition as the star button; without a user, the star is not set
        // here.
        if (Consts.userId != null || UserService.replace()) {
            mService.getCollectNews(id, new OnResultListener() {

                @Override
                public void onSuccess(Object res) {
                    // The result is unboxed as an int; 1 means collected, and any other value
                    // means not collected.
                    isCollect = (int) res == 1;
                    if (isCollect) {
                        titleBar.setmRightBackground(R.drawable.star_collect);
                    } else {
                        titleBar.setmRightBackground(R.drawable.star_default);
                    }
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        }
    }


    public class JavaScriptObject {

        @JavascriptInterface
        public void reload() {

            // Runs on the UI thread because bridge calls do not; it reloads the article address
            // built in initView.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showUnClickableProcessDialog(ActWebviewNews.this);
                    mWebView.loadUrl(url);
                }
            });
        }
    }
}
