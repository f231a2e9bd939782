/*
 * Shows one report-analysis page in a WebView, with some scripts served from the app's assets.
 * initView reads id, title and hospitalId from the intent. initEvents picks a personal detail URL
 * for a logged-in, authenticated user or a demo page otherwise, configures the WebView and loads
 * it. The page reloads the same url when a "reload" broadcast arrives or when page script calls
 * androidObject.reload(). WebViewLocalClient serves jquery and echarts requests from assets, shows
 * a local fail page on load errors, and stops in-page links from loading.
 */
package com.ixtalix.huaxi.activity.archive;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.ArchiveService;

import java.io.IOException;
import java.io.InputStream;

public class ReportAnalysis extends BaseActivity {

    @SuppressLint("SetJavaScriptEnabled")
    private WebView mWebView;
    private String id = null;
    private String title = null;
    private String hospitalId = null;
    private ArchiveService mService;
    private BroadcastReceiver mReceiver;
    /**
     * Built once in initEvents and reused by every reload path.
     */
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before the content view is set, so it comes first
        // here.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report_analysis);

        super.onCreate(savedInstanceState);

        // initView runs first, because onCreateTitleBar needs title and initEvents needs id and
        // hospitalId.
        initView();
        onCreateTitleBar();
        initEvents();
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.webview);
        mService = new ArchiveService();
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        hospitalId = getIntent().getStringExtra("hospitalId");
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar bar = (TopBar) findViewById(R.id.titlebar);
        bar.setTitle(title);
        bar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void rightButtonOnClick() {
            }

            @Override
            public void leftButtonOnClick() {
                ReportAnalysis.this.finish();
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    protected void initEvents() {
        // The personal detail URL carries hospitalId, id, the user id and the session token;
        // otherwise a demo page keyed only by id is loaded.
        if (Consts.userId != null && Consts.authenticationFlag != 0) {//已登录且已认证
            url = "https://healthapi.example/hxjk/health/analysis/detail?hospitalId=" + hospitalId + "&id=" + id + "&userId=" + Consts.userId + "&token=" + Consts.token;
        } else {
            url = "https://healthapi.example/healthy/exam2/html_getStaticDemoHtml.action?type=analysis&ids=" + id;
        }
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        //WebView 字体大小设置
        int screenDensity = this.getResources().getInteger(R.integer.webViewDefaultSize);
        webSettings.setDefaultFontSize(screenDensity);
        webSettings.setDefaultFixedFontSize(screenDensity);
        //设置网页缓存策略为只从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes JavaScriptObject to page script as androidObject; page script can call only its
        // @JavascriptInterface methods.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "androidObject");
        // A fully transparent background lets the layout show through until the page paints.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        // The WebChromeClient set below closes this dialog once progress reaches 100.
        showUnClickableProcessDialog(this);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewLocalClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    closeProcessDialog();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Reloads the same url when a broadcast arrives; it is registered dynamically here and
        // unregistered in onDestroy.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mWebView.loadUrl(url);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("reload");//只有持有相同的action的接受者才能接收此广播
        registerReceiver(mReceiver, filter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        //解除webView的监听
        mWebView.setWebViewClient(null);
    }

    public class JavaScriptObject {
        @JavascriptInterface
        public void reload() {
            // JavaScript interface calls arrive on a WebView background thread, so the dialog and
            // loadUrl are posted to the UI thread.
            ReportAnalysis.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUnClickableProcessDialog(ReportAnalysis.this);
                    mWebView.loadUrl(url);
                }
            });
        }
    }

    public class WebViewLocalClient extends WebViewClient {



        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Holds the default response unless the URL matches one of the bundled script paths
            // below.
            WebResourceResponse response = super.shouldInterceptRequest(view, url);
            if (url.contains("/resources/jquery")) {
                //根据url获取链接
                String webUrl = url.substring(url.indexOf("/resources/jquery") + "/resources".length() + 1);
                try {
                    InputStream inputStream = App.getContext().getAssets().open(webUrl);
                    //将流传入weibViewRes
                    response = new WebResourceResponse("text/javascript", "UTF-8", inputStream);
                } catch (IOException e) {
                    // If the asset cannot be opened, the default response is kept and WebView
                    // fetches the URL normally.
                    e.printStackTrace();
                }
            }
            // This check is separate from the jquery one; the custom-scheme branch runs only when
            // the URL has no echarts resource path.
            if (url.contains("/resources/echarts")) {
                //根据url获取链接
                String webUrl = url.substring(url.indexOf("/resources/echarts") + "/resources".length() + 1);
                try {
                    InputStream inputStream = App.getContext().getAssets().open(webUrl);
                    //将流传入weibViewRes
                    response = new WebResourceResponse("text/javascript", "UTF-8", inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (url.contains("huaxi://echarts/echarts.js")) {
                try {
                    InputStream inputStream = App.getContext().getAssets().open("echarts/echarts.js");
                    //将流传入weibViewRes
                    response = new WebResourceResponse("text/javascript", "UTF-8", inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // 证书无效时拒绝加载
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.v("webViewFilter", failingUrl);
            // Logs the failing URL, then replaces the page in the same view with the bundled fail
            // page.
            view.loadUrl("file:///android_asset/fail_page.html");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true and doing nothing else means links followed inside the page are never
            // loaded.
            return true;
        }
    }

}
