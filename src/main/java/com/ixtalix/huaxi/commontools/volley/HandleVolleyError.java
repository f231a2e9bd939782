/*
 * Maps a VolleyError to a message for the user by its concrete class, testing the listed
 * subclasses in order and falling back to a generic failure text.
 */
package com.ixtalix.huaxi.commontools.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.ixtalix.huaxi.common.Consts;

/**
 * 把 Volley 的错误转为提示给用户的文字
 */
public class HandleVolleyError {

	public static String handlerError(VolleyError error) {
		if (error instanceof TimeoutError) {
			return "网络请求超时，请稍后重试";
		} else if (error instanceof NetworkError) {
			return "网络连接失败，请检查网络";
		} else if (error instanceof ServerError) {
			return Consts.SERVER_ERROR;
		} else if (error instanceof AuthFailureError) {
			return "身份验证失败";
		} else if (error instanceof ParseError) {
			return Consts.CONVERT_ERROR;
		}
		// Also reached for a null error, since null is never an instance of any class.
		return "网络请求失败";
	}
}
