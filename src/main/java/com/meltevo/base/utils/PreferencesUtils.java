/*
 * Stores and reads string values in the app's default SharedPreferences, which are fetched again
 * from the given Context on each call.
 */
package com.meltevo.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 类描述：读写应用的默认 SharedPreferences
 */
public class PreferencesUtils
{
    private static SharedPreferences GetPreferences(Context p_Context)
    {
        return PreferenceManager.getDefaultSharedPreferences(p_Context);
    }

    /**
     * 描述：读取字符串，没有时返回 null
     */
    public static String getString(Context p_Context, String p_Key)
    {
        return GetPreferences(p_Context).getString(p_Key, null);
    }

    /**
     * 描述：保存字符串
     */
    public static void putString(Context p_Context, String p_Key, String p_Value)
    {
        // apply() writes to disk in the background, but a getString right afterwards already sees
        // the new value.
        GetPreferences(p_Context).edit().putString(p_Key, p_Value).apply();
    }
}
