/*
 * Base AppCompat activity that supplies itself as the context, short toasts, and activity starts
 * with optional extras.
 */
package com.meltevo.base.aty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * 类描述：Activity 基类
 */
public class ActivityBase extends AppCompatActivity
{
    /**
     * 描述：当前 Activity 的上下文
     */
    public Context GetContext()
    {
        return this;
    }

    /**
     * 描述：以 Toast 显示提示信息
     */
    public void ShowMsg(String p_Msg)
    {
        Toast.makeText(this, p_Msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 描述：打开 Activity
     */
    public void OpenActivity(Class<?> p_Class)
    {
        // Delegates with a null Bundle, so both overloads build the Intent the same way.
        OpenActivity(p_Class, null);
    }

    /**
     * 描述：打开 Activity，并以 Bundle 作为 Intent 的附加数据
     */
    public void OpenActivity(Class<?> p_Class, Bundle p_Bundle)
    {
        Intent _Intent = new Intent(this, p_Class);
        // A null Bundle adds no extras; a non-null one has its entries copied into the Intent.
        if (p_Bundle != null)
        {
            _Intent.putExtras(p_Bundle);
        }
        startActivity(_Intent);
    }
}
