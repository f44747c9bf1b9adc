package com.meltevo.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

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
        try
        {
            byte[] _Digest = MessageDigest.getInstance("MD5").digest(p_Str.getBytes(StandardCharsets.UTF_8));
            StringBuilder _Hex = new StringBuilder(32);
            for (byte b : _Digest)
            {
                _Hex.append(String.format("%02x", b & 0xff));
            }
            return _Hex.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
