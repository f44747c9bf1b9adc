/*
 * Shows the about page: the layout is added as the main body, its text view is filled from a
 * string resource, and the top bar gets a fixed title and back hint.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.widget.TextView;

import com.meltevo.artmaster.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends ActivityFrameIOS {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppendMainBody(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_about_text)).setText(R.string.label_about_us_text);
        SetTopTitle("关于我们");
        SetTopBackHint("设置");
    }
}
