package com.meltevo.artmaster;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.meltevo.artmaster.model.PersonalInfo;
import com.meltevo.base.common.AppContext;
import com.meltevo.base.utils.PreferencesUtils;

import org.xutils.x;

public class CustomApplication extends AppContext {

    private static CustomApplication Instance = null;
    public static synchronized CustomApplication getInstance() {
        if (Instance == null) {
            Instance = new CustomApplication();
        }
        return Instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Instance = this;
        InitJpush();
        InitXutils();
    }

    private void InitXutils() {
        x.Ext.init(this);
        x.Ext.setDebug(true);
    }

    private void InitJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(getApplicationContext());
    }

    private PersonalInfo mPersonalInfo;

    public PersonalInfo getPersonalInfo() {
        if (mPersonalInfo==null) {
            String info=PreferencesUtils.getString(this,  ArtConstants.FLAG_MASTER);
            mPersonalInfo= new Gson().fromJson(info, PersonalInfo.class);
        }
        return mPersonalInfo;
    }

    public void setPersonalInfo(PersonalInfo p_PersonalInfo) {
        mPersonalInfo = p_PersonalInfo;
        String info = new Gson().toJson(p_PersonalInfo);
        System.out.println(info);
        PreferencesUtils.putString(this, ArtConstants.FLAG_MASTER, info);
    }

    public void logout() {
        mPersonalInfo=null;
        PreferencesUtils.putString(this, ArtConstants.FLAG_MASTER, "");
        PreferencesUtils.putString(this, "province", "");
    }

}
