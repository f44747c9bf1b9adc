/*
 * Settings screen whose rows open other screens, clear the image cache, or log the user out.
 * onCreate appends the settings layout, and InitView makes this activity the click listener for
 * every row and the logout button. onClick dispatches on the clicked view id. Cache clearing runs
 * on a worker thread that waits two seconds and then posts message 103 to mHandler, so the
 * confirmation toast is shown on the main thread.
 */
package com.meltevo.artmaster.aty;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltevo.artmaster.ArtConstants;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.base.common.AppManager;
import com.meltevo.base.utils.PreferencesUtils;

import org.xutils.x;

/**
 * 设置.
 */

public class OtherSettingActivity extends ActivityFrameIOS implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_other_setting);
        SetTopTitle(getString(R.string.label_setting));
        SetTopBackHint(getString(R.string.label_personal_center));
        InitView();
    }

    private void InitView() {
        findViewById(R.id.rel_about_us).setOnClickListener(this);
        findViewById(R.id.rel_welcome).setOnClickListener(this);
        findViewById(R.id.rel_policy).setOnClickListener(this);
        findViewById(R.id.rel_clause).setOnClickListener(this);
        findViewById(R.id.rel_feedback).setOnClickListener(this);
        findViewById(R.id.rel_reset_pwd).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.rel_clear_cache).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_welcome: {
                OpenActivity(WelcomeBackActivity.class);
                break;
            }
            case R.id.rel_policy: {
                OpenActivity(UserPolicyActivity.class);
                break;
            }
            case R.id.rel_clear_cache: {
                // The progress dialog only covers the fixed delay below; it carries no progress
                // value and is dismissed by the worker thread.
                final ProgressDialog pd = new ProgressDialog(this);
                pd.setTitle(getString(R.string.label_clear_cache));
                pd.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The two-second sleep comes first, so the dismiss and the
                            // confirmation message happen before x.image().clearCacheFiles() runs.
                            // If the thread is interrupted during the sleep, none of the dismiss,
                            // the message or the clear take place.
                            Thread.sleep(2000);
                            pd.dismiss();
                            Message msg = Message.obtain();
                            msg.what = 103;
                            mHandler.sendMessage(msg);
                            x.image().clearCacheFiles();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            }
            case R.id.rel_clause: {
                OpenActivity(ClauseActivity.class);
                break;
            }
            case R.id.rel_feedback: {
                OpenActivity(FeedbackActivity.class);
                break;
            }
            case R.id.rel_reset_pwd: {
                // Passes the settings label under the "reset_pwd" key as the only extra for the
                // reset screen.
                Bundle b = new Bundle();
                b.putString("reset_pwd", getString(R.string.label_setting));
                OpenActivity(ResetPwdActivity.class, b);

                break;
            }
            case R.id.rel_about_us: {
                OpenActivity(AboutUsActivity.class);
                break;
            }

            case R.id.btn_logout: {

                Logout();
                break;
            }
        }
    }

    /**
     * Built as a field initializer with the no-argument constructor, so it binds to the looper of
     * the thread creating the activity, the main thread. It reacts only to code 103.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 103:
                    ShowMsg(getString(R.string.label_clear_cache_1));
                    break;
            }
        }
    };

    /**
     * Clears the in-memory personal info and session and blanks the saved "province" and
     * master-flag preferences. It then starts the login screen before AppManager finishes all the
     * activities it tracks.
     */
    public void Logout() {
        CustomApplication.getInstance().setPersonalInfo(null);
        CustomApplication.getInstance().logout();
        PreferencesUtils.putString(GetContext(), "province", "");
        PreferencesUtils.putString(this, ArtConstants.FLAG_MASTER, "");
        OpenActivity(LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();

    }
}
