package com.meltevo.base.common;

import android.app.Application;

/**
 * 类描述：Application 基类
 */
public class AppContext extends Application
{
}
