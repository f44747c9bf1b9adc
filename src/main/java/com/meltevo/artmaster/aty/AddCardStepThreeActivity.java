/*
 * Third step of binding a bank card: it receives the card details from the previous step, asks for
 * an SMS verification code for the card's phone number on start, and binds the card once the user
 * types the same code. The code from the server answer is kept in mVerificationCode and compared
 * when the confirm button is pressed; a match sends the card fields to the bind request. On a
 * success answer the screen posts two events on the default EventBus and closes.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.CardInfo;
import com.meltevo.artmaster.model.EventMsg;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.model.VerificationCodeModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.common.edittext.AutoClearEditView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class AddCardStepThreeActivity extends ActivityFrameIOS {
    private AutoClearEditView et_ver_code;
    private Button btn_confirm_bind;
    /**
     * Null until the code request succeeds, so any typed code is rejected before then.
     */
    private String mVerificationCode;

    /**
     * Card details passed in under the "cardInfo" extra; null when the intent carries none.
     */
    private CardInfo mCardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_add_card_step_three);
        SetTopBackHint(getString(R.string.label_step_two));
        SetTopTitle(getString(R.string.label_step_three));
        InitView();

        Bundle _bundle = getIntent().getExtras();
        if (_bundle != null) {
            // Bundle.get returns the stored object, which is cast to CardInfo; the caller must
            // have put it under this key.
            mCardInfo = (CardInfo) _bundle.get("cardInfo");
        }

        // Without card data there is no phone number to send a code to, so the confirm button is
        // disabled and an error is shown instead.
        if (mCardInfo != null) {
            RequestSMSCode(mCardInfo.getPhoneNum());
        } else {
            btn_confirm_bind.setEnabled(false);
            ShowMsg(getString(R.string.label_system_err));
        }
    }

    private void InitView() {
        et_ver_code = (AutoClearEditView) findViewById(R.id.et_ver_code);
        // This button, found by the btn_get_verification_code id, acts as the confirm button.
        btn_confirm_bind = (Button) findViewById(R.id.btn_get_verification_code);

        btn_confirm_bind.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String verCode = et_ver_code.getText().toString().trim();
                        // Checks run in order: empty input, then a mismatch with the stored code,
                        // then binding; for example, typing "123456" while the stored code is
                        // "654321" shows the error and sends nothing.
                        if (TextUtils.isEmpty(verCode)) {
                            ShowMsg(getString(R.string.label_input_verification_code));
                        } else if (!verCode.equals(mVerificationCode)) {
                            ShowMsg(getString(R.string.label_verification_code_error));
                        } else if (mCardInfo != null) {
                            BindBankCard(mCardInfo.getBankCardNum(), mCardInfo.getBankCardName(), mCardInfo.getCardType(), mCardInfo.getRealName(), mCardInfo.getUserId());
                        }
                    }
                }
        );
    }

    /**
     * Posts the card number, bank name, user id, real name and card type as name/value pairs.
     */
    private void BindBankCard(String mBankCardNum, String mBankCardName, String mBankCardType, String realname, String p_UserId) {
        AsyncNetConnection.Post(
                "http://203.0.113.10:8080/app_ysdt/ysdt/bank/add_Bank_Card",
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        LogUtils.e("onFailure:" + responseString);
                        ShowMsg(GetContext().getString(R.string.label_network_err));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtils.i("onSuccess" + responseString);
                        try {
                            Gson _Gson = new Gson();
                            // The response info is shown whatever the status; only status "1" goes
                            // on to the events and finish.
                            ModelBase _model = _Gson.fromJson(responseString, ModelBase.class);
                            if (_model != null) {
                                ShowMsg(_model.getResponse_info());
                                if (!"1".equals(_model.getResponse_status())) return;
                                // Posts event 500 "finish" and event 300 "refresh" to subscribers
                                // before this screen closes; what they do depends on the
                                // subscribers.
                                EventBus.getDefault().post(new EventMsg(500, "finish"));
                                EventBus.getDefault().post(new EventMsg(300, "refresh"));
                                finish();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                , "bankcardNo", mBankCardNum, "bankName", mBankCardName, "userId", p_UserId, "realName", realname, "cardType", mBankCardType);

    }

    private void RequestSMSCode(String phoneNum) {
        // An empty phone number skips the request and asks for a number instead.
        if (!TextUtils.isEmpty(phoneNum)) {
            AsyncNetConnection.Post(
                    "http://203.0.113.10:8080/app_ysdt/ysdt/verification_code",
                    new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            ShowMsg(GetContext().getString(R.string.label_network_err));
                            LogUtils.e("onFailure:" + responseString);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            // the response carries the verification code, so it is not logged
                            LogUtils.e("onSuccess");
                            try {
                                Gson _Gson = new Gson();
                                VerificationCodeModel _VerificationCode = _Gson.fromJson(responseString, VerificationCodeModel.class);
                                if (_VerificationCode != null) {
                                    // Status "1" shows the server message and keeps the code;
                                    // status "0" only shows the message; any other status, or a
                                    // parse error caught below, changes nothing.
                                    if (_VerificationCode.getResponse_status().equals("1")) {
                                        System.out.println("" + _VerificationCode.getResponse_status());
                                        Toast.makeText(getApplicationContext(), _VerificationCode.getResponse_info(), Toast.LENGTH_LONG).show();

                                        mVerificationCode = _VerificationCode.getResponse_data().getVerification_code();
                                    } else if (_VerificationCode.getResponse_status().equals("0")) {
                                        Toast.makeText(getApplicationContext(), _VerificationCode.getResponse_info(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception e) {

                            }

                        }
                    }, "mobile", phoneNum);
        } else {
            Toast.makeText(getApplicationContext(), R.string.label_input_phone_no, Toast.LENGTH_LONG).show();
        }
    }
}
