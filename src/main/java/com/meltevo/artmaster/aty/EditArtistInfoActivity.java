/*
 * Edits one profile value: the caller passes "title" for the header and "key" naming the field,
 * and tapping the top-right confirm sends that key with the trimmed input to edit_user_info. The
 * server's response_info is shown in a Snackbar, and the screen stays open so the user can retry.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.common.edittext.AutoClearEditView;

import cz.msebera.android.httpclient.Header;

public class EditArtistInfoActivity extends ActivityFrameIOS {

    private AutoClearEditView et_param_value;
    /**
     * Both come from the launching intent's extras; key is sent as paramKey, and title falls back
     * to a generic label when it is empty.
     */
    String title;
    String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_edit_artist_info);
        SetTopAdditionalHint(getString(R.string.label_ok));
        SetTopBackHint(getString(R.string.label_me));
        // The listener reads key and the text only at tap time, by which point InitData has filled
        // key.
        SetTopAdditionalListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateInfo(key, et_param_value.getText().toString().trim());
            }
        });
        et_param_value = (AutoClearEditView) findViewById(R.id.et_param_value);
        InitData();
    }

    private void InitData() {
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        key = extras.getString("key");
        if (!TextUtils.isEmpty(title)) {
            SetTopTitle(title);
        } else {
            SetTopTitle(getString(R.string.label_edit_info));
        }
    }

    /**
     * An empty key gives an internal-error Snackbar and an empty trimmed value asks for input;
     * only when both are present is the request sent. Parse errors in the answer are dropped
     * without a message.
     */
    private void updateInfo(String paramKey, String paramValue) {
        if (TextUtils.isEmpty(paramKey)) {
            Snackbar.make(et_param_value, getString(R.string.label_internal_err), Snackbar.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(paramValue)) {
            Snackbar.make(et_param_value, getString(R.string.label_input_content), Snackbar.LENGTH_LONG).show();
        } else {
            AsyncNetConnection.Post("http://203.0.113.10:8080/app_ysdt/ysdt/user/edit_user_info",
                    new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            ShowMsg(GetContext().getString(R.string.label_network_err));
                            LogUtils.e("onFailure:" + s);
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            try {
                                LogUtils.e("onSuccess:" + s);
                                ModelBase modelBase = new Gson().fromJson(s, ModelBase.class);
                                if (modelBase != null) {
                                    Snackbar.make(et_param_value, modelBase.getResponse_info(), Snackbar.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, "paramKey", paramKey, "paramValue", paramValue);

        }

    }

}
