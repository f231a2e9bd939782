/*
 * Sets up process-wide services once at start-up. It keeps the application context for static
 * access, initialises the shared ImageLoader, and registers a lifecycle watcher that counts
 * started activities. When that count climbs from zero after the first launch, the app has come
 * back to the foreground, and the gesture check may run.
 */
package com.ixtalix.huaxi.commontools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.gesture.GestureVerifyActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Application class. Keeps the application context for the code that has no Activity at hand
 * (services, adapters, helpers) and sets up the image loader used by the screens.
 */
public class App extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// 初始化图片加载
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 手势密码：回到前台时先验证
		registerActivityLifecycleCallbacks(new GestureLock());
	}

	/**
	 * Shows the gesture lock (GestureVerifyActivity) when the app comes back to the foreground with the
	 * gesture switched on ("gesture" isOpen), except on the way back from the camera, which AskBegin marks
	 * with "isPhotoing".
	 */
	private static class GestureLock implements ActivityLifecycleCallbacks {
		private int started;
		private boolean shownBefore;
		/**
		 * Rotation stops the old activity, which drops started to 0, and then starts the new one;
		 * this flag keeps that restart from counting as a return to the foreground.
		 */
		private boolean changingConfig;

		@Override
		public void onActivityStarted(Activity activity) {
			
			// started++ == 0 compares before incrementing, so only the first activity to start
			// from the background passes. The verify screen itself is excluded so that it cannot
			// launch itself again.
			if (started++ == 0 && shownBefore && !changingConfig && !(activity instanceof GestureVerifyActivity)) {
				PreferenceUtils gesture = PreferenceUtils.getInstance("gesture");
				if (gesture.getPrefBoolean("isPhotoing", false)) {
					// Cleared here so that only the one return from the camera skips the check.
					gesture.setPrefBoolean("isPhotoing", false);
				} else if (gesture.getPrefBoolean("isOpen", false)) {
					activity.startActivity(new Intent(activity, GestureVerifyActivity.class));
				}
			}
			shownBefore = true;
			changingConfig = false;
		}

		@Override
		public void onActivityStopped(Activity activity) {
			started--;
			changingConfig = activity.isChangingConfigurations();
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}

	public static Context getContext() {
		return context;
	}
}
