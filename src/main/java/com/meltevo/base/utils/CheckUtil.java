/*
 * Input checks that return false for null instead of throwing: an exact-length test and a
 * whole-string match for 11 digits starting with 1.
 */
package com.meltevo.base.utils;

/**
 * 类描述：输入检查
 */
public class CheckUtil
{
    /**
     * 描述：字符串长度是否正好为 p_Length，null 为否
     */
    public static boolean checkLengthEq(String p_Str, int p_Length)
    {
        return p_Str != null && p_Str.length() == p_Length;
    }

    /**
     * 描述：是否为 11 位、以 1 开头的手机号码
     */
    public static boolean checkNumber(String p_Num)
    {
        return p_Num != null && p_Num.matches("1\\d{10}");
    }
}
