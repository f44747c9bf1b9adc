/*
 * Exercises the login screen against the stub server: the seed account signing in, the local
 * checks on empty or malformed input, and a password the server refuses. logIn and signIn type,
 * tap and wait for either the main screen or a message.
 */
package com.meltevo.artmaster;

import android.content.Intent;

import com.meltevo.artmaster.aty.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {
    @Test
    public void seedAccountSignsInAndMainScreenShowsItsWorks() {
        ArtMainActivity main = signIn();
        // The profile stored after login belongs to the seed account, id 1.
        assertEquals(1, CustomApplication.getInstance().getPersonalInfo().getId());
        assertEquals("我的作品", text(main, R.id.tv_title));
        // the main screen opened once the profile arrives replaces the one opened at login
        assertTrue((main.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        waitFor(() -> screen(main).contains("江南春晓"));
    }

    @Test
    public void eachWrongInputShowsItsMessage() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.label_phone_num_none));
        type(login, R.id.et_phoneNum, "13800000000");
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.label_password_none));
        type(login, R.id.et_password, "123456");
        // A number that does not start with 1 gets the eleven-digit message, even though it has
        // eleven digits.
        type(login, R.id.et_phoneNum, "23800000000");
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.label_input_eleven_phone_num));
        // Ten digits gives the same message. The toast log is reset first, so the wait cannot be
        // met by the identical earlier toast.
        type(login, R.id.et_phoneNum, "1380000000");
        ShadowToast.reset();
        click(login, R.id.btn_login);
        waitForToast(login.getString(R.string.label_input_eleven_phone_num));
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        LoginActivity login = start(LoginActivity.class);
        assertNull(logIn(login, "13800000000", "654321"));
        // The server's reason is looked for in the window's visible text rather than as a toast.
        assertTrue(screen(login).contains("密码错误"));
        assertNull(CustomApplication.getInstance().getPersonalInfo());
        assertFalse(login.isFinishing());
    }
}
