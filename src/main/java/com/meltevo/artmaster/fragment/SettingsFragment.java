/*
 * Shows the personal center: the signed-in user's avatar and nickname from CustomApplication's
 * PersonalInfo, plus rows that open other screens. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, and while registered onEventMainThread updates the
 * nickname for category 1 or the avatar for category 2 from the event's content. Tapping the
 * avatar opens PersonalDataSetActivity for a result, and a RESULT_OK reply under UPDATE_HEAD_ICON
 * reloads both fields from PersonalInfo through InitData.
 */
package com.meltevo.artmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltevo.artmaster.ArtConstants;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.aty.AddArtWorkActivity;
import com.meltevo.artmaster.aty.MasterResumeActivity;
import com.meltevo.artmaster.aty.MasterStyleActivity;
import com.meltevo.artmaster.aty.OtherSettingActivity;
import com.meltevo.artmaster.aty.PersonalDataSetActivity;
import com.meltevo.artmaster.aty.YunxinWalletActivity;
import com.meltevo.artmaster.model.EventMsg;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.views.common.imageview.CircleImageView;

import de.greenrobot.event.EventBus;

/*个人中心*/

public class SettingsFragment extends FragmentBase implements View.OnClickListener {
    private CircleImageView civ_head_portrait;
    private TextView tv_login_hint;//昵称

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus finds this method by name and runs it on the main thread, so it can
     * update views; categories other than 1 and 2 are ignored.
     */
    public void onEventMainThread(EventMsg msg) {
        System.out.println(msg.toString());
        switch (msg.getCategory()) {
            case 1:
                tv_login_hint.setText(msg.getContent());
                break;
            case 2:
                ImageLoaderUtils.display(GetContext(), civ_head_portrait, msg.getContent());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_center, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitView(view);
        SetListener();
    }

    private void SetListener() {
        civ_head_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code lets onActivityResult tell this result apart from the others.
                OpenActivityForResult(PersonalDataSetActivity.class, ArtConstants.UPDATE_HEAD_ICON);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and the UPDATE_HEAD_ICON request code are needed before the view reloads.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ArtConstants.UPDATE_HEAD_ICON) {
                InitData();
            }
        }
    }

    private void InitData() {
        // Reads CustomApplication's PersonalInfo without a null check, so the user's info must
        // already be loaded.
        ImageLoaderUtils.displayCircleImage(civ_head_portrait, CustomApplication.getInstance().getPersonalInfo().getUser_picurl(), 120);

        // A null or empty nickname shows fixed placeholder text instead.
        if (!TextUtils.isEmpty(CustomApplication.getInstance().getPersonalInfo().getUser_nickName())) {
            tv_login_hint.setText(CustomApplication.getInstance().getPersonalInfo().getUser_nickName());
        } else {
            tv_login_hint.setText("无法获取昵称");
        }
    }

    private void InitView(View view) {
        civ_head_portrait = (CircleImageView) view.findViewById(R.id.Head_portrait);
        tv_login_hint = (TextView) view.findViewById(R.id.tv_login_hint);

        view.findViewById(R.id.rel_jianjie).setOnClickListener(this);
        view.findViewById(R.id.rel_remain_money).setOnClickListener(this);
        view.findViewById(R.id.rel_qianbao).setOnClickListener(this);
        view.findViewById(R.id.rel_setting).setOnClickListener(this);
        view.findViewById(R.id.rel_add_work).setOnClickListener(this);

        // Runs last because InitData writes into the two views bound above.
        InitData();
    }

    @Override
    public void onClick(View v) {
        // Each row opens one activity without waiting for a result; ids not listed here do
        // nothing.
        switch (v.getId()) {
            case R.id.rel_remain_money:
                //大师风格
                OpenActivity(MasterStyleActivity.class);
                break;
            case R.id.rel_jianjie:
                //大师简介
                OpenActivity(MasterResumeActivity.class);
                break;
            case R.id.rel_qianbao:
                //钱包
                OpenActivity(YunxinWalletActivity.class);
                break;
            case R.id.rel_add_work:
                //增加作品
                OpenActivity(AddArtWorkActivity.class);
                break;
            case R.id.rel_setting:
                OpenActivity(OtherSettingActivity.class);
                break;
        }
    }
}
