/*
 * Forwards to the ImageLoader singleton, which App.onCreate must already have initialised.
 */
package com.ixtalix.huaxi.commontools;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载：网络地址或 file:// 本地路径，经 App 中初始化的 ImageLoader 显示。
 */
public class ImageManager {

	public static void load(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view);
	}
}
