/*
 * Builds the app's storage paths under Android/data plus the package name, on external storage
 * when it is mounted and otherwise under the system root directory, and creates each directory on
 * demand. Every returned path ends with a separator, so a file name can be appended directly.
 */
package com.ixtalix.huaxi.commontools.utils;

import android.os.Environment;

import com.ixtalix.huaxi.commontools.App;

import java.io.File;

/**
 * 项目文件目录路径获取的工具类
 *
 */
public class DirectoryUtil {
    /**
     * 项目文件总目录，下面包括了很多个层次的文件
     *
     * @return 根目录路径
     */
    public static String getRootDirectory() {
        String rootDirectory;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDirectory = Environment.getExternalStorageDirectory().getPath() + "/Android/data" + File.separator + App.getContext().getPackageName() + File
                    .separator;
        } else {
            rootDirectory = Environment.getRootDirectory().getPath() + "/Android/data" + File.separator + App.getContext().getPackageName() + File.separator;
        }
        File f = new File(rootDirectory);
        if (!f.isDirectory()) {
            // mkdirs also creates any missing parent folders on the way to the package folder.
            f.mkdirs();
        }
        return rootDirectory;
    }

    /**
     * 存放图片的文件目录，位于根目录下
     *
     * @return 图片目录路径
     */
    public static String getPicDirectory() {
        String path;
        path = getRootDirectory() + "picture" + File.separator;
        File f = new File(path);
        if (!f.isDirectory()) {
            // A single mkdir is enough here because getRootDirectory has just tried to create the
            // parent.
            f.mkdir();
        }
        return path;
    }

    /**
     * 存放缓存文件的目录，位于根目录下
     *
     * @return 缓存目录路径
     */
    public static String getCacheDirectory() {
        String path = getRootDirectory() + "cache" + File.separator;
        File f = new File(path);
        if (!f.isDirectory()) {
            f.mkdir();
        }
        return path;
    }
}
