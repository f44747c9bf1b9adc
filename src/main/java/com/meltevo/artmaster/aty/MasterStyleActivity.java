/*
 * Shows and edits the artist style text. On create it posts the artist id from the application's
 * PersonalInfo to the artist_charm service and shows personal_charm in the single edit field. The
 * top-bar edit button sends the trimmed text through edit_personal_info with paramKey "introduce".
 * Both requests read the id from CustomApplication, so a PersonalInfo must already be stored, as
 * LoginActivity does, before this screen opens.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.ArtistCharm;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 艺术家风格
 * 艺术家模块 service = artist_charm(艺术家风格)
 */
public class MasterStyleActivity extends ActivityFrameIOS {

    /**
     * Shows the loaded style text, and is the text the edit button submits.
     */
    private EditText et_content;
    /**
     * Last style text received; set only from the load response.
     */
    private String mArtistCharm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_master_style);
        SetTopTitle(getString(R.string.label_my_style));
        SetTopBackHint(getString(R.string.label_me));
        SetTopAdditionalHint(getString(R.string.label_edit));
        SetTopAdditionalListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed before sending; an empty field is still submitted as an empty value.
                EditArtistCharm(et_content.getText().toString().trim());
            }
        });
        InitView();
        // Id turned into text with +"", e.g. 42 becomes "42", as the form values are strings.
        InitData(CustomApplication.getInstance().getPersonalInfo().getId() + "");
    }

    private void InitView() {
        et_content = (EditText) findViewById(R.id.et_content);
    }

    /**
     * 请求艺术家风格
     *
     * @param p_ArtistId
     */
    private void InitData(String p_ArtistId) {
        AsyncNetConnection.Post("http://203.0.113.10:8080/service/art/artist_charm", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ShowMsg(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String _ResponseInfo) {
                try {
                    LogUtils.e("onSuccess:" + _ResponseInfo);
                    ArtistCharm _model = new Gson().fromJson(_ResponseInfo, ArtistCharm.class);
                    // Only the presence of response_data is checked, not the status; any exception
                    // while parsing is swallowed and the field stays unchanged.
                    if (_model != null && _model.getResponse_data() != null) {
                        mArtistCharm = _model.getResponse_data().getPersonal_charm();
                        et_content.setText(mArtistCharm);
                    }
                } catch (Exception ex) {

                }
            }
        }, "artistId", p_ArtistId);
    }

    /**
     * 修改艺术家风格
     *
     * @param info
     */
    private void EditArtistCharm(String info) {
        // Same profile-edit service as the introduction screen; paramKey "introduce" selects the
        // field and paramValue carries the new text.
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
                    // Status "1" shows the edit-success message; any other status or a parse error
                    // gives no feedback.
                    if (_model != null && _model.getResponse_status().equals("1")) {
                        ShowMsg(getString(R.string.label_edit_success));
                    }
                } catch (Exception ex) {

                }
            }
        }, "artistId", CustomApplication.getInstance().getPersonalInfo().getId() + "",
                "paramKey", "introduce", "paramValue", info);
    }

}
