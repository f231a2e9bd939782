/*
 * Keeps picker state in statics and in one instance created when the class loads. mSelectList and
 * allPicNum are read and changed directly by the picker screens and the grid adapter. The instance
 * holds a lock flag, a first-load flag and a start..stop window that its setters update.
 */
package com.ixtalix.huaxi.common.comment.other;

import java.util.ArrayList;

/**
 * State of the local image picker, shared by its screens: the paths picked so far, the most
 * that may be picked, and the thumbnail loading window that the grid sets while it scrolls
 * (loading is paused while locked and limited to the visible range).
 */
public class NativeImageLoader {

	// 已选择的图片路径
	public static ArrayList<String> mSelectList = new ArrayList<String>();
	// 最多可选择的图片数
	public static int allPicNum = 4;

	private static NativeImageLoader mInstance = new NativeImageLoader();

	private boolean isLocked = false;
	private boolean firstLoad = true;
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = 0;

	private NativeImageLoader() {
	}

	public static NativeImageLoader getInstance() {
		return mInstance;
	}

	public static int getSelectSize() {
		return mSelectList.size();
	}

	// 滚动时暂停加载
	public void lock() {
		isLocked = true;
	}

	public void unlock() {
		isLocked = false;
	}

	// 重新进入图片列表时从头加载
	public void setFirst() {
		firstLoad = true;
	}

	// 停止滚动后只加载可见范围
	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// A reversed window is ignored, leaving the previous window and firstLoad as they were.
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
		// Once a valid window is set, loading no longer counts as starting from the top until
		// setFirst is called.
		firstLoad = false;
	}
}
