/*
 * Wraps one SharedPreferences file, "lastSelectedObject", opened in private mode. Getters read
 * through the stored instance, with defaults of 0 for ints and "" for strings. Each setter opens a
 * new editor, puts a single value and calls commit(), which writes synchronously, so every Set
 * call blocks until that one value is saved.
 */
package com.priveno.xpttlib;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SharedPreferencesManager {
    HashMap<String, Object> _cache = new HashMap<String, Object>();
    private SharedPreferences mSharedPrefs = null;
    private SharedPreferences.Editor mPrefsEditor = null;

    public SharedPreferencesManager(Context android_context) {
        // The file name is fixed, so every instance built from any Context reads and writes the
        // same preferences.
        mSharedPrefs = android_context.getSharedPreferences("lastSelectedObject", Context.MODE_PRIVATE);
    }

    public int GetInt(String key) {
        return GetInt(key, 0);
    }

    public int GetInt(String key, int defaultValue) {
        return mSharedPrefs.getInt(key, defaultValue);
    }

    public String GetString(String key) {
        return GetString(key, "");
    }

    public String GetString(String key, String defaultValue) {
        return mSharedPrefs.getString(key, defaultValue);
    }

    public void SetInt(String key, int value) {
        // The editor is replaced on every call, and the boolean returned by commit() is ignored,
        // so a failed write goes unreported.
        mPrefsEditor = mSharedPrefs.edit();
        mPrefsEditor.putInt(key, value);
        mPrefsEditor.commit();
        return;
    }

    public void SetBoolean(String key, Boolean value) {
        mPrefsEditor = mSharedPrefs.edit();
        // putBoolean takes a primitive boolean, so passing a null Boolean throws a
        // NullPointerException when it is unboxed. The same is true of a null Float in SetFloat.
        mPrefsEditor.putBoolean(key, value);
        mPrefsEditor.commit();
        return;
    }


    public void SetFloat(String key, Float value) {
        mPrefsEditor = mSharedPrefs.edit();
        mPrefsEditor.putFloat(key, value);
        mPrefsEditor.commit();
        return;
    }

    public void SetString(String key, String value) {
        mPrefsEditor = mSharedPrefs.edit();
        mPrefsEditor.putString(key, value);
        mPrefsEditor.commit();
        return;
    }


    public void SetBulk() {

    }
}
