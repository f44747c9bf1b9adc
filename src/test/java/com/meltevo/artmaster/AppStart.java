/*
 * A single test that walks the app from the splash screen and prints the screen it reaches. After
 * 2.6s of idle clock it expects the main screen, and if main is already finishing, the login
 * screen that follows. When a mobile system property is given, it signs in, waits for the main
 * list to fill and prints that screen; on failure it prints the login screen and the latest toast
 * instead.
 */
package com.meltevo.artmaster;

import android.app.Activity;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltevo.artmaster.aty.LoginActivity;
import com.meltevo.artmaster.aty.WelcomeBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (mvn -q test -Dtest=AppStart [-Dmobile=... -Dpassword=...]): starts the launcher
 * against the backend stand-in, follows the screens it opens, signs in when asked and prints the screen reached.
 */
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        WelcomeBackActivity splash = start(WelcomeBackActivity.class);
        show(splash);
        idleFor(2600);
        Activity shown = next(splash, ArtMainActivity.class);
        // A finishing main screen means it passed control to the login screen.
        if (shown.isFinishing()) {
            shown = next(shown, LoginActivity.class);
        }
        String mobile = System.getProperty("mobile");
        if (mobile != null && shown instanceof LoginActivity) {
            show(shown);
            ArtMainActivity main = logIn((LoginActivity) shown, mobile, System.getProperty("password", ""));
            if (main == null) {
                show(shown);
                if (ShadowToast.getLatestToast() != null) System.out.println("==== Toast ====\n" + ShadowToast.getTextOfLatestToast());
                return;
            }
            ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
            waitFor(() -> list.getCount() > 0);
            shown = main;
        }
        show(shown);
    }

    private static void show(Activity a) {
        System.out.println("==== " + a.getClass().getSimpleName() + " ====\n" + screen(a));
    }
}
