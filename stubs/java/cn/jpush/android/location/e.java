// Stand-in for the push SDK's location class e (the real SDK is not served): the wifi broadcast receiver of cn.jpush.android.location.d, made as e(d, byte).
package cn.jpush.android.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

final class e extends BroadcastReceiver {
    private final d mScanner;

    e(d scanner, byte unused) {
        mScanner = scanner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // WIFI 打开后开始扫描
            if (mScanner.s.a()) {
                mScanner.s.b().startScan();
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // 扫描结果到了：记下热点，交给扫描器上报
            mScanner.b(mScanner.s.c());
            mScanner.d();
        }
    }
}
