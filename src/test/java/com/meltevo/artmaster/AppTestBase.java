package com.meltevo.artmaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltevo.artmaster.aty.LoginActivity;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend stand-in on this machine, reached through the proxy setting, and screen steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        // Screens of earlier tests are never destroyed: give each test its own event bus so they hear nothing.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out");
    }

    /** Runs the main looper's clock forward, as time passing on the device. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Starts the activity the given one opened last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        if (!cls.getName().equals(intent.getComponent().getClassName())) fail("started " + intent.getComponent());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible texts of the activity's window, in view order, a line each. */
    protected static String screen(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** Test setup and checks only: a form posted straight to the stand-in server, which answers by the path's last part. */
    protected static JsonObject post(String name, String... kv) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/service/" + name).openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(form.toString().getBytes(StandardCharsets.UTF_8)); }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the steps while every request the app sends gets an empty answer (200, no body). */
    protected static void withEmptyAnswers(Runnable steps) {
        try {
            HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            empty.createContext("/", x -> { x.sendResponseHeaders(200, -1); x.close(); });
            empty.start();
            AsyncNetConnection.mHttpClient.setProxy("127.0.0.1", empty.getAddress().getPort());
            try { steps.run(); } finally {
                AsyncNetConnection.mHttpClient.setProxy("127.0.0.1", server.port());
                empty.stop(0);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The on-screen row of the list position, scrolled into view a row at a time as the user would (rows get reused). */
    protected static View row(ListView list, int position) {
        int step = position < list.getFirstVisiblePosition() ? -1 : 1;
        for (int i = list.getFirstVisiblePosition(); i != position + step; i += step) {
            list.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A finger drag by dy pixels (down when positive) on the list; a pull up starts from its end. */
    protected static void pull(ListView list, int dy) {
        row(list, dy < 0 ? list.getCount() - 1 : 0);
        View target = list.getParent() instanceof PullToRefreshListView ? (View) list.getParent() : list;
        int y0 = dy > 0 ? 20 : 350;
        drag(target, 160, y0, 160, y0 + dy);
    }

    protected static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the login screen as the user does; returns the main screen it opens. */
    protected static ArtMainActivity signIn(String mobile, String password) {
        return signIn(start(LoginActivity.class), mobile, password);
    }

    protected static ArtMainActivity signIn(LoginActivity login, String mobile, String password) {
        ArtMainActivity main = logIn(login, mobile, password);
        assertNotNull("login refused:\n" + screen(login) + ShadowToast.getTextOfLatestToast(), main);
        return main;
    }

    /** Types and taps login; returns the main screen it opens, or null when the login screen answers with a message instead. */
    protected static ArtMainActivity logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_phoneNum, mobile);
        type(login, R.id.et_password, password);
        int toasts = ShadowToast.shownToastCount();
        while (shadowOf(login).getNextStartedActivity() != null) ; // starts left by earlier screens
        click(login, R.id.btn_login);
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            int at = started.size(); // the shadow hands out the newest start first
            for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) started.add(at, i);
            return started.size() == 2 || started.isEmpty()
                    && (ShadowToast.shownToastCount() > toasts || login.findViewById(R.id.snackbar_text) != null);
        });
        return started.isEmpty() ? null : Robolectric.buildActivity(ArtMainActivity.class, started.get(1)).setup().get();
    }

    protected static ArtMainActivity signIn() {
        return signIn("13800000000", "123456");
    }
}
