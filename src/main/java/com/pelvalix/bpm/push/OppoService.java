/*
 * Starts the Heytap push manager, registers with the app key and secret, and stores the returned
 * register id as the app's device id. The manager is initialised before register is called, and
 * notification permission is requested last. Every other callback result is only printed.
 * getMessageId reads a "messageId" string from an intent's extras.
 */
package com.pelvalix.bpm.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvalix.bpm.App;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * 推送
 */
public class OppoService {
    // OPPO推送
    private static final int APP_ID = 0;
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    private static final String APP_SERVER_SECRET = "YOUR_APP_SERVER_SECRET";

    public static void init(final Context context) {
        HeytapPushManager.init(context, true);
        // Registration results come back through this callback object, not as a return value of
        // register.
        HeytapPushManager.register(context, APP_KEY, APP_SECRET, new ICallBackResultService() {
            @Override
            public void onRegister(int code, String s) {
                // Code 0 counts as success, and s carries the register id; otherwise s is printed
                // as the failure message and the device id is not touched.
                if (code == 0) {
                    System.out.println("注册成功 registerId:" + s);
                    App.getInstance().setDeviceId(s);
                } else {
                    System.out.println("注册失败 code=" + code + ", msg=" + s);
                }
            }

            @Override
            public void onUnRegister(int code) {
                if (code == 0) {
                    System.out.println("注销成功 code=" + code);
                } else {
                    System.out.println("注销失败 code=" + code);
                }
            }

            @Override
            public void onGetPushStatus(int code, int status) {
                // Only code 0 together with status 0 is logged as normal; any other pair, for
                // example code 0 with status 1, is logged as an error.
                if (code == 0 && status == 0) {
                    System.out.println("Push状态正常 code=" + code + "," + "status=" + status);
                } else {
                    System.out.println("Push状态错误 code=" + code + "," + "status=" + status);
                }
            }

            @Override
            public void onGetNotificationStatus(int code, int status) {
                // Uses the same rule as the push status: both values must be 0.
                if (code == 0 && status == 0) {
                    System.out.println("通知状态正常 code=" + code + "," + "status=" + status);
                } else {
                    System.out.println("通知状态错误 code=" + code + "," + "status=" + status);
                }
            }

            // 控制Push接收/通知接收的时间段
            @Override
            public void onSetPushTime(int code, String s) {
                System.out.println("SetPushTime code=" + code + "," + "result:" + s);
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("onError onError code : " + code + "   message : " + message);
            }
        });
        //检测/申请通知权限
        HeytapPushManager.requestNotificationPermission();
    }

    /**
     * 获取消息体ID
     */
    public static String getMessageId(Intent intent) {
        // Returns null unless the intent has extras holding a "messageId" string.
        String messageId = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                messageId = bundle.getString("messageId");
            }
        }
        return messageId;
    }
}
