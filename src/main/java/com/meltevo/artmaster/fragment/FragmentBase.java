/*
 * Base fragment with shortcuts to its host activity's context, short toasts, and starting
 * activities with or without a result.
 */
package com.meltevo.artmaster.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 类描述：Fragment 基类
 */
public class FragmentBase extends Fragment
{
    /**
     * 描述：所在 Activity 的上下文
     */
    public Context GetContext()
    {
        // getActivity is null while the fragment is not attached, so every helper below only works
        // between attach and detach.
        return getActivity();
    }

    /**
     * 描述：以 Toast 显示提示信息
     */
    public void ShowToast(String p_Msg)
    {
        Toast.makeText(GetContext(), p_Msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 描述：打开 Activity
     */
    public void OpenActivity(Class<?> p_Class)
    {
        startActivity(new Intent(GetContext(), p_Class));
    }

    /**
     * 描述：打开 Activity 并等待结果，结果以同一请求码回到本 Fragment 的 onActivityResult
     */
    public void OpenActivityForResult(Class<?> p_Class, int p_RequestCode)
    {
        startActivityForResult(new Intent(GetContext(), p_Class), p_RequestCode);
    }
}
