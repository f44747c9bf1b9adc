/*
 * First step of phone-number registration. Requesting an SMS code starts a 60-second countdown on
 * the request button and posts the number to the server, which returns the expected code and a
 * session id. verify checks the number, the terms checkbox and that the typed code equals the
 * returned one. On a match it opens SetPwdActivity with the number and session id. The countdown
 * reaches the button only through mHandler messages 106 and 107, and onDestroy cancels it.
 */
package com.meltevo.artmaster.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.VerificationCodeModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.CheckUtil;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.common.edittext.AutoClearEditView;

import cz.msebera.android.httpclient.Header;

/**
 * 注册
 */
public class RegisterActivity extends ActivityFrameIOS implements View.OnClickListener {
    private AutoClearEditView et_phoneNum, et_ver_code;
    private Button btn_ver_code;
    private CheckBox checkbox_Terms_of_Service;
    private String username; // 姓名
    MyCountTimer timer;
    private String phoneNum; // 手机号
    private String password; // 密码

    /**
     * Assigned only by a successful code response and null until then. Because equals(null) is
     * false, verify rejects every input before the server has answered.
     */
    private String mVerificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_register_new);
        SetTopTitle(getString(R.string.label_register));
        SetTopBackHint(getString(R.string.label_login));


        et_phoneNum = (AutoClearEditView) findViewById(R.id.et_phoneNum);
        et_ver_code = (AutoClearEditView) findViewById(R.id.et_ver_code);
        btn_ver_code = (Button) findViewById(R.id.btn_ver_code);
        checkbox_Terms_of_Service = (CheckBox) findViewById(R.id.checkbox_Terms_of_Service);
        btn_ver_code.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.tv_click_protocol).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_ver_code:

                RequestSMSCode();
                break;
            case R.id.btn_register:

                verify();

                break;

            case R.id.tv_click_protocol: {

                Intent intent = new Intent(RegisterActivity.this, ClauseActivity.class);
                startActivity(intent);
                break;
            }

        }
    }


    /**
     * Accepts exactly 11 characters whose first is '1'. The && short-circuits, so charAt(0) is
     * only reached once the length check has passed, and empty input cannot throw here.
     */
    private boolean checkNum() {
        return CheckUtil.checkLengthEq(et_phoneNum.getText().toString(), 11) && et_phoneNum.getText().toString().charAt(0) == '1';

    }


    /**
     * The checks run in a fixed order: empty number, empty code, number format, terms not
     * accepted, then code mismatch. The first failing check shows its message and stops. Only when
     * all pass does it start SetPwdActivity and finish this screen.
     */
    public void verify() {
        String number = et_phoneNum.getText().toString();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(GetContext(), getString(R.string.label_phone_num_none), Toast.LENGTH_LONG).show();
        } else {
            String inputVerificationCode = et_ver_code.getText().toString();
            if (TextUtils.isEmpty(inputVerificationCode)) {
                Toast.makeText(GetContext(), getString(R.string.label_input_verification_code), Toast.LENGTH_LONG).show();
            } else if (!checkNum()) {
                ShowMsg(getString(R.string.label_input_eleven_phone_num));
            } else {
                // Stored only after the format check passes, so the number sent onward is the
                // validated one.
                phoneNum = et_phoneNum.getText().toString();
                if (!checkbox_Terms_of_Service.isChecked()) {
                    ShowMsg(getString(R.string.label_protocol));
                } else {
                    // the code may not have been requested yet, so compare against the input
                    if (!inputVerificationCode.equals(mVerificationCode)) {
                        Toast.makeText(GetContext(), getString(R.string.label_verification_code_error), Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(RegisterActivity.this, SetPwdActivity.class);

                        intent.putExtra("phoneNum", phoneNum);
                        // Assigned by the same code response that set the matching expected code.
                        intent.putExtra("session_id", session_id);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        }
    }

    private String session_id;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from posting messages after the activity is destroyed.
        if (timer != null) timer.cancel();
    }

    private void RequestSMSCode() {

        String number = et_phoneNum.getText().toString();
        if (!TextUtils.isEmpty(number)) {

            // The previous timer is cancelled before being replaced, so two countdowns never write
            // to the button at the same time.
            if (timer != null) timer.cancel();
            // 60000 ms total with 1000 ms ticks, so the button counts down the remaining seconds
            // once per second.
            timer = new MyCountTimer(60000, 1000);//创建CountDownTimer对象


            // The countdown starts before the request is sent, so the button stays locked for the
            // full minute even if the request fails.
            timer.start();
            AsyncNetConnection.Post("http://203.0.113.10:8080/api/verification_code", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ShowMsg(GetContext().getString(R.string.label_network_err));
                    LogUtils.e("onFailure:" + responseString);

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {

                        LogUtils.e("onSuccess:" + statusCode);
                        VerificationCodeModel verificationCode = new Gson().fromJson(responseString, VerificationCodeModel.class);
                        // Success needs a non-null model, non-null data and status "1"; both
                        // session_id and the expected code are then stored. For status "0" only
                        // the server's info text is shown. Any other status, or an exception such
                        // as a null model reaching the else-if, is dropped by the empty catch.
                        if (verificationCode != null && verificationCode.getResponse_data() != null && verificationCode.getResponse_status().equals("1")) {
                            System.out.println("" + verificationCode.getResponse_status());
                            ShowMsg(verificationCode.getResponse_info());
                            session_id = verificationCode.getResponse_data().getSession_id();
                            mVerificationCode = verificationCode.getResponse_data().getVerification_code();
                        } else if (verificationCode.getResponse_status().equals("0")) {

                            ShowMsg(verificationCode.getResponse_info());
                        }
                    } catch (Exception e) {

                    }
                }
            }, "mobile", number);
        } else {
            ShowMsg(getString(R.string.label_input_phone_no));
        }
    }

    /**
     * Bound to the main thread's looper because it is created with the activity. Code 106 disables
     * the button and shows the remaining seconds; code 107 re-enables it with the resend text.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 106:
                    btn_ver_code.setText((String) msg.obj);
                    btn_ver_code.setEnabled(false);
                    break;
                case 107:
                    btn_ver_code.setText((String) msg.obj);
                    btn_ver_code.setEnabled(true);
                    break;

            }
        }
    };


    /**
     * A non-static inner class so that its callbacks can reach mHandler and, through it, the
     * button of this activity.
     */
    class MyCountTimer extends CountDownTimer {
        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {


            LogUtils.i((millisUntilFinished / 1000) + "秒后重发");
            Message msg = Message.obtain();
            msg.what = 106;
            // Integer division drops the remainder; for example, 45900 ms left gives "45秒后重发".
            msg.obj = (millisUntilFinished / 1000) + "秒后重发";
            mHandler.sendMessage(msg);

        }

        @Override
        public void onFinish() {
            Message msg = Message.obtain();
            msg.what = 107;
            // Sent once when the countdown ends, re-enabling the button so a new code can be
            // requested.
            msg.obj = "重新发送验证码";
            mHandler.sendMessage(msg);
        }

    }


}
