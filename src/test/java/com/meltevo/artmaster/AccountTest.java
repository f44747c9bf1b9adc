/*
 * Robolectric UI tests for the account flows: sign-up, its input checks, and password reset from
 * the login and settings screens. Each test drives real activities through inherited helpers such
 * as start, click, type, next and waitForToast, and reads verification codes through
 * server.lastVerificationCode. Tests that need their own account use a random fresh mobile so they
 * do not depend on each other; one test relies on 13800000000 already being registered.
 */
package com.meltevo.artmaster;

import android.widget.Button;

import com.google.gson.Gson;
import com.meltevo.artmaster.aty.ClauseActivity;
import com.meltevo.artmaster.aty.LoginActivity;
import com.meltevo.artmaster.aty.OtherSettingActivity;
import com.meltevo.artmaster.aty.RegisterActivity;
import com.meltevo.artmaster.aty.ResetPwdActivity;
import com.meltevo.artmaster.aty.SetPwdActivity;
import com.meltevo.artmaster.model.VerificationCodeModel;
import com.meltevo.base.utils.DigestUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {

    @Test
    public void signUpFromLoginThenTheNewAccountSignsIn() {
        String mobile = freshMobile();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.et_phoneNum, mobile);
        click(reg, R.id.btn_ver_code);
        // The countdown starts at 60 and ticks once per second. After 10s of idle clock it reads
        // 50, and at 60s the button is enabled again with the resend label.
        waitForToast("验证码已发送至 " + mobile);
        Button send = reg.findViewById(R.id.btn_ver_code);
        assertEquals("60秒后重发", send.getText().toString());
        assertFalse(send.isEnabled());
        idleFor(10_000);
        assertEquals("50秒后重发", send.getText().toString());
        idleFor(50_000);
        assertEquals("重新发送验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        // Uses the code recorded for this mobile, ticks the terms box and submits; the register
        // screen finishes and hands over to SetPwdActivity.
        type(reg, R.id.et_ver_code, server.lastVerificationCode(mobile));
        click(reg, R.id.checkbox_Terms_of_Service);
        click(reg, R.id.btn_register);
        assertTrue(reg.isFinishing());
        SetPwdActivity set = next(reg, SetPwdActivity.class);
        type(set, R.id.edit_pwd, "pw2468");
        type(set, R.id.pwd_edit2, "pw2468");
        click(set, R.id.btn_reg);
        waitFor(set::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // A successful sign-up also sets the push alias to the mobile number.
        assertEquals(mobile, JPushInterface.getAlias());
        signIn(next(set, LoginActivity.class), mobile, "pw2468");
        assertEquals(mobile, CustomApplication.getInstance().getPersonalInfo().getUser_phone());
    }

    @Test
    public void signUpChecksShowTheirMessagesInOrderAndAKnownMobileIsRefused() {
        // Each click reveals the next failing check, so the order of toasts is the order in which
        // the activity validates: phone missing, code missing, phone length, terms, then code
        // mismatch.
        RegisterActivity reg = start(RegisterActivity.class);
        click(reg, R.id.btn_ver_code);
        waitForToast(reg.getString(R.string.label_input_phone_no));
        click(reg, R.id.btn_register);
        waitForToast(reg.getString(R.string.label_phone_num_none));
        type(reg, R.id.et_phoneNum, "1380000000");
        click(reg, R.id.btn_register);
        waitForToast(reg.getString(R.string.label_input_verification_code));
        type(reg, R.id.et_ver_code, "123456");
        click(reg, R.id.btn_register);
        waitForToast(reg.getString(R.string.label_input_eleven_phone_num));
        type(reg, R.id.et_phoneNum, "13800000000");
        click(reg, R.id.btn_register);
        waitForToast(reg.getString(R.string.label_protocol));
        click(reg, R.id.checkbox_Terms_of_Service);
        click(reg, R.id.btn_register);
        waitForToast(reg.getString(R.string.label_verification_code_error));
        // The terms link opens ClauseActivity while the register screen stays usable.
        click(reg, R.id.tv_click_protocol);
        next(reg, ClauseActivity.class);

        click(reg, R.id.btn_ver_code);
        waitForToast("验证码已发送至 13800000000");
        // A code with one extra digit is refused in the same way as a wrong code.
        type(reg, R.id.et_ver_code, server.lastVerificationCode("13800000000") + "0");
        click(reg, R.id.btn_register);
        waitForToast(reg.getString(R.string.label_verification_code_error));
        type(reg, R.id.et_ver_code, server.lastVerificationCode("13800000000"));
        click(reg, R.id.btn_register);
        SetPwdActivity set = next(reg, SetPwdActivity.class);
        // The password screen checks for an empty password, a missing repeat and a mismatch in
        // that order; only after these does the server refuse the registered mobile and send the
        // user back to login.
        click(set, R.id.btn_reg);
        waitForToast(set.getString(R.string.label_input_pwd));
        type(set, R.id.edit_pwd, "abc123");
        click(set, R.id.btn_reg);
        waitForToast(set.getString(R.string.label_repeat_pwd));
        type(set, R.id.pwd_edit2, "abc124");
        click(set, R.id.btn_reg);
        waitForToast(set.getString(R.string.label_invalidate_pwd));
        type(set, R.id.pwd_edit2, "abc123");
        click(set, R.id.btn_reg);
        waitForToast("该手机号已注册");
        assertTrue(set.isFinishing());
        next(set, LoginActivity.class);
        signIn();   // the seed account keeps its password
    }

    @Test
    public void resetFromLoginSignsOutAndOnlyTheNewPasswordSignsIn() {
        // The account is created directly on the server, so only the reset flow runs through the
        // UI.
        String mobile = newAccount("123456");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_reset_pwd);
        ResetPwdActivity reset = next(login, ResetPwdActivity.class);
        // The back title names the screen that opened the reset.
        assertEquals(login.getString(R.string.label_login), text(reset, R.id.tv_title_back));
        signIn(resetTo(reset, mobile, "new789"), mobile, "new789");
        LoginActivity again = start(LoginActivity.class);
        // logIn returns null on failure; the old password must now bring up the wrong-password
        // message.
        assertNull(logIn(again, mobile, "123456"));
        assertTrue(screen(again).contains("密码错误"));
    }

    @Test
    public void resetFromSettingsSignsOutAndTheNewPasswordSignsIn() {
        String mobile = newAccount("123456");
        ArtMainActivity main = signIn(mobile, "123456");
        click(main, R.id.rb_setting);
        click(main, R.id.rel_setting);
        OtherSettingActivity settings = next(main, OtherSettingActivity.class);
        click(settings, R.id.rel_reset_pwd);
        ResetPwdActivity reset = next(settings, ResetPwdActivity.class);
        assertEquals(main.getString(R.string.label_setting), text(reset, R.id.tv_title_back));
        assertEquals(mobile, text(reset, R.id.tv_phoneNum));
        LoginActivity login = resetTo(reset, mobile, "new456");
        // Resetting from settings also finishes the main and settings screens, leaving only login.
        assertTrue(main.isFinishing() && settings.isFinishing());
        signIn(login, mobile, "new456");
    }

    @Test
    public void resetChecksShowTheirMessagesInOrderAndTheCodeMustBeThatMobiles() {
        // As in sign-up, each click exposes the next check; here a bad phone number fails both the
        // code request and the reset button.
        ResetPwdActivity reset = start(ResetPwdActivity.class);
        type(reset, R.id.tv_phoneNum, "");
        click(reset, R.id.btn_ver_code);
        waitForToast(reset.getString(R.string.label_input_eleven_phone_num));
        type(reset, R.id.tv_phoneNum, "1380000000");
        // Clears toasts so the next wait cannot match the identical toast from the previous step.
        ShadowToast.reset();
        click(reset, R.id.btn_reset_pwd);
        waitForToast(reset.getString(R.string.label_input_eleven_phone_num));
        type(reset, R.id.tv_phoneNum, "13800000005");
        click(reset, R.id.btn_reset_pwd);
        waitForToast(reset.getString(R.string.label_password_none));
        type(reset, R.id.edit_pwd, "123456");
        click(reset, R.id.btn_reset_pwd);
        waitForToast(reset.getString(R.string.label_repeat_pwd));
        type(reset, R.id.pwd_edit2, "123457");
        click(reset, R.id.btn_reset_pwd);
        waitForToast(reset.getString(R.string.label_invalidate_pwd));
        type(reset, R.id.pwd_edit2, "123456");
        click(reset, R.id.btn_reset_pwd);
        waitForToast(reset.getString(R.string.label_input_verification_code));
        type(reset, R.id.et_ver_code, "000000");
        click(reset, R.id.btn_reset_pwd);
        waitForToast(reset.getString(R.string.label_verification_code_error));

        // a code asked for another mobile: the app lets it through, the server refuses the reset
        String other = freshMobile();
        type(reset, R.id.tv_phoneNum, other);
        click(reset, R.id.btn_ver_code);
        waitForToast("验证码已发送至 " + other);
        // One second of idle clock moves the countdown from 60 to 59.
        idleFor(1000);
        assertEquals("59秒后重发", text(reset, R.id.btn_ver_code));
        type(reset, R.id.tv_phoneNum, "13800000005");
        type(reset, R.id.et_ver_code, server.lastVerificationCode(other));
        click(reset, R.id.btn_reset_pwd);
        waitForToast("修改失败");
        assertFalse(reset.isFinishing());
        // Cleared again so the wait below can only see the toast from the empty-answer run.
        ShadowToast.reset();
        // Inside withEmptyAnswers the same reset must again show the failure toast and leave the
        // screen open.
        withEmptyAnswers(() -> {
            click(reset, R.id.btn_reset_pwd);
            waitForToast("修改失败");
        });
        assertFalse(reset.isFinishing());
    }

    /** Asks for a code, types it and the new password twice, resets; returns the login screen it opens. */
    private static LoginActivity resetTo(ResetPwdActivity reset, String mobile, String password) {
        type(reset, R.id.tv_phoneNum, mobile);
        click(reset, R.id.btn_ver_code);
        waitForToast("验证码已发送至 " + mobile);
        type(reset, R.id.et_ver_code, server.lastVerificationCode(mobile));
        type(reset, R.id.edit_pwd, password);
        type(reset, R.id.pwd_edit2, password);
        click(reset, R.id.btn_reset_pwd);
        waitForToast(reset.getString(R.string.label_edit_pwd_success));
        assertTrue(reset.isFinishing());
        // A successful reset clears the cached personal info, which these tests treat as being
        // signed out.
        assertNull(CustomApplication.getInstance().getPersonalInfo());
        return next(reset, LoginActivity.class);
    }

    private static String freshMobile() {
        // 139 followed by eight zero-padded random digits, so nextInt 4321 gives 13900004321; the
        // result is always 11 digits starting with 1.
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    /** An artist account only this test uses, signed up straight on the server. */
    private static String newAccount(String password) {
        String mobile = freshMobile();
        // The session id from the code request goes with the registration, and the password is
        // sent as its MD5 hex digest.
        String session = new Gson().fromJson(post("verification_code", "mobile", mobile), VerificationCodeModel.class)
                .getResponse_data().getSession_id();
        post("register_by_mobile", "mobile", mobile, "password", DigestUtils.md5(password), "sessionId", session, "roleFlag", "1");
        return mobile;
    }
}
