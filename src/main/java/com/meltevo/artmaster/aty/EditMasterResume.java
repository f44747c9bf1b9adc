/*
 * Edits the artist introduction: the text arrives in the "artist_introduction" extra and fills the
 * box. Submit sends it to edit_personal_info under paramKey "info" with the current user's id,
 * then sets RESULT_OK and closes at once without waiting for the answer. The network callbacks run
 * after the screen has closed, showing the server's message and, on status "1", posting the text
 * on the EventBus.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.EventMsg;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class EditMasterResume extends ActivityFrameIOS {
    private EditText et_master_resume;
    /**
     * With no extra this stays null, and the ""+ in InitView then shows the word null in the box.
     */
    private String mDeliverContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_edit_master_style);
        SetTopBackHint(getString(R.string.label_intro));
        SetTopTitle(getString(R.string.label_update_intro));
        SetTopAdditionalHint(getString(R.string.label_submit));
        SetTopAdditionalListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = et_master_resume.getText().toString().trim();
                EditArtistIntroduction(info);
                // RESULT_OK is returned whatever the request's outcome, since the request is only
                // started here.
                setResult(RESULT_OK);
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeliverContent = bundle.getString("artist_introduction");
            LogUtils.i("artist_introduction" + mDeliverContent);
        }
        InitView();
    }

    private void InitView() {
        et_master_resume = (EditText) findViewById(R.id.et_master_style);
        et_master_resume.setText(""+mDeliverContent);
    }

    private void EditArtistIntroduction(final  String info) {
        // The artist id is read from the application's personal info when the request is built.
        AsyncNetConnection.Post("http://203.0.113.10:8080/app_ysdt/ysdt/user/edit_personal_info",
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
                                ShowMsg(modelBase.getResponse_info());
                            }

                            // Code 200 carries the submitted text, posted once the server has saved it.
                            if (modelBase != null && "1".equals(modelBase.getResponse_status()))
                                EventBus.getDefault().post(new EventMsg(200,info));
                        } catch (Exception e) {

                        }
                    }
                }, "artistId", ""+CustomApplication.getInstance().getPersonalInfo().getId(), "paramKey", "info", "paramValue", info);

    }
}
