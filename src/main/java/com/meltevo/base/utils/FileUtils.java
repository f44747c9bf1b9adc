/*
 * Reads a file's size in bytes from a path using java.io.File.
 */
package com.meltevo.base.utils;

import java.io.File;

/**
 * 类描述：文件工具
 */
public class FileUtils
{
    /**
     * 描述：文件大小（字节），文件不存在时为 0
     */
    public static long getFileSize(String p_Path)
    {
        return new File(p_Path).length();
    }
}
