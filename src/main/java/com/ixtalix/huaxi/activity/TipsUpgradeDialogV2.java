/*
 * Offers an app update in a dialog, then downloads and installs the APK. Pressing OK notifies the
 * ClickListener, swaps the message for a progress bar and checks storage access. On Android 11 and
 * later, download starts at once only if all-files access is held; otherwise the system settings
 * screen is opened, and below 11 WRITE_EXTERNAL_STORAGE is requested. In those two cases the host
 * activity gets the result, and the download waits for a later call to the public downloadAPK. A
 * worker thread writes the file and posts progress codes to mHandler, and on end of stream
 * mHandler launches installAPK.
 */
package com.ixtalix.huaxi.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TipsUpgradeDialogV2 extends AlertDialog {
    private ProgressBar progressBar;
    private TextView tvPro;
    private TextView tvTitle;
    private TextView tv_content;
    private Button btn_ok;
    private Button btn_cancel;
    private String apkurl;
    /**
     * Message codes the download thread sends to mHandler.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOADED = 2;
    private static final int DOWNLOAD_FAILED = 3;
    private ClickListener onClickListener;
    private String mContent;
    private boolean forceUpdate;
    /**
     * Request code passed with the WRITE_EXTERNAL_STORAGE request below Android 11.
     */
    private static final int REQUEST_CODE = 111;
    private Context mContext;
    private Activity hostActivity;

    //存储的位置
    private static final String savePath = "/sdcard/Download/";
    /**
     * Path that installAPK opens; it must match the directory and name downloadAPK writes to.
     */
    private static final String saveFileName = savePath + "huaxi.apk";
    private int progress;    //当前进度
    /**
     * Set by the cancel button and checked by the download loop after each chunk.
     */
    private boolean cancelFlag = false;
    private ProgressBar mProgress;    //进度条控件

    public TipsUpgradeDialogV2(Context context) {
        super(context, R.style.dialogTransparent);
    }

    /**
     * mContext is used to build the FileProvider URI and start the installer; hostActivity
     * receives the permission request and the settings result.
     */
    public TipsUpgradeDialogV2(Context context, String mContent, String apkUrl, boolean forceUpdate, Activity activity) {
        super(context, R.style.dialogTransparent);
        this.mContent = mContent;
        this.apkurl = apkUrl;
        this.forceUpdate = forceUpdate;
        this.mContext = context;
        this.hostActivity = activity;
    }

    public void setClickListener(ClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips_upgrade_mes);

        tvTitle = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(mContent);
        tvTitle.setText("版本有更新了");
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // When DensityUtil.WITH is 0 the width falls back to 300 dp; otherwise it is
        // DensityUtil.WITH minus 100.
        if (DensityUtil.WITH == 0) {
            lp.width = DensityUtil.dip2px(300);
        } else {
            lp.width = DensityUtil.WITH - 100;
        }

        this.setCanceledOnTouchOutside(false);

        btn_ok = findViewById(R.id.button_ok);
        btn_cancel = findViewById(R.id.button_cancel);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        tvPro = (TextView) findViewById(R.id.tvPro);
        tvPro.setVisibility(View.GONE);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // onClickListener is called without a null check, so setClickListener must run
                // before the user can press OK.
                onClickListener.onButtonOk();

                tvTitle.setText("更新下载中");
                // Both buttons are hidden once a download begins; the true argument means hide in
                // each setter.
                setCancelBtn(true);
                setOkBtn(true);

                tv_content.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                tvPro.setVisibility(View.VISIBLE);
                tvPro.setText("示例应用需要文件管理权限才能进行更新。如果下载进度无进展，请重启APP，授权示例应用文件管理权限后，再进行下载。");

                // 动态获取存储权限，获取后再下载
                checkPermissions();
            }
        });

        // A forced update hides the cancel button from the start, leaving OK as the only choice.
        setCancelBtn(forceUpdate);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onClickListener.onButtonCancel();
                // A running download stops after its current 1024-byte chunk and sends no
                // DOWNLOADED, so no install follows.
                cancelFlag = true;
            }
        });
    }

    private void checkPermissions() {
        // 先判断有没有权限 ，没有就在申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {//Android 11及以上
            if (!Environment.isExternalStorageManager()) {
                // Local request code for the all-files-access settings screen, opened through the
                // host activity.
                final int REQUEST_CODE_MANAGER = 1024; //请求码
                final String permission = "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION";
                Intent i = new Intent(permission);
                i.setData(Uri.parse("package:com.ixtalix.huaxi"));
                hostActivity.startActivityForResult(i, REQUEST_CODE_MANAGER);
            } else {
                downloadAPK();
            }
        } else {//Android 11以下
            ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
        }

    }


    /**
     * A true argument hides the cancel button; false shows it.
     */
    public void setCancelBtn(boolean forceUpdate) {
        if (forceUpdate) {
            btn_cancel.setVisibility(View.GONE);
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A true argument hides the OK button; false shows it.
     */
    public void setOkBtn(boolean flag) {
        if (flag) {
            btn_ok.setVisibility(View.GONE);
        } else {
            btn_ok.setVisibility(View.VISIBLE);
        }
    }

    //  下载更新文件
    public void downloadAPK() {
        // Runs on a new thread because network and file I/O may not run on the main thread;
        // results return only through mHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(apkurl);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    conn.connect();

                    int apkLenght = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    File file = new File(savePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    File file2 = new File(savePath, "huaxi.apk");
                    // Any earlier huaxi.apk is overwritten from its first byte.
                    FileOutputStream fos = new FileOutputStream(file2);

                    int count = 0;
                    byte buf[] = new byte[1024];
                    do {
                        int numread = is.read(buf);
                        count += numread;

                        // For a 2,048,000-byte file, after 1,024,000 bytes the float ratio is 0.5,
                        // giving progress 50.
                        progress = (int) (((float) count / apkLenght) * 100);

                        mHandler.sendEmptyMessage(DOWNLOADING);

                        // read returns -1 at end of stream; that chunk is not written, and
                        // DOWNLOADED is sent before leaving the loop.
                        if (numread <= 0) {
                            mHandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelFlag);

                    fos.close();
                    is.close();
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on the thread that built the dialog and reads the progress field the download thread
     * last wrote.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:

                    progressBar.setProgress(progress);
                    tvPro.setText("下载进度：" + progress + "%");
                    break;
                case DOWNLOADED:
                    tvPro.setText("下载完成，如果您安装失败，您可选择:1.前往应用商城重新下载;2.扫描我们的二维码重新下载");
                    // The completion text stays visible while the installer is launched.
                    installAPK();
                    break;
                case DOWNLOAD_FAILED:
                    tvPro.setText("下载失败，您已禁止示例应用使用存储权限，请在设置中授权示例应用使用存储权限，再退出后重试");
                    break;
            }
        }
    };

    public interface ClickListener {
        public void onButtonCancel();

        public void onButtonOk();
    }

    public void installAPK() {
        // 下载的安装包文件
        File apkfile = new File(saveFileName);
        // If no file is found, it returns without any message to the user.
        if (!apkfile.exists()) {
            return;
        }

        // The authority string must match the FileProvider declared in the manifest, or
        // getUriForFile throws.
        Uri apkUri = FileProvider.getUriForFile(mContext, "com.ixtalix.huaxi", apkfile);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows mContext to be a non-activity context; the read grant lets the installer
        // open the content URI.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        mContext.startActivity(install);
    }

}
