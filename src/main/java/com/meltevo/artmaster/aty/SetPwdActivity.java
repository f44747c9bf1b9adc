/*
 * Completes phone registration with the phone number and session id passed in by the previous
 * screen. VerifyInputFormat checks the two password fields, then Register posts the number, the
 * MD5 password, the session id and a fixed role flag of "1". On status 1 it sets the phone number
 * as the JPush alias and opens login only when the alias callback fires. On status 0 it shows the
 * server's message and opens login straight away.
 */
package com.meltevo.artmaster.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.RegisterModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.DigestUtils;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.common.edittext.AutoClearEditView;

import cz.msebera.android.httpclient.Header;

import java.util.Set;

/**
 * 设置密码
 */
public class SetPwdActivity extends ActivityFrameIOS {
    private AutoClearEditView pwd_edit2;
    private AutoClearEditView edit_pwd;
    private AutoClearEditView edit_nickname;
    private Button btn_reg;
    private String phoneNum;
    private String session_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_set_pwd);
        SetTopTitle(getString(R.string.label_set_pwd));
        SetTopBackHint(getString(R.string.label_get_verification_code));
        //获取用户输入的手机号
        phoneNum = getIntent().getStringExtra( "phoneNum" );
        // Both extras come from the launching intent, are null when absent, and are sent as they
        // are.
        session_id = getIntent().getStringExtra( "session_id" );
        InitView();
    }

    private void InitView() {
        edit_pwd = (AutoClearEditView) findViewById( R.id.edit_pwd );
        pwd_edit2 = (AutoClearEditView) findViewById( R.id.pwd_edit2 );
        edit_nickname = (AutoClearEditView) findViewById( R.id.edit_nickname );
        btn_reg = (Button) findViewById( R.id.btn_reg );

        btn_reg.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyInputFormat();
            }
        } );
    }


    //校验输入框是否合法,之后注册设置密码
    private void VerifyInputFormat() {
        String _edit_pwd = edit_pwd.getText().toString().trim();
        String _pwd_edit2 = pwd_edit2.getText().toString().trim();
        String _edit_nickname = edit_nickname.getText().toString().trim();

        // The checks run in order and only the first failure is shown; the password is trimmed
        // before comparing and hashing.
        if (TextUtils.isEmpty( _edit_pwd )) {
            ShowMsg( getString( R.string.label_input_pwd ) );
        } else if (TextUtils.isEmpty( _pwd_edit2 )) {
            ShowMsg( getString( R.string.label_repeat_pwd ) );
        } else if (!_edit_pwd.equals( _pwd_edit2 )) {
            ShowMsg( getString( R.string.label_invalidate_pwd ) );
        } else {
            // The role flag is always "1" from this screen.
            Register( phoneNum, DigestUtils.md5( _edit_pwd ), _edit_nickname, session_id, "1" );
        }

    }

    //注册，设置密码
    private void Register(final String phoneNum, String password, String nickname, String session_id, String roleFlag) {
        AsyncNetConnection.Post( "http://203.0.113.10:8080/yunxin_ysdt/ysdt/register_by_mobile", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ShowMsg( GetContext().getString( R.string.label_network_err ) );
                LogUtils.e( "onFailure:statusCode" + statusCode + "\nMessage:" + responseString );
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtils.e( "onSuccess:" + responseString );
                    RegisterModel _RegisterModel = new Gson().fromJson( responseString, RegisterModel.class );
                    if (_RegisterModel != null) {
                        // The status is compared as an int here, so status 1 leads to alias setup
                        // and status 0 goes straight to login.
                        if (_RegisterModel.getResponse_status() == 1) {
                            Toast.makeText( getApplicationContext(), _RegisterModel.getResponse_info(), Toast.LENGTH_LONG ).show();
                            //以手机号作为推送别名
                            JPushInterface.setAlias( getApplicationContext(), phoneNum, new TagAliasCallback() {
                                @Override
                                //别名设置结果
                                public void gotResult(int i, String s, Set<String> set) {
                                    LogUtils.i( "设置别名返回码：" + i + "\n返回结果：" + s );
                                    Intent _Intent = new Intent( SetPwdActivity.this, LoginActivity.class );
                                    startActivity( _Intent );
                                    // Each branch finishes this activity, so Back from login does
                                    // not return to the filled-in form.
                                    finish();
                                }
                            } );
                        } else if (_RegisterModel.getResponse_status() == 0) {
                            Toast.makeText( getApplicationContext(), _RegisterModel.getResponse_info(), Toast.LENGTH_LONG ).show();
                            Intent _Intent = new Intent( SetPwdActivity.this, LoginActivity.class );
                            startActivity( _Intent );
                            finish();
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }, "mobile", phoneNum, "password", password, "sessionId", session_id, "roleFlag", roleFlag );
    }

}
