package com.meltevo.artmaster;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.meltevo.artmaster.aty.ActivityFrameIOS;
import com.meltevo.artmaster.aty.LoginActivity;
import com.meltevo.artmaster.fragment.ArtistFragment;
import com.meltevo.artmaster.fragment.HomeFragment;
import com.meltevo.artmaster.fragment.NoticeFragment;
import com.meltevo.artmaster.fragment.SettingsFragment;
import com.meltevo.artmaster.receiver.JpushReceiver;
import com.meltevo.base.common.AppManager;
import com.meltevo.base.utils.PreferencesUtils;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

public class ArtMainActivity extends ActivityFrameIOS {
    private RadioGroup mRadioGroup;
    private int currentTabIndex;
    private HomeFragment mHomeFragment = new HomeFragment();
    private ArtistFragment mArtistFragment = new ArtistFragment();
    private NoticeFragment mNoticeFragment = new NoticeFragment();
    private SettingsFragment mSettingFragment = new SettingsFragment();
    private final List<? extends Fragment> mFragments = Arrays.asList(mHomeFragment, mArtistFragment, mNoticeFragment, mSettingFragment);

    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.meltevo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private OnProvinceClickListener mProvinceClickListener;
    private OnDetailClickListener mDetailClickListener;

    private OnTopAddClickListener mAddClickListener;

    public void setProvinceClickListener(OnProvinceClickListener mProvinceClickListener) {
        this.mProvinceClickListener = mProvinceClickListener;
    }

    public void setDetailClickListener(OnDetailClickListener mDetailClickListener) {
        this.mDetailClickListener = mDetailClickListener;
    }

    public void setAddClickListener(OnTopAddClickListener mAddClickListener) {
        this.mAddClickListener = mAddClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitVariable();
        if (CustomApplication.getInstance().getPersonalInfo() != null) {
            AppendMainBody(R.layout.activity_art_main);
            SetTopTitle(getString(R.string.myworks));
            SetTopAdditionalHint(getString(R.string.add));
            initView();
            InitFragments();
            try {
                registerMessageReceiver();
            } catch (Exception e) {
            }
        } else {
            OpenActivity(LoginActivity.class);
            finish();
        }
        EventBus.getDefault().register(this);
    }

    private void InitVariable() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = mFragments.get(currentTabIndex);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onEventMainThread(Bundle bundle) {
        String msgContent = JpushReceiver.printBundle(bundle);
        ShowMsg(msgContent);
        new AlertDialog.Builder(this).setTitle("").setMessage(msgContent).setNeutralButton("", null).create().show();
    }

    private void initView() {
        tv_title_additional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTabIndex == 1 && mProvinceClickListener != null) {
                    mProvinceClickListener.onProvinceClick();
                }
                if (currentTabIndex == 0 && mAddClickListener != null) {
                    mAddClickListener.onAddClick();
                }
            }
        });
    }

    public void InitFragments() {
        mRadioGroup = (RadioGroup) findViewById(R.id.group);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        currentTabIndex = 0;
                        SetTopTitle(getString(R.string.myworks));
                        SetTopAdditionalHint(getString(R.string.add));
                        break;
                    case R.id.rb_artist:
                        currentTabIndex = 1;
                        if (TextUtils.isEmpty(PreferencesUtils.getString(ArtMainActivity.this, "province"))) {
                            SetTopAdditionalHint(getString(R.string.province));
                        } else {
                            SetTopAdditionalHint(PreferencesUtils.getString(ArtMainActivity.this, "province"));
                        }
                        SetTopTitle(getString(R.string.session));
                        break;
                    case R.id.rb_order:
                        currentTabIndex = 2;
                        HideTopAdditionalHint();
                        SetTopTitle(getString(R.string.address_book));
                        break;
                    case R.id.rb_setting:
                        currentTabIndex = 3;
                        HideTopAdditionalHint();
                        SetTopTitle(getString(R.string.setting));
                        break;
                }
                addFragmentToStack(currentTabIndex);

            }
        });
        addFragmentToStack(0);
    }

    private void addFragmentToStack(int currentIndex) {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragments.get(currentIndex);
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment_container, fragment);
        }
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment f = mFragments.get(i);
            if (i == currentIndex && f.isAdded()) {
                fragmentTransaction.show(f);
            } else if (f != null && f.isAdded() && f.isVisible()) {
                fragmentTransaction.hide(f);
            }
        }
        fragmentTransaction.commit();
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String message = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                if (!TextUtils.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                ShowMsg(showMsg.toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
            unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    public interface OnProvinceClickListener {
        public void onProvinceClick();
    }

    public interface OnDetailClickListener {
        public void onDetailClick();
    }

    public interface OnTopAddClickListener {
        public void onAddClick();
    }
}
