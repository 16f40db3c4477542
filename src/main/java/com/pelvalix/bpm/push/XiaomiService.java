/*
 * Registers with Mi Push only from the app's main process, and extracts a message id from an
 * intent that carries a serialized Mi Push message. shouldInit checks both the current pid and the
 * application's main process name against the running-process list, so init called from any other
 * process does nothing.
 */
package com.pelvalix.bpm.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

/**
 * 推送
 */
public class XiaomiService {
    // 小米推送
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";

    public static void init(Context context) {
        // 判断是否为主进程
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
        }
    }

    /**
     * 获取消息体ID
     */
    public static String getMessageId(Intent intent) {
        String messageId = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The message is looked up as a Serializable under "key_message". The "messageId"
            // comes from that message's extra map, not from the intent's own extras.
            if (bundle != null && bundle.getSerializable("key_message") != null) {
                //通过bundle获取message
                MiPushMessage message = null;
                try {
                    message = (MiPushMessage) bundle.getSerializable("key_message");
                    if (message != null && message.getExtra() != null) {
                        messageId = message.getExtra().get("messageId");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return messageId;
    }

    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = Process.myPid();
        // A null process list counts as not being the main process, so registration is skipped.
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both the pid and the name must match. An entry with our pid but a name other than
            // the main process name returns false.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
