/*
 * Lets the user request an SMS verification code for a phone number and then set a new password
 * for that number. RequestSMSCode posts the number, starts a 60-second countdown that drives the
 * send button through mHandler, and stores the code and session id from a successful reply. verify
 * checks the phone format, the two password fields and the typed code against that stored code,
 * and then ResetPassword posts the MD5 of the password together with the session id. A reply with
 * status "1" logs the user out, calls AppManager's finishAllActivity and opens the login screen.
 * onDestroy cancels the timer so it stops posting to the handler.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.model.VerificationCodeModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.common.AppManager;
import com.meltevo.base.utils.CheckUtil;
import com.meltevo.base.utils.DigestUtils;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.common.edittext.AutoClearEditView;

import cz.msebera.android.httpclient.Header;

/**
 * 设置忘记密码
 *
 */
public class ResetPwdActivity extends ActivityFrameIOS implements View.OnClickListener {
    EditText et_phoneNum;//电话号码
    Button btn_ver_code;//获取验证码
    private String phoneNum;//用户输入的电话号码
    private AutoClearEditView et_ver_code;
    /**
     * Stays null until a code request succeeds, so verify rejects every typed code before then,
     * because equals(null) is false.
     */
    private String mVerificationCode;//服务器返回的验证码
    /**
     * Set in the same success branch as mVerificationCode and sent as sessionId with the reset
     * request.
     */
    private String session_id;//服务器返回的sessionId

    private AutoClearEditView pwd_edit2;
    private AutoClearEditView edit_pwd;
    /**
     * Null until the first send; RequestSMSCode cancels the old timer before replacing it, so only
     * one countdown runs.
     */
    MyCountTimer timer;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        AppendMainBody( R.layout.activity_reset_pwd );
        SetTopTitle( getString( R.string.label_find_pwd ) );
        // The back-hint text comes from the launching intent's "reset_pwd" extra; getStringExtra
        // returns null when that extra is absent.
        SetTopBackHint( getIntent().getStringExtra( "reset_pwd" ) );

