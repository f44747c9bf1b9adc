/*
 * Shows the privacy policy layout with a fixed title and a back hint that names the settings
 * screen.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;

import com.meltevo.artmaster.R;

/**
 * 隐私政策
 */
public class UserPolicyActivity extends ActivityFrameIOS {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppendMainBody(R.layout.activity_user_policy);
        SetTopTitle("隐私政策");
        SetTopBackHint("设置");
    }
}
