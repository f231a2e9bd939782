/*
 * Shows an exam conclusion page in a WebView and lets a logged-in user save the matching PDF
 * report to the Download folder. onCreate sets up the title bar, reads the intent extras, and
 * builds the page URL from idRow, examType and the login fields in Consts. The title bar's right
 * button runs a login check, then a storage permission check under request code 111, then
 * normalDownload. normalDownload streams the PDF on an OkHttp thread and reports back through
 * mHandler, so the button is hidden and restored on the main thread. Page scripts can reload the
 * view through the androidObject bridge or a "reload" broadcast.
 */
package com.ixtalix.huaxi.activity.archive;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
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
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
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

public class Conclution extends BaseActivity {
    private WebView mWebView;
    /**
     * Row id from the intent; 0 means none was passed, and initEvents then loads nothing.
     */
    private Integer idRow;
    /**
     * 1, 2 or any other value picks the suggestion, single-detail or single-report page; only 1
     * keeps the download button.
     */
    private Integer examType;
    /**
     * Kept in a field so the reload broadcast and the JavaScript bridge load the same address that
     * initEvents built.
     */
    private String url;
    private TopBar titleBar;
    private ImageView imageView;
    private UserService mService;
    /**
     * PDF address rebuilt on each successful login check; normalDownload reads it, including when
     * it runs later from getPermissionSuccess.
     */
    private String urlStr;

