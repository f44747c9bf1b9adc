/*
 * Shows and edits the artist introduction. On create it posts the artist id held in the
 * application's PersonalInfo to the artist_introduction service and puts the returned text into
 * the single edit field. The top-bar edit button sends the trimmed field text back through
 * edit_personal_info with paramKey "info". Both requests read the id from CustomApplication, so a
 * PersonalInfo must already be stored, as LoginActivity does, before this screen opens.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.Introduction;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 艺术家简历
 */
public class MasterResumeActivity extends ActivityFrameIOS {

    /**
     * Holds the introduction loaded from the server, and is the text the edit button submits.
     */
    private EditText et_content;
    /**
     * Last introduction received; set only from the load response.
     */
    private String mArtistIntroduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_master_style);
        SetTopTitle(getString(R.string.label_my_intro));
        SetTopBackHint(getString(R.string.label_me));
        SetTopAdditionalHint(getString(R.string.label_edit));
        SetTopAdditionalListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed, so leading and trailing spaces are not sent; an empty field is still
                // submitted.
                EditArtistIntroduction(et_content.getText().toString().trim());
            }
        });
        InitView();
        // The id is sent as text through +"", e.g. 42 becomes "42".
        InitData(CustomApplication.getInstance().getPersonalInfo().getId() + "");
    }


    private void InitView() {
        et_content = (EditText) findViewById(R.id.et_content);
    }

    /**
     * 请求艺术家简介
     *
     * @param p_ArtistId
     */
    private void InitData(String p_ArtistId) {
        AsyncNetConnection.Post("http://203.0.113.10:8080/service/art/artist_introduction", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ShowMsg(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String _ResponseInfo) {
                try {
                    LogUtils.e("onSuccess:" + _ResponseInfo);
                    Introduction _model = new Gson().fromJson(_ResponseInfo, Introduction.class);
                    // Only the presence of response_data is checked, not the status; without it
                    // the field keeps its layout content.
                    if (_model != null && _model.getResponse_data() != null) {
                        mArtistIntroduction = _model.getResponse_data().getIntroduction();
                        et_content.setText(mArtistIntroduction);
                    }
                } catch (Exception ex) {

                }
            }
        }, "artistId", p_ArtistId);
    }

    /**
     * 修改艺术家简介
     *
     * @param info
     */
    private void EditArtistIntroduction(String info) {
        // Generic profile-edit call: paramKey names the field to change ("info" here), paramValue
        // carries the new text, and artistId is read again from the application at send time.
        AsyncNetConnection.Post("http://203.0.113.10:8080/service/user/edit_personal_info", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ShowMsg(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String _ResponseInfo) {
                try {
                    LogUtils.e("onSuccess:" + _ResponseInfo);
                    ModelBase _model = new Gson().fromJson(_ResponseInfo, ModelBase.class);
                    // Only status "1" shows the edit-success message; any other status stays
                    // silent, and only a JsonSyntaxException is caught and printed.
                    if (_model != null && _model.getResponse_status().equals("1")) {
                        ShowMsg(getString(R.string.label_edit_success));
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        }, "artistId", CustomApplication.getInstance().getPersonalInfo().getId() + "",
                "paramKey", "info", "paramValue", info);
    }

}
