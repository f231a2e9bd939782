/*
 * Callback interface for Fragments, passing a single untyped object.
 */
package com.ixtalix.huaxi.service;

/**
 * Fragment回调函数
 */
public interface OnFragmentCallBack {
	void onCallBack(Object obj);
}
