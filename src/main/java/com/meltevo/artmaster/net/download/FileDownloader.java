/*
 * Downloads one URL into saveDir using several threads. The constructor sends one plain request
 * only to read the content length. download then sizes the target file, splits it into mThreads
 * byte ranges and starts one thread per range. Each thread writes its range at the matching offset
 * and adds to a shared counter reported to the listener, and download waits for all of them before
 * rethrowing any recorded exception.
 */
package com.meltevo.artmaster.net.download;

import android.content.Context;

import com.meltevo.base.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程分段下载：文件分成 threads 段同时下载（Range 请求），各段写入同一文件的对应位置，
 * 文件保存在 saveDir 下，文件名取自下载地址。
 */
public class FileDownloader {

    private final String mUrl;
    private final File mSaveFile;
    private final int mThreads;
    private int mFileSize;
    private int mDownloadSize;
    private Exception mError;

    public FileDownloader(Context p_Context, String p_Url, File p_SaveDir, int p_Threads) {
        mUrl = p_Url;
        mThreads = p_Threads;
        // The file name is everything after the last '/'; e.g. ".../a/b.jpg" gives "b.jpg".
        mSaveFile = new File(p_SaveDir, p_Url.substring(p_Url.lastIndexOf('/') + 1));
        try {
            HttpURLConnection conn = Open(0, -1);
            // getContentLength is -1 when the length is unknown, and an IOException leaves
            // mFileSize at 0; download rejects both.
            mFileSize = conn.getContentLength();
            conn.disconnect();
        } catch (IOException e) {
            LogUtils.e("获取文件大小失败:" + e.getMessage());
        }
    }

    /**
     * 文件长度，获取失败时为 -1 或 0
     */
    public int getFileSize() {
        return mFileSize;
    }

    /**
     * 开始下载，阻塞到全部分段完成
     */
    public void download(final DownloadProgressListener p_Listener) throws Exception {
        if (mFileSize <= 0) {
            throw new IOException("无法获取文件大小: " + mUrl);
        }
        RandomAccessFile _File = new RandomAccessFile(mSaveFile, "rw");
        // Sizing the file first lets each thread seek to its own offset and write without growing
        // the file.
        _File.setLength(mFileSize);
        _File.close();

        // Ceiling division: 10 bytes over 3 threads gives blocks of 4, so the ranges are 0-3, 4-7
        // and 8-9.
        int _Block = (mFileSize + mThreads - 1) / mThreads;
        Thread[] _Workers = new Thread[mThreads];
        for (int i = 0; i < mThreads; i++) {
            final int _Start = i * _Block;
            final int _End = Math.min(_Start + _Block, mFileSize) - 1;
            _Workers[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // With more threads than bytes, trailing ranges start past the end and are
                        // skipped; e.g. 2 bytes over 4 threads gives blocks of 1 and only the
                        // ranges 0-0 and 1-1.
                        if (_Start <= _End) {
                            DownloadPart(_Start, _End, p_Listener);
                        }
                    } catch (Exception e) {
                        mError = e;
                    }
                }
            });
            _Workers[i].start();
        }
        for (Thread _Worker : _Workers) {
            // Joining every worker makes their writes and any stored error visible here before the
            // check below; if several fail, the last one stored is thrown.
            _Worker.join();
        }
        if (mError != null) {
            throw mError;
        }
    }

    private void DownloadPart(int p_Start, int p_End, DownloadProgressListener p_Listener) throws IOException {
        HttpURLConnection conn = Open(p_Start, p_End);
        // A server that ignores Range replies 200 with the whole file, whose bytes would land at
        // the wrong offset, so any reply other than 206 fails the part.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            conn.disconnect();
            throw new IOException("不支持分段下载: " + conn.getResponseCode());
        }
        InputStream in = conn.getInputStream();
        RandomAccessFile _File = new RandomAccessFile(mSaveFile, "rw");
        try {
            _File.seek(p_Start);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                _File.write(buffer, 0, len);
                // The counter is shared by all workers, so adding and reporting happen under the
                // downloader's lock; the listener runs on worker threads and receives the running
                // total.
                synchronized (this) {
                    mDownloadSize += len;
                    if (p_Listener != null) {
                        p_Listener.onDownloadSize(mDownloadSize);
                    }
                }
            }
        } finally {
            _File.close();
            in.close();
            conn.disconnect();
        }
    }

    /**
     * p_End 为 -1 时请求整个文件
     */
    private HttpURLConnection Open(int p_Start, int p_End) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setReadTimeout(30 * 1000);
        // Asking for identity encoding keeps the length and byte ranges in raw file bytes rather
        // than compressed ones.
        conn.setRequestProperty("Accept-Encoding", "identity");
        if (p_End >= 0) {
            // HTTP range ends are inclusive, so "bytes=0-3" asks for four bytes.
            conn.setRequestProperty("Range", "bytes=" + p_Start + "-" + p_End);
        }
        return conn;
    }
}
