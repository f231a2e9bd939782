/*
 * File helpers: one empties a directory tree, the other reads a whole file into memory and returns
 * it as Base64 text.
 */
package com.ixtalix.huaxi.commontools.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 删除目录下的全部文件与子目录（清理缓存），目录本身保留以便继续使用
     */
    public static void deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read; then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first, because File.delete removes only an empty
                // directory.
                deleteDirectory(file);
            }
            file.delete();
        }
    }

    /**
     * 将文件内容转为 Base64 字符串，读取失败时返回 null
     */
    public static String encodeBase64File(String path) {
        File file = new File(path);
        // The buffer is sized to the file length up front; for a missing file the stream below
        // throws and null is returned.
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int offset = 0;
            int len;
            // read may return fewer bytes than asked, so the loop continues until the buffer is
            // full or the stream ends.
            while (offset < buffer.length && (len = in.read(buffer, offset, buffer.length - offset)) != -1) {
                offset += len;
            }
            // NO_WRAP keeps the whole result on one line without line breaks.
            return Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
