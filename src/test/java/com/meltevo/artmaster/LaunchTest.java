/*
 * Checks a start without a signed-in user: the splash shows version 1.0 and finishes after 2.6 s
 * of device time. The main screen it opens finishes at once and opens login instead.
 */
package com.meltevo.artmaster;

import com.meltevo.artmaster.aty.LoginActivity;
import com.meltevo.artmaster.aty.WelcomeBackActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {
    @Test
    public void splashShowsVersionThenSignedOutUserReachesLogin() {
        WelcomeBackActivity splash = start(WelcomeBackActivity.class);
        assertEquals("1.0", text(splash, R.id.tv_version));
        idleFor(2600);
        assertTrue(splash.isFinishing());
        ArtMainActivity main = next(splash, ArtMainActivity.class);
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
    }
}
