/*
 * Shows a report page for an admission, identified by the admId and admType extras, in a WebView
 * and lets a logged-in user save its PDF to the Download folder. onCreate sets the layout, then
 * sets up the title bar, reads the extras and configures the WebView, in that order. The right
 * title button checks login through UserService, then checks storage permission under request code
 * 111, then starts normalDownload. normalDownload writes the file on an OkHttp thread and uses
 * mHandler to hide and restore the button on the main thread. Scripts in the page can reload it
 * through androidObject or a "reload" broadcast.
 */
package com.ixtalix.huaxi.activity.archive;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.BaseDialog;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * 体检总结页
 *
 */

public class ConclutionDH extends BaseActivity {
    private WebView mWebView;
    /**
     * Read as strings from the intent; an absent extra gives null, which both URLs then contain as
     * the text null.
     */
    private String mAdmid;
    private String mAdmType;
    /**
     * Report page address set in initEvents and reused by the broadcast receiver and the
     * JavaScript bridge.
     */
    private String url;
    private TopBar titleBar;
    private ImageView imageView;
    private UserService mService;
    /**
     * PDF address rebuilt on every successful login check and read by normalDownload, also when
     * that runs from getPermissionSuccess.
     */
    private String urlStr;

    /**
     * Always created in initEvents, which onCreate always calls, so onDestroy unregisters it
     * without a null check.
     */
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first for the findViewById calls; titleBar and the extras must
        // be ready before initEvents builds the URL and configures mWebView.
        setContentView(R.layout.activity_archive_conclution_dh);
        onCreateTitleBar();
        initView();
        initEvents();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        mService = new UserService();
        mWebView = (WebView) findViewById(R.id.wv_archive);
        mAdmid = getIntent().getStringExtra("admId");
        mAdmType = getIntent().getStringExtra("admType");
        imageView = (ImageView) findViewById(R.id.archive_example);
    }

    @Override
    protected void onCreateTitleBar() {
        titleBar = (TopBar) findViewById(R.id.titlebar);
        if (Consts.userId == null) {
            titleBar.setmRightButton(View.GONE);
        }

        titleBar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void rightButtonOnClick() {
                // getUserInfoById is used as a login check: success builds the PDF address and
                // continues, and an error opens the Login screen.
                mService.getUserInfoById(new OnResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        //默认下载体检报告
                        urlStr = "https://reports.example/hxjk/health/exam/pdfDh?AdmId="+ mAdmid +"&AdmType="+ mAdmType +"&userId=" + Consts.userId + "&token=" + Consts.token;
                        // Request code 111 links this request to getPermissionFail and
                        // getPermissionSuccess below.
                        if (isLackPermission(permission.WRITE_EXTERNAL_STORAGE)) {
                            requestPermissions(111, new String[]{permission.WRITE_EXTERNAL_STORAGE});
                        } else {
                            normalDownload();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        // 未登录，跳转至登录页
                        Intent intent = new Intent(ConclutionDH.this, Login.class);
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void leftButtonOnClick() {
                finish();
            }
        });
    }

    @Override
    public void getPermissionFail(int requestCode) {
        super.getPermissionFail(requestCode);
        if (requestCode == 111) {
            showPermissionDialog();
        }
    }

    @Override
    public void getPermissionSuccess(int requestCode) {
        super.getPermissionSuccess(requestCode);
        if (requestCode == 111) {
            normalDownload();
        }
    }

    private void showPermissionDialog() {
        MyDialog dialog = new MyDialog(ConclutionDH.this,
                "已禁用文件权限，请在设置中授权华西健康使用“存储权限”或“媒体和文件”，然后再进行下载");
        dialog.show();
        dialog.setClickListener(new MyDialog.ClickListener() {
            @Override
            public void onButtonOk() {
                // Opens this app's system details screen so storage access can be granted there by
                // hand.
                Uri packageURI = Uri.parse("package:com.ixtalix.huaxi");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);

                dialog.dismiss();
            }

            @Override
            public void onButtonCancel() {
                dialog.dismiss();
            }
        });

    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    @JavascriptInterface
    protected void initEvents() {
        // No extras are checked here, so the page and the reload receiver are always set up, even
        // when admId or admType is null.
        url = "https://reports.example/hxjk/health/exam/reportDh?AdmId="+ mAdmid +"&AdmType="+ mAdmType +"&userId=" + Consts.userId + "&token=" + Consts.token;

        //设置WebView属性，能够执行Javascript脚本
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置WebView中字体的大小
        settings.setDefaultFontSize(getResources().getInteger(R.integer.webViewDefaultSize));
        //设置WebView透明
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Full progress and onPageFinished both close the progress dialog, whichever comes
                // first.
                if (newProgress == 100) {
                    closeProcessDialog();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Exposed to page script as androidObject; its reload method reloads url on the UI thread.
        mWebView.addJavascriptInterface(new JavaScriptObject(this, mWebView), "androidObject");
        mWebView.loadUrl(url); //加载网页
        //注册广播，h5调用重新加载
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads the page built above rather than the page currently shown.
                mWebView.loadUrl(url);
            }
        };
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("reload");
        registerReceiver(mReceiver, mFilter);
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //跳转专用webview
            if (url.contains("/hxjk/knowledge/getKnowledgeDetail")) {
                Intent intent = new Intent(ConclutionDH.this, ActWebview.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "名词解释");
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            // true marks the URL as handled here, so WebView does not load it again itself.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            //证书校验失败时取消加载
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            //出现网络错误时加载本地错误页面
            view.loadUrl("file:///android_asset/fail_page.html");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Blocks touches while a page loads; closed by onPageFinished or full progress.
            showUnClickableProcessDialog(ConclutionDH.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeProcessDialog();
        }
    }

    public class JavaScriptObject {
        Context mContext;
        WebView mWebView;

        public JavaScriptObject(Context context, WebView webView) {
            mContext = context;
            mWebView = webView;
        }

        @JavascriptInterface
        public void reload() {
            runOnUiThread(new Runnable() {
                public void run() {
                    showUnClickableProcessDialog(ConclutionDH.this);
                    // Uses the activity's url field at run time, the same address the reload
                    // broadcast loads.
                    mWebView.loadUrl(url);
                }
            });
        }
    }

    /**
     * DOWNLOADING shows a toast and hides the download button; DOWNLOADED shows it again.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOADED = 2;

    /**
     * Created on the main thread, so title bar changes are safe.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Unknown message codes fall through and are ignored.
            switch (msg.what) {
                case DOWNLOADING:
                    Toast.makeText(ConclutionDH.this, "体检报告下载中", Toast.LENGTH_SHORT).show();
                    titleBar.setmRightButton(View.GONE);
                    break;
                case DOWNLOADED:
                    titleBar.setmRightButton(View.VISIBLE);
                    break;
            }
        }

        ;
    };

    /**
     * Requires urlStr to be set and storage permission to be held. The call is queued
     * asynchronously; its callbacks run on an OkHttp worker thread and reach the UI only through
     * runOnUiThread and mHandler.
     */
    private void normalDownload() {
        String url = urlStr;

        //使用OkHttp下载
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // 请求服务器失败
            public void onFailure(Call call, IOException e) {
                // A connection failure only logs; no message is sent, and the button stays as it
                // was.
                e.printStackTrace();
            }

            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;

                try {
                    // Sent before the status check, so a non-2xx reply first hides the button,
                    // then the catch block shows it again with a failure toast.
                    mHandler.sendEmptyMessage(DOWNLOADING);
                    // 保存到本地
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
                    // The pattern yields eight date digits, a hyphen and six time digits, so
                    // downloads in different seconds do not share a name.
                    String fileName = "体检报告" + format.format(new Date()) + ".pdf";
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Fixed path under /sdcard/Download; writeAll copies the entire body before
                    // the dialog is scheduled.
                    sink = Okio.buffer(Okio.sink(new File("/sdcard/Download/", fileName)));
                    sink.writeAll(response.body().source());
                    // Closing here flushes the data before the dialog names the file; the finally
                    // block also closes the sink if writeAll throws.
                    sink.close();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LayoutInflater inflater = LayoutInflater.from(App.getContext());
                            View customView = inflater.inflate(R.layout.dialog_download_report_confirm, null);

                            // Uses the activity as the dialog's context, while the inflater comes
                            // from the application context.
                            BaseDialog baseDialog = new BaseDialog(ConclutionDH.this, customView);
                            baseDialog.show();
                            TextView tv_content = customView.findViewById(R.id.tv_content);
                            tv_content.setText("体检报告已保存至/Download/" + fileName);

                            Button button1 = customView.findViewById(R.id.button1);
                            button1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    baseDialog.dismiss();
                                }
                            });

                            // Reached only after a full write. On a failed request, the button
                            // stays hidden.
                            mHandler.sendEmptyMessage(DOWNLOADED);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(ConclutionDH.this, "体检报告下载失败", Toast.LENGTH_SHORT).show());
                    // Sent on the worker thread; the handler restores the button on the main
                    // thread.
                    mHandler.sendEmptyMessage(DOWNLOADED);
                } finally {
                    if (sink != null) {
                        sink.close();
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initEvents, which happens on every onCreate.
        unregisterReceiver(mReceiver);
    }

}
