/*
 * Downloads a file from a URL into an amr folder under DirectoryUtil's root directory and reports
 * the local path through OnDownloadListener. down starts a new thread that runs download. download
 * reuses a non-empty local copy; otherwise it streams the HTTP body to disk. The outcome travels
 * as a Handler message, 0 for success and 1 for failure, which handleMessage turns into onSuccess
 * with localFilePath or into onError.
 */
package com.ixtalix.huaxi.service;

import android.os.Handler;
import android.os.Message;

import com.ixtalix.huaxi.commontools.utils.DirectoryUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 从网络下载文件， 保存在本地
 */
public class DownloadFile {
    String localFilePath;
    private OnDownloadListener listener;
    public void setListener(OnDownloadListener listener){
        this.listener = listener;
    }

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that
     * constructs DownloadFile. Listener callbacks therefore run on that thread rather than on the
     * download thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (listener == null) return;
            if (msg.what == 0){
                listener.onSuccess(localFilePath);
            }else {
                listener.onError();
            }
        }
    };

    /**
     * 下载文件，已存在则直接返回本地路径
     * @param strURL
     */
    public void download(String strURL) {
        String filename = getFilenameFromPath(strURL);
        String dir = DirectoryUtil.getRootDirectory() + "amr";
        localFilePath = dir + File.separator + filename;
        File file = new File(localFilePath);
        // An existing file with any content counts as already downloaded; an absent or empty file
        // (length 0) is fetched again.
        if(file.length() > 0){
            handler.sendEmptyMessage(0);
            return ;
        }

        URL url = null;
        try {
            url = new URL(strURL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
            return ;
        }

        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) url.openConnection();
            if(conn == null){
                return ;
            }
            conn.connect();
            InputStream inputStream = conn.getInputStream();

            File f = new File(dir);
            // mkdir creates only the last directory level, so the root directory is expected to
            // exist already.
            if(!f.exists()){
                f.mkdir();
            }

            FileOutputStream fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) > 0){
                fos.write(buffer, 0, len);
            }
            handler.sendEmptyMessage(0);
            fos.close();
            inputStream.close();
        } catch (IOException e) {
            // Removes a partly written file so that a later call's length check does not take it
            // for a finished download.
            file.delete();
            handler.sendEmptyMessage(1);
            e.printStackTrace();
        }
    }

    /**
     * Keeps the leading slash: for the path x/y/b.amr it returns /b.amr, which download appends
     * after File.separator.
     */
    public String getFilenameFromPath(String path) {
        int start = path.lastIndexOf("/");
        return path.substring(start);
    }

    public void down(final String strURL) {
        new Thread(){
            @Override
            public void run() {
                download(strURL);
            }
        }.start();
    }

    public interface OnDownloadListener{
        void onSuccess(String localPath);
        void onError();
    }





}
