/*
 * Handles JPush broadcasts by action, after logging every broadcast's extras through printBundle.
 * Registration ids and received notifications are only logged. A custom message is sent on to
 * ArtMainActivity by broadcast while that screen is in the foreground, and is also posted as the
 * raw Bundle on the default EventBus. An opened notification starts TestActivity in a new task,
 * carrying the push extras.
 */
package com.meltevo.artmaster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.meltevo.artmaster.ArtMainActivity;
import com.meltevo.artmaster.Manifest;
import com.meltevo.artmaster.aty.TestActivity;
import com.meltevo.base.utils.LogUtils;

import de.greenrobot.event.EventBus;

/**
 * 自定义推送接收器：
 * 自定义消息交给主界面，用户点开通知时打开 TestActivity。
 */
public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.i("[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.i("[JpushReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.i("[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            processCustomMessage(context, bundle);
            // The Bundle itself is the event, so subscribers need an onEvent taking a Bundle to
            // receive it; this post happens whether or not the main screen is in the foreground.
            EventBus.getDefault().post(bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.i("[JpushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.i("[JpushReceiver] 用户点击打开了通知");
            Intent _Intent = new Intent(context, TestActivity.class);
            _Intent.putExtras(bundle);
            // NEW_TASK is needed because a receiver's Context is not an activity; CLEAR_TOP closes
            // any activities above an existing TestActivity so that one comes to the front.
            _Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(_Intent);
        }
    }

    /**
     * 打印所有的 intent extra 数据，每行 "key : value"
     */
    public static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // A null bundle gives an empty string rather than an exception.
        if (bundle == null) {
            return sb.toString();
        }
        for (String key : bundle.keySet()) {
            // bundle.get returns values of any type, and append writes each one in its string
            // form.
            sb.append(key).append(" : ").append(bundle.get(key)).append("\n");
        }
        return sb.toString();
    }

    /**
     * 主界面在前台时，把自定义消息发给它的 MessageReceiver
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // isForeground is a static flag owned by ArtMainActivity; while it is false, the custom
        // message reaches only EventBus subscribers.
        if (ArtMainActivity.isForeground) {
            Intent msgIntent = new Intent(ArtMainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(ArtMainActivity.KEY_MESSAGE, bundle.getString(JPushInterface.EXTRA_MESSAGE));
            String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (!TextUtils.isEmpty(extras)) {
                // Empty or missing extras are left out, so the receiver sees no KEY_EXTRAS at all
                // rather than an empty string.
                msgIntent.putExtra(ArtMainActivity.KEY_EXTRAS, extras);
            }
            // Passing the JPUSH_MESSAGE permission limits delivery to receivers that hold that
            // permission.
            context.sendBroadcast(msgIntent, Manifest.permission.JPUSH_MESSAGE);
        }
    }
}
