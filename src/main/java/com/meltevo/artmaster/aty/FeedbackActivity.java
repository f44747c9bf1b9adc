/*
 * Shows the feedback screen: it appends activity_feedback to the shared frame, sets the title and
 * a back hint labelled with the settings text, then calls InitView.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;

import com.meltevo.artmaster.R;

/**
 * 说明:反馈页面
 */
public class FeedbackActivity extends ActivityFrameIOS {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_feedback);
        SetTopTitle(getString(R.string.label_feedback));
        SetTopBackHint(getString(R.string.label_setting));
        InitView();
    }

    private void InitView() {

    }
}
