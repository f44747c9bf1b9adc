/*
 * Shows a fixed remote image and prints the extras of the launching intent through
 * JpushReceiver.printBundle, and tells JPush on each resume.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.meltevo.artmaster.R;
import com.meltevo.artmaster.receiver.JpushReceiver;
import com.meltevo.base.utils.ImageLoaderUtils;

public class TestActivity extends ActivityFrameIOS {


    private TextView tv_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        AppendMainBody( R.layout.activity_test );

        ImageView iv_thumbnail = (ImageView) findViewById( R.id.iv_thumbnail );
        ImageLoaderUtils.display( this, iv_thumbnail, "http://img5.artron.net/artist/A0261585/brt026158500008.jpg" );

        //获取传过来的消息信息,信息被存在Extra中
        Bundle _Bundle = getIntent().getExtras();
        tv_info = (TextView) findViewById( R.id.tv_Info );
        tv_info.setText( "接收到的内容是：" + JpushReceiver.printBundle( _Bundle ) );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after super.onResume every time the screen comes back to the front.
        JPushInterface.onResume( this );
    }
}
