/*
 * Detects an expired login in a server result and sends the user back to the Login activity. When
 * isLogin is false, isLoginUser reports the sentinel "unLogin", clears user info, shows a toast
 * and stops PushService; an Activity's onError then passes that message to handleUnLogin.
 */
package com.ixtalix.huaxi.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.commontools.App;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUnuseHandle {

	public static boolean isLoginUser(JSONObject result, OnResultListener listener) {
		try {
			if (!result.isNull("isLogin")) {
				if (!result.getBoolean("isLogin")) {
					listener.onError("unLogin");
					UserService.clearUserInfo();
					// 回复可能在 OkHttp 的后台线程上到达，提示放到主线程显示
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(App.getContext(), "登录失效请重新登录", Toast.LENGTH_SHORT).show();
						}
					});
					Intent intent = new Intent(App.getContext(), PushService.class);
					App.getContext().stopService(intent);
					return false;
				}
			}
			// A result without isLogin, or with it null, counts as logged in.
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			// A non-boolean isLogin returns false without calling the listener, so the caller
			// skips onSuccess and reports nothing at all.
			return false;
		}

	}

	public static boolean handleUnLogin(Activity context, String msg) {
		if ("unLogin".equals(msg)) {
			Intent intent = new Intent(context, Login.class);
			context.startActivity(intent);
			context.finish();
			return true;
		}
		return false;
	}

}
