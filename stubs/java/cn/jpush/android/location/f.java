// Stand-in for the push SDK's location class f (the real SDK is not served): the Handler of cn.jpush.android.location.d (messages 1: cell update requested, 5: go on without wifi).
package cn.jpush.android.location;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class f extends Handler {
    private final d mScanner;

    f(d scanner) {
        super(Looper.getMainLooper());
        mScanner = scanner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 已请求基站更新：记下当前登记的基站
                mScanner.a(mScanner.h.c());
                break;
            case 5:
                // 不等 WIFI，直接上报
                mScanner.d();
                break;
            default:
                break;
        }
    }
}
