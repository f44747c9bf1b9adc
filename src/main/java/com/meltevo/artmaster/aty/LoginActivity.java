/*
 * Handles sign-in by phone number and password. Input is checked locally first, then posted with
 * the password hashed, and a successful reply is copied into a PersonalInfo stored on the
 * application singleton. After storing it, the activity registers the user's phone as the push
 * alias, opens the main screen and finishes. Meanwhile updateInfo runs a second request that adds
 * profile fields to the same PersonalInfo object and stores it again. A spinner dialog covers the
 * login request and is dismissed on every outcome of it. The register and reset-password links
 * only open their own activities.
 */
package com.meltevo.artmaster.aty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.ArtMainActivity;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.LoginModel;
import com.meltevo.artmaster.model.PersonalInfo;
import com.meltevo.artmaster.model.UserInfo;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.CheckUtil;
import com.meltevo.base.utils.DigestUtils;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.common.edittext.AutoClearEditView;

import cz.msebera.android.httpclient.Header;

import java.util.Set;

public class LoginActivity extends ActivityFrameIOS implements View.OnClickListener {
    /**
     * Phone field; its text is validated by checkNum and sent as the mobile form value.
     */
    private AutoClearEditView et_phoneNum;
    private AutoClearEditView et_password;
    /**
     * Spinner for the login request; both callbacks of that request dismiss it, and updateInfo's
     * success path dismisses it again.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        et_phoneNum = (AutoClearEditView) findViewById(R.id.et_phoneNum);
        et_password = (AutoClearEditView) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_reset_pwd).setOnClickListener(this);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.label_logining));
        // Cancelable, so Back hides the spinner without stopping the request; its callbacks still
        // run and can still open the main screen.
        mProgressDialog.setCancelable(true);
        hideSoftInputView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Login();
                break;
            case R.id.tv_register:
                Intent _Intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(_Intent);
                break;
            case R.id.tv_reset_pwd:
                Intent resetPwdIntent = new Intent(LoginActivity.this, ResetPwdActivity.class);
                // Hands the reset screen the login label text under the key "reset_pwd".
                resetPwdIntent.putExtra("reset_pwd", getString(R.string.label_login));
                startActivity(resetPwdIntent);
                break;
        }

    }

    /**
     * Accepts the phone only when CheckUtil.checkLengthEq(text, 11) holds and the first character
     * is '1'; Login rejects an empty field before calling this, so charAt(0) is not reached with
     * empty text.
     */
    private boolean checkNum() {
        if (CheckUtil.checkLengthEq(et_phoneNum.getText().toString(), 11)
                && et_phoneNum.getText().toString().charAt(0) == '1')
            return true;
        return false;
    }

