/*
 * Shows the comparison of two reports in a WebView, picking a static demo page or a per-user page
 * based on the ids, the user id and the authentication flag. initView reads the two ids from the
 * intent before initEvents builds the url from them and loads it. The url is kept in a field so
 * the "reload" broadcast receiver and the JavaScript "androidObject" bridge can both reload the
 * same page. A blocking progress dialog opens at each page start and closes at page finish or full
 * progress. A load error switches the view to a bundled failure page.
 */
package com.ixtalix.huaxi.activity.archive;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.ArchiveService;

/**
 * 报告对比结果页面
 */
public class ReportCompareDetail extends BaseActivity {

    private WebView mWebView;
    private ArchiveService mService;
    private BroadcastReceiver mReceiver;
    private Integer id1;
    private Integer id2;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_compare_detail);
        super.onCreate(savedInstanceState);
        initView();
        onCreateTitleBar();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initEvents is released here so it does not outlive the
        // activity.
        unregisterReceiver(mReceiver);
    }

    // 初始化视图
    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mService = new ArchiveService();
        Intent intent = getIntent();
        // 0 is used when an id is missing; ReportCompare puts both ids as boxed Integers.
        id1 = intent.getIntExtra("reportId1", 0);
        id2 = intent.getIntExtra("reportId2", 0);
    }

    @Override
    // 初始化标题栏
    protected void onCreateTitleBar() {

        TopBar titleBar = (TopBar) findViewById(R.id.titlebar);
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

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    // 初始化事件
    protected void initEvents() {
        // The demo page is used when there is no user id, when the flag is 0, or when both ids are
        // demo ids; if only one id is a demo id, the per-user page is used.
        if (Consts.userId == null || Consts.authenticationFlag == 0 || (Consts.demoIds.contains(id1) && Consts.demoIds.contains(id2)))
            url = "https://api.health-portal.example/healthy/exam2/html_getStaticDemoHtml.action?type=compare_result&ids=" + id1 + "_" + id2;
        else
            url = "https://api.health-portal.example/hxjk/health/compare/suggestion" + "?id1=" + id1 + "&id2=" + id2
                    + "&userId=" + Consts.userId + "&token=" + Consts.token;
        WebSettings settings = mWebView.getSettings();

        // 设置WebView属性，能够执行JavaScript脚本
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        int size = getResources().getInteger(R.integer.webViewDefaultSize);
        settings.setDefaultFontSize(size);
        settings.setDefaultFixedFontSize(size);
        // Caching is off so every load, reloads included, fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A fully transparent background lets the layout behind the WebView show through.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // Page scripts can call androidObject.reload() to load the current comparison url again.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "androidObject");
        mWebView.loadUrl(url);

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching progress 100 also closes the dialog, in addition to onPageFinished.
                if (newProgress == 100) {
                    closeProcessDialog();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Any broadcast with the "reload" action reloads the page, and unlike the
                // JavaScript bridge it does not show the dialog first.
                mWebView.loadUrl(url);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("reload");
        registerReceiver(mReceiver, filter);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true stops the system from
            // handling the navigation elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showUnClickableProcessDialog(ReportCompareDetail.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeProcessDialog();
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 只记录不带参数的地址，避免令牌写入日志
            Log.v("webViewFilter", String.valueOf(failingUrl).split("\\?")[0]);
            // The bundled failure page replaces the failed content inside the same WebView.
            view.loadUrl("file:///android_asset/fail_page.html");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public class JavaScriptObject {

        @JavascriptInterface
        public void reload() {
            // JavaScript interface methods are called off the main thread, so the dialog and the
            // WebView are touched only on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    showUnClickableProcessDialog(ReportCompareDetail.this);
                    mWebView.loadUrl(url);
                }
            });
        }
    }
}
