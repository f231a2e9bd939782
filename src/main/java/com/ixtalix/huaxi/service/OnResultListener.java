/*
 * Receives a service request's parsed result, or an error message on failure.
 */
package com.ixtalix.huaxi.service;

public interface OnResultListener {
	public void onSuccess(Object result);
	public void onError(String msg);
}
