/*
 * Edits the artist "charm" text in the same way as the introduction screen: it is filled from the
 * "artist_charm" extra and sent to edit_personal_info under paramKey "introduce". Submit starts
 * the request, sets RESULT_OK and closes immediately. The header labels are fixed strings rather
 * than resources.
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
import com.meltevo.artmaster.model.EventMsg;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class EditMasterStyle extends ActivityFrameIOS {
    private EditText et_master_style;
    /**
     * With no extra this stays null and the box shows the word null.
     */
    private String mDeliverContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_edit_master_style);
        SetTopBackHint("风采");
        SetTopTitle("更新风采");
        SetTopAdditionalHint("提交");
        SetTopAdditionalListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = et_master_style.getText().toString().trim();
                EditArtistCharm(info);
                setResult(RESULT_OK);
                finish();
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDeliverContent = bundle.getString("artist_charm");
            LogUtils.i("artist_charm" + mDeliverContent);
        }
        InitView();
    }

    private void InitView() {
        et_master_style = (EditText) findViewById(R.id.et_master_style);
        et_master_style.setText(""+mDeliverContent);
    }

    /**
     * Posts the artist id from the application's personal info with the trimmed text.
     */
    private void EditArtistCharm(final String info) {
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

                            // Posted whenever parsing does not throw, even for a null model or a
                            // status other than "1"; code 100 is the same code EditArtWorkActivity
                            // posts with "updateArtWork".
                            EventBus.getDefault().post(new EventMsg(100,info));
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }, "artistId", ""+CustomApplication.getInstance().getPersonalInfo().getId(), "paramKey", "introduce", "paramValue", info);

    }

}
