// Stand-in for the push SDK's location class g (the real SDK is not served): the GPS fix from LocationManager, as cn.jpush.android.location.d uses it.
package cn.jpush.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

final class g implements LocationListener {
    private final LocationManager mLocationManager;
    private Location mLocation;

    g(Context context) {
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** GPS 是否打开 */
    boolean a() {
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** 开始监听 GPS */
    void b() {
        Location last = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            mLocation = last;
        }
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
    }

    /** 停止监听 */
    void c() {
        mLocationManager.removeUpdates(this);
    }

    /** 最近的定位：纬度,经度；没有时为 "" */
    String d() {
        if (mLocation == null) {
            return "";
        }
        return mLocation.getLatitude() + "," + mLocation.getLongitude();
    }

    /** 最近的定位时间（毫秒） */
    long e() {
        return mLocation == null ? 0L : mLocation.getTime();
    }

    @Override
    public void onLocationChanged(Location location) {
        mLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
