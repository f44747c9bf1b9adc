/*
 * Tests the app's push handling against the push SDK inside Robolectric: the alias set at sign-in,
 * custom messages, opened notifications and the SDK's location scanner. push() imitates the push
 * service by broadcasting an SDK action to this app's package and then running the main looper, so
 * receivers have run when it returns. While the main screen is in front, a message produces the
 * receiver's toast and a dialog listing the extras; after the screen pauses, only one line per
 * extra reaches a toast. The location test fakes a cell, a Wi-Fi scan and a GPS fix, then runs the
 * scanner first without and then with permissions.
 */
package com.meltevo.artmaster;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.meltevo.artmaster.aty.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.location.d;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestBase {
    /** Sends a broadcast as the push service does: its action, for this app's category and package. */
    private static void push(String action, Intent extras) {
        Context app = RuntimeEnvironment.getApplication();
        // The category and package both name this app, so only its own receivers get the
        // broadcast.
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtras(extras);
        app.sendBroadcast(intent);
        // Robolectric delivers broadcasts through the main looper, so idling it runs the receivers
        // before push returns.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signInSetsThePushAliasToThePhone() {
        signIn();
        // The alias is the phone number signed in with.
        assertEquals("13800000000", JPushInterface.getAlias());
    }

    @Test
    public void customMessageReachesTheMainScreenInFront() {
        // as a device does: a receiver for app broadcasts needs an exported flag when the app targets 34 or more
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            signIn();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, new Intent()
                .putExtra(JPushInterface.EXTRA_MESSAGE, "新订单到了")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"orderId\":3}"));
        // MessageReceiver's toast: the message and its extras
        waitForToast("message : 新订单到了\nextras : {\"orderId\":3}\n");
        // onEventMainThread(Bundle): a dialog with the extras, a line each
        String shown = ShadowAlertDialog.getLatestAlertDialog() == null ? ""
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.contains(JPushInterface.EXTRA_MESSAGE + " : 新订单到了\n"));
        assertTrue(shown, shown.contains(JPushInterface.EXTRA_EXTRA + " : {\"orderId\":3}\n"));
    }

    @Test
    public void mainScreenShowsExtrasOnlyWhenSentAndMessagesOnlyWhileInFront() {
        ArtMainActivity main = signIn();
        // With no extras sent, the toast has only the message line and no extras line.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, new Intent().putExtra(JPushInterface.EXTRA_MESSAGE, "无附加"));
        waitForToast("message : 无附加\n");
        // Pausing the main screen stands for the app going to the background.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, new Intent().putExtra(JPushInterface.EXTRA_MESSAGE, "在后台"));
        // only onEventMainThread's lines: MessageReceiver is not sent to while the main screen is away
        assertEquals(JPushInterface.EXTRA_MESSAGE + " : 在后台\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openedNotificationShowsItsExtrasOnTestActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // An opened notification carries the alert text and an int notification id.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, new Intent()
                .putExtra(JPushInterface.EXTRA_ALERT, "您的作品已售出")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 12));
        // The receiver starts the screen from the application context, so the application records
        // the intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        TestActivity test = Robolectric.buildActivity(TestActivity.class, started).setup().get();
        String info = text(test, R.id.tv_Info);
        assertTrue(info, info.startsWith("接收到的内容是："));
        assertTrue(info, info.contains(JPushInterface.EXTRA_ALERT + " : 您的作品已售出\n"));
        // The int extra is printed as its decimal value, one key and value per line.
        assertTrue(info, info.contains(JPushInterface.EXTRA_NOTIFICATION_ID + " : 12\n"));
    }

    /** The push SDK's location scanner, as the SDK subclasses it: d() gets what f() gathered. */
    private static class Scanner extends d {
        String reported;

        Scanner(Context context) {
            super(context, "test", false, false);
        }

        @Override
        public void d() {
            // The three parts are joined with '|', so one string holds all of them; the test
            // expects cell JSON, then Wi-Fi JSON, then "latitude,longitude".
            reported = b() + "|" + c() + "|" + a();
        }
    }

    @Test
    public void locationScannerGathersWhatThePermissionsAllowAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GsmCellLocation cell = new GsmCellLocation();
        // These LAC and CID values must come back in the scanner's cell JSON.
        cell.setLacAndCid(4133, 20571);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cell);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = "gallery";
        hotspot.BSSID = "00:11:22:33:44:55";
        // A single hotspot, so the Wi-Fi part is expected to name this SSID.
        hotspot.level = -50;
        shadowOf(wifi).setScanResults(Arrays.asList(hotspot));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.125);
        // The fix carries the current time as its time stamp.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Scanner denied = new Scanner(app);
        denied.f();
        // With no permission granted, the first two parts print as null and the last is empty.
        assertEquals("null|null|", denied.reported);

        // grant the permissions d checks, named by its own (encoded) table: B[0..3]
        Field table = d.class.getDeclaredField("B");
        table.setAccessible(true);
        // Only the first four names of the table are granted.
        shadowOf(app).grantPermissions(Arrays.copyOf((String[]) table.get(null), 4));
        Scanner scanner = new Scanner(app);
        scanner.f();
        assertTrue(scanner.reported, scanner.reported.contains("\"lac\":4133") && scanner.reported.contains("\"cid\":20571"));
        assertTrue(scanner.reported, scanner.reported.contains("\"ssid\":\"gallery\""));
        assertTrue(scanner.reported, scanner.reported.endsWith("|30.25,120.125"));
        // One GPS request is registered after the scan; after scanner.g() the test expects none,
        // with Wi-Fi still enabled.
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        scanner.g();
        assertEquals(0, shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        assertTrue(wifi.isWifiEnabled());
    }
}
