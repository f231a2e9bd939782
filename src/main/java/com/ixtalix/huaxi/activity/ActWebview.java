/*
 * Shows one web page whose address and title come from the launching intent, under a top bar whose
 * left button closes the screen. JavaScript is on, and an androidObject bridge lets the page
 * reload the starting address. A blocking progress dialog opens at load and at each page start,
 * and closes when loading finishes. News-detail links open ActWebviewNews, other links stay in
 * this view, and load errors show a bundled fail page.
 */
package com.ixtalix.huaxi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;

public class ActWebview extends BaseActivity {

    WebView mWebView = null;
    String url = null;
    String title = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs first because onCreateTitleBar uses the title it reads, and initEvents
        // needs mWebView and url.
        setContentView(R.layout.activity_webview);
        initView();
        onCreateTitleBar();
        initEvents();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.wv_content);

        // 获取 url
        url = getIntent().getStringExtra("url");

        // 获取 title
        title = getIntent().getStringExtra("title");
    }

    @Override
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
        titleBar.setTitle(title);
    }

    @Override
    @JavascriptInterface
    protected void initEvents() {

        WebSettings webSettings = mWebView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultFontSize(this.getResources().getInteger(R.integer.webViewDefaultSize));

        // Blocks HTTP resources on HTTPS pages.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 允许加载网络图片.
        webSettings.setBlockNetworkImage(false);

        // 透明
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        // Exposes reload to page scripts under the name androidObject.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "androidObject");

        mWebView.setWebViewClient(new MyWebViewClient());

        // Closed by onPageFinished or when progress reaches 100.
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

    private class MyWebViewClient extends WebViewClient {

        // 新闻详情链接打开 ActWebviewNews, 其他链接在当前 webview 里加载, 不跳到浏览器
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Example: an address ending in ?id=42 splits into two parts, so ActWebviewNews gets
            // the id 42. Any further '=' gives more parts, and nothing is opened.
            if (url.contains("/hxjk/health/getNewsDetailForPage")) {
                Intent intent = new Intent(ActWebview.this, ActWebviewNews.class);
                String[] strArr = url.split("=");
                if (strArr.length == 2) {
                    intent.putExtra("id", strArr[1]);
                    startActivity(intent);
                }
            } else {
                view.loadUrl(url);
            }

            // Returning true in every case stops the WebView's own navigation, which is why the
            // else branch loads the link in this view itself.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            handler.cancel();// 证书无效时不加载
        }

        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 加载错误路径
            view.loadUrl("file:///android_asset/fail_page.html");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showUnClickableProcessDialog(ActWebview.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeProcessDialog();
        }
    }

    public class JavaScriptObject {

        @JavascriptInterface
        public void reload() {

            // Bridge calls do not arrive on the UI thread, so the WebView is driven through
            // runOnUiThread. It reloads the starting url, not the page currently shown.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showUnClickableProcessDialog(ActWebview.this);
                    mWebView.loadUrl(url);
                }
            });
        }
    }
}
