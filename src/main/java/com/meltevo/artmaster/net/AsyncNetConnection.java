/*
 * Shares one asynchronous HTTP client across the app. A static block routes it through the system
 * HTTP proxy when one is set. Post sends string key-value pairs as form fields, and UploadFile
 * posts a file along with its path. Results always reach the caller's handler.
 */
package com.meltevo.artmaster.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;

/**
 * 类描述：对接网络库 AsyncHttpClient
 */
public class AsyncNetConnection
{
    public static AsyncHttpClient mHttpClient = new AsyncHttpClient();

    /**
     * Runs once at class load, before any request. An empty or unset proxy host leaves the client
     * direct, and an unset http.proxyPort falls back to 80.
     */
    static
    {
        // 使用设备的代理设置（http.proxyHost / http.proxyPort）
        String _ProxyHost = System.getProperty("http.proxyHost");
        if (_ProxyHost != null && _ProxyHost.length() > 0)
        {
            mHttpClient.setProxy(_ProxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
    }

    private static String TAG = AsyncNetConnection.class.getSimpleName();

    // values 为交替的键、值
    public static void Post(String p_Url, AsyncHttpResponseHandler responseHandler, String... values)
    {
        RequestParams _RequestParams = new RequestParams();

        // Reads values in pairs, so ("a","1","b","2") sends a=1 and b=2. An odd count throws
        // ArrayIndexOutOfBoundsException before anything is posted.
        for(int i=0;i<values.length;i+=2)
        {
            _RequestParams.put(values[i], values[i + 1]);
        }

        System.out.println(_RequestParams.toString());

        mHttpClient.post(p_Url,_RequestParams,responseHandler);
    }
	
    public static void UploadFile(Context p_Context,String p_ImagePath,ResponseHandlerInterface responseHandler)
    {
        // A missing file makes the File put throw, so nothing is posted; the handler is told of
        // the failure.
        try
        {
            RequestParams params = new RequestParams();
            params.put("fileName", p_ImagePath);

            System.out.println(p_ImagePath);

            File f = new File(p_ImagePath);
            params.put("test.png", f);

            mHttpClient.post(p_Context,"http://203.0.113.10:8080/example_app/app/art/upload_file", params, responseHandler);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Status 0 with no headers or body sends the handler down its failure path.
            responseHandler.sendFailureMessage(0, null, null, e);
        }
    }
}
