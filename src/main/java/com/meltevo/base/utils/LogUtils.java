/*
 * Logging helpers that write each message at error, info or warning level under the single TAG
 * below, so all output can be filtered together.
 */
package com.meltevo.base.utils;

import android.util.Log;

/**
 * 类描述：日志工具，统一 TAG；null 信息记为 "null"
 */
public class LogUtils
{
    private static final String TAG = "ArtMaster";

    public static void e(String p_Msg)
    {
        Log.e(TAG, String.valueOf(p_Msg));
    }

    public static void i(String p_Msg)
    {
        Log.i(TAG, String.valueOf(p_Msg));
    }

    public static void w(String p_Msg)
    {
        Log.w(TAG, String.valueOf(p_Msg));
    }
}
