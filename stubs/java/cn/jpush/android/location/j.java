// Stand-in for the push SDK's location class j (the real SDK is not served): the WifiManager and its scan results, as cn.jpush.android.location.d uses them.
package cn.jpush.android.location;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class j {
    private final WifiManager mWifiManager;

    j(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** WIFI 是否打开 */
    boolean a() {
        return mWifiManager.isWifiEnabled();
    }

    WifiManager b() {
        return mWifiManager;
    }

    /** 扫描到的热点：bssid / ssid / level */
    JSONArray c() {
        JSONArray array = new JSONArray();
        for (ScanResult result : mWifiManager.getScanResults()) {
            try {
                JSONObject item = new JSONObject();
                item.put("bssid", result.BSSID);
                item.put("ssid", result.SSID);
                item.put("level", result.level);
                array.put(item);
            } catch (JSONException e) {
            }
        }
        return array;
    }
}