    /**
     * Stays null when idRow is 0, because initEvents returns before creating it.
     */
    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below depend on this order: the layout must exist before any findViewById,
        // titleBar must be set before initView may hide its button, and initEvents reads idRow,
        // examType, mWebView and imageView, which initView fills.
        setContentView(R.layout.activity_archive_conclution);
        onCreateTitleBar();
        initView();
        initEvents();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //新手提示
    private void showTips() {
        //检测是否第一次查看体检结果
        SharedPreferences sharedPreferences = getSharedPreferences("tip", Context.MODE_PRIVATE);
        // Defaults to true, so the first call on a fresh preference file shows the tip; the flag
        // is written false below, and later calls skip the popup.
        boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
        if (isFirst) {
            LayoutInflater inflater = getLayoutInflater();
            final View popView = inflater.inflate(R.layout.tip_view, null);
            ImageView imageView = (ImageView) popView.findViewById(R.id.pop_view);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.tip_iv));
            final BasePopupWindow popupWindow = new BasePopupWindow(getApplicationContext(), popView);
            // The popup is attached to mWebView's window, so it is shown only while the activity
            // is not finishing.
            if (!isFinishing()) {
                popupWindow.showAtLocation(mWebView, Gravity.TOP, 0, 0);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isFirst", false);
            // commit writes the flag before returning, so a page that finishes again right away
            // already reads false.
            editor.commit();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        }
    }

    @Override
    protected void initView() {
        mService = new UserService();
        mWebView = (WebView) findViewById(R.id.wv_archive);
        idRow = getIntent().getIntExtra("idRow", 0);
        examType = getIntent().getIntExtra("examType", 1);
        imageView = (ImageView) findViewById(R.id.archive_example);
        // Only the conclusion type offers a report download; this may hide a button that
        // onCreateTitleBar left visible.
        if (examType != 1) {
            titleBar.setmRightButton(View.GONE);
        }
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
                // getUserInfoById acts as the login check: success goes on to the download, and an
                // error opens the Login screen instead.
                mService.getUserInfoById(new OnResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        //默认下载体检报告
                        urlStr = "https://reports.example/hxjk/exam/exampdf?idRow="+ String.valueOf(idRow) +"&userId=" + Consts.userId + "&token=" + Consts.token;
                        // Request code 111 is matched in getPermissionFail and
                        // getPermissionSuccess, which either show the settings dialog or start the
                        // same download.
                        if (isLackPermission(permission.WRITE_EXTERNAL_STORAGE)) {
                            requestPermissions(111, new String[]{permission.WRITE_EXTERNAL_STORAGE});
                        } else {
                            normalDownload();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        // 未登录，跳转至登录页
                        Intent intent = new Intent(Conclution.this, Login.class);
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
        MyDialog dialog = new MyDialog(Conclution.this,
                "已禁用文件权限，请在设置中授权华西健康使用“存储权限”或“媒体和文件”，然后再进行下载");
        dialog.show();
        dialog.setClickListener(new MyDialog.ClickListener() {
            @Override
            public void onButtonOk() {
                // Opens this app's system details screen, where storage access can be granted by
                // hand before the user taps download again.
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

    /**
     * Expects urlStr to be set and storage permission to be held. The request is queued
     * asynchronously, and both callbacks run on an OkHttp worker thread, so all UI work goes
     * through runOnUiThread or mHandler.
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
                // Connection failures only log; DOWNLOADING was never sent on this path, so the
                // download button is still visible.
                e.printStackTrace();
            }

            public void onResponse(Call call, Response response) throws IOException {
                BufferedSink sink = null;

                try {
                    // The status check comes before DOWNLOADING, so a non-2xx reply goes straight
                    // to the catch block, which shows the failure toast and sends DOWNLOADED.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    mHandler.sendEmptyMessage(DOWNLOADING);
                    // 保存到本地
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
                    // The pattern yields eight date digits, a hyphen and six time digits, so
                    // downloads made in different seconds get different names.
                    String fileName = "体检报告" + format.format(new Date()) + ".pdf";
                    // Writes to a fixed path under /sdcard/Download; writeAll copies the whole
                    // response body before the success dialog is scheduled.
                    sink = Okio.buffer(Okio.sink(new File("/sdcard/Download/", fileName)));
                    sink.writeAll(response.body().source());
                    // Closing here flushes the buffer before the dialog reports the file; the
                    // finally block also closes the sink when writeAll throws.
                    sink.close();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LayoutInflater inflater = LayoutInflater.from(App.getContext());
                            View customView = inflater.inflate(R.layout.dialog_download_report_confirm, null);

                            BaseDialog baseDialog = new BaseDialog(Conclution.this, customView);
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

                            // Reached only after the whole body has been written. If the request
                            // fails, the button stays hidden.
                            mHandler.sendEmptyMessage(DOWNLOADED);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Conclution.this, "体检报告下载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Sent from the worker thread; the handler makes the button visible again on
                    // the main thread.
                    mHandler.sendEmptyMessage(DOWNLOADED);
                } finally {
                    if (sink != null) {
                        sink.close();
                    }

                }
            }
        });
    }

    /**
     * Message codes for mHandler: DOWNLOADING shows a toast and hides the download button, and
     * DOWNLOADED shows it again.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOADED = 2;

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it; this field is
     * initialised while the activity is constructed on the main thread, so handleMessage may touch
     * titleBar even when OkHttp threads send the messages.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    Toast.makeText(Conclution.this, "体检报告下载中", Toast.LENGTH_SHORT).show();
                    titleBar.setmRightButton(View.GONE);
                    break;
                case DOWNLOADED:
                    titleBar.setmRightButton(View.VISIBLE);
                    break;
            }
        };

    };

    @Override
    @SuppressLint("AddJavascriptInterface")
    @JavascriptInterface
    protected void initEvents() {
        // 默认加载例检初步结论
        if (idRow == 0) {
            return;
        }
        // Each URL carries idRow plus the current userId and token from Consts; a null userId is
        // concatenated as the text null.
        if (1 == examType) {
            url = "https://reports.example/hxjk/health/exam/suggestion?idRow=" + idRow + "&userId=" + Consts.userId + "&token=" + Consts.token;
        } else if (2 == examType) {
            url = "https://reports.example/hxjk/health/exam/singledetail?idRow=" + idRow + "&userId=" + Consts.userId + "&token=" + Consts.token;
        } else {
            url = "https://reports.example/hxjk/health/exam/singleReport?idRow=" + idRow + "&userId=" + Consts.userId + "&token=" + Consts.token;
            // The example image is hidden only for this third page kind.
            imageView.setVisibility(View.GONE);
        }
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
                // Closes the progress dialog at full progress as well as in onPageFinished,
                // whichever happens first.
                if (newProgress == 100) {
                    closeProcessDialog();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Pages reach JavaScriptObject as androidObject; calling its reload from script reloads
        // url.
        mWebView.addJavascriptInterface(new JavaScriptObject(this, mWebView), "androidObject");
        mWebView.loadUrl(url); //加载网页
        //注册广播，h5调用重新加载
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads the page built in this method, not whatever page the view shows at that
                // moment.
                mWebView.loadUrl(url);
            }
        };
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("reload");
        registerReceiver(mReceiver, mFilter);
    }


    /**
     * Handles in-page navigation: glossary links open a separate ActWebview screen titled 名词解释,
     * and other links load in this WebView.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //跳转专用webview
            if (url.contains("/hxjk/knowledge/getKnowledgeDetail")) {
                Intent intent = new Intent(Conclution.this, ActWebview.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "名词解释");
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            // Returning true tells WebView the app has handled the URL, so it does not load it a
            // second time after the loadUrl above.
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
            // The dialog blocks touches while a page loads; onPageFinished or full progress closes
            // it.
            showUnClickableProcessDialog(Conclution.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeProcessDialog();
            // The first-time tip is tied only to pages whose URL contains this exam-details path.
            if (url.indexOf("/healthy/exam2/html_getExamDetailsHtml.action") > -1) {
                showTips();
            }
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
            // WebView must be used on the UI thread, so the reload is posted there.
            runOnUiThread(new Runnable() {
                public void run() {
                    showUnClickableProcessDialog(Conclution.this);
                    // Reads the activity's url field when the runnable runs, so this is the same
                    // address the reload broadcast uses.
                    mWebView.loadUrl(url);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //idRow为0时未注册广播
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

}