        InitVariable();
        InitView();
    }

    private void InitVariable() {
        try {
            // Prefills the number from the stored user; any exception here leaves phoneNum null,
            // and setText(null) then shows an empty field.
            phoneNum = CustomApplication.getInstance().getPersonalInfo().getUser_phone();
        } catch (Exception e) {

        }
    }

    private void InitView() {
        et_phoneNum = (EditText) findViewById( R.id.tv_phoneNum );
        btn_ver_code = (Button) findViewById( R.id.btn_ver_code );
        et_ver_code = (AutoClearEditView) findViewById( R.id.et_ver_code );
        edit_pwd = (AutoClearEditView) findViewById( R.id.edit_pwd );
        pwd_edit2 = (AutoClearEditView) findViewById( R.id.pwd_edit2 );

        et_phoneNum.setText( phoneNum );
        btn_ver_code.setOnClickListener( this );
        findViewById( R.id.btn_reset_pwd ).setOnClickListener( this );
    }

    //检查电话号码是否正确
    private boolean checkNum() {
        // Overwrites phoneNum with the field's current text, so a later reset uses the edited
        // number, not the prefilled one.
        phoneNum = et_phoneNum.getText().toString();
        // The length check runs first, so charAt(0) is only reached once it passes; e.g. an
        // 11-character entry starting with '1' is accepted.
        return CheckUtil.checkLengthEq( phoneNum, 11 ) && phoneNum.charAt( 0 ) == '1';
    }


    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.btn_ver_code://发送短信给输入的手机号
                RequestSMSCode();
                break;
            case R.id.btn_reset_pwd://校验手机号和验证码，密码
                verify();
                break;
        }
    }

    //修改密码之前需要校验
    public void verify() {
        // Values are trimmed, so " abc " and "abc" count as the same password and "abc" is what
        // gets hashed.
        String _edit_pwd = edit_pwd.getText().toString().trim();
        String _pwd_edit2 = pwd_edit2.getText().toString().trim();
        String _et_ver_code = et_ver_code.getText().toString().trim();

        //检查电话号码是否正确
        if (!checkNum()) {
            ShowMsg( getString( R.string.label_input_eleven_phone_num ) );
        } else if (TextUtils.isEmpty( _edit_pwd )) {
            ShowMsg( getString( R.string.label_password_none ) );
        } else if (TextUtils.isEmpty( _pwd_edit2 )) {
            ShowMsg( getString( R.string.label_repeat_pwd ) );
        } else if (!_edit_pwd.equals( _pwd_edit2 )) {
            ShowMsg( getString( R.string.label_invalidate_pwd ) );
        } else if (TextUtils.isEmpty( _et_ver_code )) {
            ShowMsg( getString( R.string.label_input_verification_code ) );
        } else if (!_et_ver_code.equals( mVerificationCode )) {
            //校验验证码
            ShowMsg( getString( R.string.label_verification_code_error ) );
        } else {
            //修改密码
            ResetPassword( phoneNum, DigestUtils.md5( _edit_pwd ) );
        }

    }

    //验证码正确，修改密码
    private void ResetPassword(String p_PhoneNum, String p_newPassword) {
        // The trailing arguments alternate parameter name and value: mobile, newPassword and
        // sessionId.
        AsyncNetConnection.Post( "http://203.0.113.10:8080/yunxin_ysdt/ysdt/user/reset_password", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ShowMsg( GetContext().getString( R.string.label_network_err ) );
                LogUtils.e( "onFailure:statusCode" + statusCode + "\nMessage:" + responseString );
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.e( "onSuccess:" + responseString );
                // Gson returns null for an empty body, which falls into the failure branch with
                // status "0"; a status other than "0" or "1" shows nothing.
                ModelBase _Model = new Gson().fromJson( responseString, ModelBase.class );
                if (_Model == null || _Model.getResponse_status().equals( "0" )) {
                    ShowMsg( "修改失败" );
                } else if (_Model.getResponse_status().equals( "1" )) {
                    ShowMsg( getString( R.string.label_edit_pwd_success ) );
                    // The logout comes before the screens are closed and the login screen opened,
                    // so the user has to sign in again with the new password.
                    CustomApplication.getInstance().logout();//退出登录
                    AppManager.getAppManager().finishAllActivity();//这个方法，关闭所有的activity
                    OpenActivity( LoginActivity.class );//重新登录
                }
            }
        }, "mobile", p_PhoneNum, "newPassword", p_newPassword, "sessionId", session_id );
    }

    //校验输入框是否合法,之后修改密码
    private void VerifyInputFormat() {
        // Runs the same password checks as verify but no code check, and tests phoneNum for
        // emptiness before checkNum re-reads the field.
        String _edit_pwd = edit_pwd.getText().toString().trim();
        String _pwd_edit2 = pwd_edit2.getText().toString().trim();

        if (TextUtils.isEmpty( _edit_pwd )) {
            ShowMsg( getString( R.string.label_input_pwd ) );
        } else if (TextUtils.isEmpty( _pwd_edit2 )) {
            ShowMsg( getString( R.string.label_repeat_pwd ) );
        } else if (!_edit_pwd.equals( _pwd_edit2 )) {
            ShowMsg( getString( R.string.label_invalidate_pwd ) );
        } else if (TextUtils.isEmpty( phoneNum )) {
            ShowMsg( getString( R.string.label_input_phone_no ) );
        } else if (!checkNum()) {
            ShowMsg( getString( R.string.label_input_eleven_phone_num ) );
        } else {
            /**
             * 具备修改密码的能力
             */
            VerifyResetPwd( phoneNum, DigestUtils.md5( _edit_pwd ) );
        }
    }

    //验证手机号之后修改密码
    private void VerifyResetPwd(String p_PhoneNum, String p_Password) {
        AsyncNetConnection.Post( "http://203.0.113.10:8080/yunxin_ysdt/ysdt/user/reset_password", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ShowMsg( GetContext().getString( R.string.label_network_err ) );
                LogUtils.e( "onFailure:statusCode" + statusCode + "\nMessage:" + responseString );
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Unlike ResetPassword, status "1" here only shows a message and stays on this
                // screen.
                ModelBase _Model = new Gson().fromJson( responseString, ModelBase.class );
                if (_Model == null || _Model.getResponse_status().equals( "0" )) {
                    ShowMsg( "修改失败" );
                } else if (_Model.getResponse_status().equals( "1" )) {
                    ShowMsg( "修改成功" );
                }
            }
        } );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more tick or finish messages reach btn_ver_code after the
        // activity is gone.
        if (timer != null) timer.cancel();
    }

    //发送验证码
    private void RequestSMSCode() {
        // Only emptiness is checked before sending, so any non-empty text in the field is posted
        // as the mobile number.
        String number = et_phoneNum.getText().toString();
        if (!TextUtils.isEmpty( number )) {
            // The countdown starts before the request, so the button stays locked for the full
            // period even when the request fails.
            if (timer != null) timer.cancel();
            // That gives about sixty one-second ticks, each labelling the button with whole
            // seconds left, e.g. 45300 ms shows 45.
            timer = new MyCountTimer( 60000, 1000 );
            timer.start();

            AsyncNetConnection.Post( "http://203.0.113.10:8080/yunxin_ysdt/ysdt/verification_code", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ShowMsg( GetContext().getString( R.string.label_network_err ) );
                    LogUtils.e( "onFailure:statusCode" + statusCode + "\nMessage:" + responseString );
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        LogUtils.e( "onSuccess:statusCode" + statusCode );
                        VerificationCodeModel _VerificationCode = new Gson().fromJson( responseString, VerificationCodeModel.class );
                        // The code and session id are stored only for status "1" with non-null
                        // data; status "0" just shows the server's info text.
                        if (_VerificationCode != null && _VerificationCode.getResponse_data() != null
                                && _VerificationCode.getResponse_status().equals( "1" )) {
                            LogUtils.i( _VerificationCode.getResponse_status() + "" );
                            ShowMsg( _VerificationCode.getResponse_info() );
                            // Each successful send replaces both values, so only the most recent
                            // code passes verify.
                            session_id = _VerificationCode.getResponse_data().getSession_id();
                            mVerificationCode = _VerificationCode.getResponse_data().getVerification_code();
                        } else if (_VerificationCode.getResponse_status().equals( "0" )) {
                            ShowMsg( _VerificationCode.getResponse_info() );
                        }
                    } catch (Exception ex) {

                    }
                }
            }, "mobile", number );

        } else {
            ShowMsg( getString( R.string.label_input_eleven_phone_num ) );
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    //定时器
    class MyCountTimer extends CountDownTimer {

        public MyCountTimer( long millisInFuture, long countDownInterval ) {
            super( millisInFuture, countDownInterval );
        }

        @Override
        public void onTick( long millisUntilFinished ) {
            LogUtils.i( millisUntilFinished / 1000 + "秒后重发" );
            Message msg = Message.obtain();
            // 108 marks a tick and 109 the finish; mHandler switches on these two values.
            msg.what = 108;
            msg.obj = millisUntilFinished / 1000 + "秒后重发";
            mHandler.sendMessage( msg );
        }

        @Override
        public void onFinish() {
            Message msg = Message.obtain();
            msg.what = 109;
            msg.obj = "重新发送验证码";
            mHandler.sendMessage( msg );
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread, so handleMessage may change views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage( msg );
            switch (msg.what) {
                case 108:
                    btn_ver_code.setText( (String) msg.obj );
                    // The button is disabled on every tick so repeated taps can't restart the
                    // countdown; 109 re-enables it.
                    btn_ver_code.setEnabled( false );
                    break;
                case 109:
                    btn_ver_code.setText( (String) msg.obj );
                    btn_ver_code.setEnabled( true );
                    break;
            }
        }
    };
}
