/*
 * Wraps one named SharedPreferences file opened in private mode, with typed getters that return
 * the caller's default when a key is missing and setters that write one key each. getInstance
 * builds a new wrapper on every call, but wrappers for the same name still read and write the same
 * store.
 */
package com.ixtalix.huaxi.commontools.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtalix.huaxi.commontools.App;

/**
 * SharedPreferences 工具类：按文件名取得实例，写入立即提交
 */
public class PreferenceUtils {

    private final SharedPreferences mSharedPreferences;

    private PreferenceUtils(String prefName) {
        mSharedPreferences = App.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance(String prefName) {
        return new PreferenceUtils(prefName);
    }

    public String getPrefString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }

    public void setPrefString(String key, String value) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        mSharedPreferences.edit().putString(key, value).commit();
    }

    public int getPrefInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public void setPrefInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).commit();
    }

    public boolean getPrefBoolean(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public void setPrefBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * 清空该文件中的全部数据
     */
    public void clearPreference() {
        mSharedPreferences.edit().clear().commit();
    }
}