    /**
     * Validates in a fixed order (empty phone, empty password, then phone format) and reports only
     * the first problem. The request goes out only when all three checks pass, with mobile and
     * DigestUtils.md5 of the password as form pairs.
     */
    public void Login() {
        hideSoftInputView();
        final String phoneNum = et_phoneNum.getText().toString();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(getApplicationContext(), R.string.label_phone_num_none, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), R.string.label_password_none, Toast.LENGTH_SHORT).show();
        } else if (!checkNum()) {
            ShowMsg(getString(R.string.label_input_eleven_phone_num));
        } else {
            // Shown just before the post; every branch of the handler below ends by dismissing it.
            mProgressDialog.show();
            AsyncNetConnection.Post("http://203.0.113.10:8080/service/login_by_mobile", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ShowMsg(GetContext().getString(R.string.label_network_err));
                    LogUtils.e("onFailure:" + responseString);
                    mProgressDialog.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        LogUtils.e("onSuccess:" + responseString);
                        // Parses the whole body. A malformed body or a missing field throws into
                        // the empty catch, after which the dialog is still dismissed below.
                        LoginModel _loginModel = new Gson().fromJson(responseString, LoginModel.class);
                        if (_loginModel != null) {
                            // Status "1" is a successful login and "0" a rejected one; any other
                            // status does nothing but dismiss the dialog.
                            if (_loginModel.getResponse_status().equals("1")) {
                                Snackbar.make(et_phoneNum, _loginModel.getResponse_info(), Snackbar.LENGTH_SHORT).show();
                                // A successful reply without an artist record is refused with a
                                // message, and the flow stops before anything is stored or opened.
                                if (_loginModel.getResponse_data().getArtist() == null) {
                                    Snackbar.make(et_phoneNum, "无法登录到本软件！", Snackbar.LENGTH_SHORT).show();
                                    mProgressDialog.dismiss();
                                    return;
                                }
                                // Copies the artist fields into a fresh PersonalInfo. The push
                                // alias is then set to the user phone, where +"" turns a null
                                // phone into the text "null".
                                final LoginModel.ResponseDataEntity.ArtistEntity entity = _loginModel.getResponse_data().getArtist();
                                PersonalInfo _PersonalInfo = new PersonalInfo();
                                _PersonalInfo.setId(entity.getId());
                                _PersonalInfo.setPay_code(entity.getPay_code());
                                _PersonalInfo.setMobile(entity.getMobile());
                                _PersonalInfo.setProfile_image_url(entity.getProfile_image_url());
                                _PersonalInfo.setReal_name(entity.getReal_name());
                                _PersonalInfo.setUser_id(entity.getUser_id());
                                _PersonalInfo.setJob_title(entity.getJob_title());
                                _PersonalInfo.setUser_phone(entity.getUser_phone());
                                // 极光推送
                                JPushInterface.setAlias(GetContext(), entity.getUser_phone() + "", mAliasCallback);
                                // Stored before updateInfo runs, so the main screen has the basic
                                // profile even if the second request fails; updateInfo mutates
                                // this same object and stores it again.
                                UpdatePersonalInfo(_PersonalInfo);
                                // 获取用户资料
                                updateInfo(entity.getUser_id() + "", _PersonalInfo);
                                // Opens the main screen and finishes right away, without waiting
                                // for updateInfo, whose callback later starts the main screen a
                                // second time.
                                Intent _Intent = new Intent(LoginActivity.this, ArtMainActivity.class);
                                startActivity(_Intent);
                                LoginActivity.this.finish();
                                mProgressDialog.dismiss();

                            } else if (_loginModel.getResponse_status().equals("0")) {
                                System.out.println("登陆失败" + _loginModel.toString());
                                Snackbar.make(et_phoneNum, _loginModel.getResponse_info(), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Reached after every success body, including a swallowed exception or an
                    // unknown status, so the spinner does not stay up.
                    mProgressDialog.dismiss();
                }

            }, "mobile", phoneNum, "password", DigestUtils.md5(password));
        }
    }

    // 获取用户信息service = user_info
    public void updateInfo(String userId, final PersonalInfo _PersonalInfo) {
        // Posts userId to the user_info service. On status "1" with a user_info record, it copies
        // sex, signature, birthday, picture, address, nickname (taken from user_name), contact and
        // hobby into the PersonalInfo passed in. A network failure only shows the network-error
        // message.
        AsyncNetConnection.Post(
                "http://203.0.113.10:8080/service/user/user_info", new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ShowMsg(GetContext().getString(R.string.label_network_err));
                        LogUtils.e("onFailure:" + responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            LogUtils.e("onSuccess:" + responseString);
                            UserInfo _model = new Gson().fromJson(responseString, UserInfo.class);
                            if (_model != null) {
                                if (_model.getResponse_status().equals("1")) {
                                    if (_model.getResponse_data().getUser_info() != null) {
                                        UserInfo.ResponseDataEntity.UserInfoEntity entity = _model.getResponse_data().getUser_info();
                                        _PersonalInfo.setUser_sex(entity.getUser_sex());
                                        _PersonalInfo.setUser_signature(entity.getUser_signature());
                                        _PersonalInfo.setUser_birthday(entity.getUser_birthday());
                                        _PersonalInfo.setUser_picurl(entity.getUser_picurl());
                                        _PersonalInfo.setUser_addess(entity.getUser_addess());
                                        _PersonalInfo.setUser_nickName(entity.getUser_name());
                                        _PersonalInfo.setUser_contact(entity.getUser_contact());
                                        _PersonalInfo.setUser_hobby(entity.getUser_hobby());
                                        // Stores the enriched object and reopens the main screen.
                                        // Without a user_info record nothing is stored, and the
                                        // screen opened at login stays as it was.
                                        UpdatePersonalInfo(_PersonalInfo);
                                        Intent _Intent = new Intent(LoginActivity.this, ArtMainActivity.class);
                                        // replaces the main screen opened at login, so one stays, showing the profile
                                        _Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(_Intent);
                                        LoginActivity.this.finish();
                                        mProgressDialog.dismiss();
                                    }
                                } else if (_model.getResponse_status().equals("0")) {
                                    LogUtils.i("获取资料失败" + _model.toString());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                }, "userId", userId);
    }

    /**
     * The single point in this activity where login data reaches the application singleton, which
     * the profile screens read through getPersonalInfo().
     */
    private void UpdatePersonalInfo(PersonalInfo personalInfo) {
        CustomApplication.getInstance().setPersonalInfo(personalInfo);
    }

    /**
     * Result of the alias registration; it only logs: 0 as success, 6002 with a
     * retry-after-timeout message, and any other code with its value.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success";
                    LogUtils.i(logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    LogUtils.i(logs);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    LogUtils.i(logs);
            }
        }
    };
}
