/*
 * Shows the terms-of-use screen, with a fixed title and back hint over the activity_about_us
 * layout.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;

import com.meltevo.artmaster.R;

/**
 * 使用条款
 */
public class ClauseActivity extends ActivityFrameIOS {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppendMainBody(R.layout.activity_about_us);
        SetTopTitle("使用条款");
        SetTopBackHint("设置");
    }
}
