/*
 * Keeps one process-wide stack of activities so that all of them can be finished at once.
 * Activities are pushed with addActivity, and only finishAllActivity empties the stack.
 */
package com.meltevo.base.common;

import android.app.Activity;

import java.util.Stack;

/**
 * 类描述：Activity 管理类，记下打开的 Activity，以便一次全部关闭（退出登录、重设密码）
 */
public class AppManager
{
    private static AppManager Instance;

    private final Stack<Activity> mActivityStack = new Stack<Activity>();

    private AppManager()
    {
    }

    /**
     * 描述：单一实例
     */
    public static synchronized AppManager getAppManager()
    {
        // The instance is created lazily under the class lock, so two threads calling at the same
        // time still get the same instance.
        if (Instance == null)
        {
            Instance = new AppManager();
        }
        return Instance;
    }

    /**
     * 描述：添加 Activity 到堆栈
     */
    public void addActivity(Activity p_Activity)
    {
        mActivityStack.add(p_Activity);
    }

    /**
     * 描述：结束所有 Activity
     */
    public void finishAllActivity()
    {
        for (Activity _Activity : mActivityStack)
        {
            if (_Activity != null && !_Activity.isFinishing())
            {
                _Activity.finish();
            }
        }
        mActivityStack.clear();
    }
}
