/*
 * Wraps a private SharedPreferences file with static string and boolean getters and setters. Each
 * call fetches the file again through MockApplication.getContext, so that context must already be
 * available. Writes use apply, so they reach disk asynchronously, though reads in the same process
 * see them at once.
 */
package com.dingtalk.mock.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.dingtalk.mock.MockApplication;

public class FilePreference {


    private static final String SP_NAME = "mock_file";

    public static void setValue(String key, String value) {
        SharedPreferences sp = MockApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    public static void setValue(String key, boolean value) {
        SharedPreferences sp = MockApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    public static String getValue(String key) {
        SharedPreferences sp = MockApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns null when the key has never been written.
        return sp.getString(key, null);
    }

    public static boolean getValue(String key, boolean def) {
        SharedPreferences sp = MockApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Reading a key that was stored as a string makes SharedPreferences throw
        // ClassCastException.
        return sp.getBoolean(key, def);
    }
}
