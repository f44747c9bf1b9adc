/*
 * Delegates MD5 hashing to the xUtils MD5 helper.
 */
package com.meltevo.base.utils;

import org.xutils.common.util.MD5;

/**
 * 类描述：摘要工具
 */
public class DigestUtils
{
    /**
     * 描述：字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    public static String md5(String p_Str)
    {
        return MD5.md5(p_Str);
    }
}
