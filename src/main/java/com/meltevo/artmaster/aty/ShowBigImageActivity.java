/*
 * Shows one image full size from the imageUrl extra, loaded by ImageLoaderUtils; tapping the image
 * closes the screen just like going back.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.meltevo.artmaster.R;
import com.meltevo.base.utils.ImageLoaderUtils;

/**
 * 查看大图，图片地址在 extra "imageUrl"
 */
public class ShowBigImageActivity extends ActivityFrameIOS {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_show_big_image);
        SetTopTitle(getString(R.string.label_big_image));
        SetTopBackHint(getString(R.string.label_art_detail));

        ImageView iv_big_image = (ImageView) findViewById(R.id.iv_big_image);
        iv_big_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the extra is missing, getStringExtra gives null, and that null is what the loader
        // receives.
        ImageLoaderUtils.displayBigImage(this, iv_big_image, getIntent().getStringExtra("imageUrl"));
    }
}
