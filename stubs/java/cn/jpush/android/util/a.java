// Stand-in for the push SDK's util class a (the real SDK is not served): the permission check that cn.jpush.android.location.d uses.
package cn.jpush.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class a {

    /** 是否已获得该权限 */
    public static boolean c(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
