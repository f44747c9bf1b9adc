/*
 * Callback through which a download reports the length received so far.
 */
package com.meltevo.artmaster.net.download;

public interface DownloadProgressListener
{
    // 数字是下载的长度
    public void onDownloadSize(int size);
}
