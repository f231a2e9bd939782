/*
 * Shrinks an image file before upload. It reads only the bounds first, picks a power-of-two sample
 * size from the longer side, decodes the smaller bitmap and writes it as JPEG at QUALITY into
 * DirectoryUtil's cache directory, returning the new file.
 */
package com.ixtalix.huaxi.commontools.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：按比例缩小到长边不超过 MAX_SIDE 像素，再以 JPEG 保存到缓存目录
 */
public class CompressImgUtil {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * @param srcPath 原图路径
     * @param name    保存的文件名
     * @return 压缩后的文件，原图不存在或无法解码时返回 null
     */
    public static File saveMyBitmap(String srcPath, String name) {
        if (srcPath == null || !new File(srcPath).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        BitmapFactory.decodeFile(srcPath, options);
        // If the bounds cannot be read the sides are -1, the loop does not run and the full decode
        // below returns null.
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles until the longer side divided by it is at most MAX_SIDE. Example: 4000 px tries
        // 2 (2000), then 4 (1000), so sampleSize is 4.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        // An existing file with this name is overwritten.
        File file = new File(DirectoryUtil.getCacheDirectory(), name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled and the stream closed whether or not the write succeeded.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
