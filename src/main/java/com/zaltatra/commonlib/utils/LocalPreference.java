/*
 * Process-wide singleton over one private SharedPreferences file. getInstance creates it once from
 * the application context, so a passed Activity is not retained. The primitive getters and setters
 * read and write directly, while setObject and getObject round-trip any value as Gson JSON under a
 * string key.
 */
package com.zaltatra.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 本地数据存储（SharedPreferences），对象以 json 保存
 */
public class LocalPreference {

    private static final String PREFERENCE_NAME = "local_preference";
    private static LocalPreference mInstance;
    private SharedPreferences mPreferences;

    private LocalPreference(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls create a single instance; the context argument
     * of every later call is ignored.
     */
    public static synchronized LocalPreference getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LocalPreference(context);
        }
        return mInstance;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved.
        mPreferences.edit().putString(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }

    public void setObject(String key, Object value) {
        setString(key, new Gson().toJson(value));
    }

    /**
     * 没有保存过时返回 null
     */
    public <T> T getObject(String key, TypeToken<T> typeToken) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        // The TypeToken keeps generic types such as List<Foo>, which a plain Class argument would
        // lose.
        return new Gson().fromJson(json, typeToken.getType());
    }
}
