package com.meltevo.artmaster;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.meltevo.artmaster.aty.LoginActivity;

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
        click(login, R.id.btn_login);
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            Intent i = shadowOf(login).getNextStartedActivity();
            if (i != null) started.add(i);
            return started.size() == 2 || started.isEmpty()
                    && (ShadowToast.shownToastCount() > toasts || login.findViewById(R.id.snackbar_text) != null);
        });
        return started.isEmpty() ? null : Robolectric.buildActivity(ArtMainActivity.class, started.get(1)).setup().get();
    }

    protected static ArtMainActivity signIn() {
        return signIn("13800000000", "123456");
    }
}
