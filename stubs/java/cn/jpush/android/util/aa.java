// Stand-in for the push SDK's logger aa (the real SDK is not served): the two log lines that cn.jpush.android.location.d writes.
package cn.jpush.android.util;

import android.util.Log;

public final class aa {
    private static final String TAG = "JPush";

    /** 调试信息已显示 */
    public static void b() {
        Log.d(TAG, "location: debug message shown");
    }

    /** 缺少权限 */
    public static void e() {
        Log.e(TAG, "location: permission not granted");
    }
}
