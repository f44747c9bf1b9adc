/*
 * Shows one artist's profile. The entity passed as the "detail" extra fills the name, job title,
 * introduction and personal charm texts, and its profile image URL is loaded into a circular image
 * view. InitView must run before InitData, since InitData writes into the views that InitView
 * looks up.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.ArtistListModel;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.views.common.imageview.CircleImageView;

/**
 * 大师详情
 */
public class ArtistDetailActivity extends ActivityFrameIOS {
    ArtistListModel.ResponseDataEntity.ArtistsEntity entity;
    private TextView tv_name;
    private TextView tv_jobtitle;
    private TextView tv_introduction;
    private TextView tv_personal_charm;
    private CircleImageView iv_thumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_artist_detail);
        entity = (ArtistListModel.ResponseDataEntity.ArtistsEntity) getIntent().getSerializableExtra("detail");
        SetTopTitle(getString(R.string.label_artist_intro));
        SetTopBackHint(getString(R.string.label_artist));
        InitView();
        InitData();
    }

    private void InitData() {
        // A missing extra leaves every view with its layout defaults.
        if (entity != null) {
            // Each field is written only when non-empty, so a null or blank value keeps whatever
            // text or image the layout already shows rather than blanking it.
            if (!TextUtils.isEmpty(entity.getReal_name())) tv_name.setText(entity.getReal_name());
            if (!TextUtils.isEmpty(entity.getJob_title()))
                tv_jobtitle.setText(entity.getJob_title());
            if (!TextUtils.isEmpty(entity.getIntroduction()))
                tv_introduction.setText(entity.getIntroduction());
            if (!TextUtils.isEmpty(entity.getPersonal_charm()))
                tv_personal_charm.setText(entity.getPersonal_charm());
            if (!TextUtils.isEmpty(entity.getProfile_image_url()))
                ImageLoaderUtils.display(GetContext(), iv_thumbnail, entity.getProfile_image_url());
        }
    }

    private void InitView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_jobtitle = (TextView) findViewById(R.id.tv_jobtitle);
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        tv_personal_charm = (TextView) findViewById(R.id.tv_personal_charm);
        iv_thumbnail = (CircleImageView) findViewById(R.id.iv_thumbnail);
    }
}
