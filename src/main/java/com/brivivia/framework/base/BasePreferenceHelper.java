/*
 * Typed get and put for one private SharedPreferences file named by the caller; every put is
 * written with apply().
 */
package com.brivivia.framework.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file.
 */
public class BasePreferenceHelper {

    private final SharedPreferences mPreferences;

    public BasePreferenceHelper(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a get right
        // after sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String def) {
        // Returns def when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return mPreferences.getString(key, def);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return mPreferences.getInt(key, def);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long def) {
        return mPreferences.getLong(key, def);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return mPreferences.getBoolean(key, def);
    }
}
