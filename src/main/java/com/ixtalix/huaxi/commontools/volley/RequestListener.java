/*
 * Receives a request's outcome: the decoded reply text or the Volley error.
 */
package com.ixtalix.huaxi.commontools.volley;

import com.android.volley.VolleyError;

/**
 * 网络请求回调，在主线程中调用
 */
public interface RequestListener {

	void requestSuccess(String response);

	void requestError(VolleyError error);
}
