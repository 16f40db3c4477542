/*
 * Fetches the HMS push token and stores it as the app's device id, the same way the token-refresh
 * callbacks do. It also reads a message id out of an intent's extras. The app id is read from the
 * AGConnect config of the given context.
 */
package com.pelvalix.bpm.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelvalix.bpm.App;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

/**
 * 推送
 */
public class HuaweiService {

    public static void init(final Context context) {
        // 创建一个新线程
        new Thread() {
            @Override
            public void run() {
                try {
                    // 读取APP_ID
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    // 输入要传入getToken方法的token_scope
                    String tokenScope = "HCM";
                    String token = HmsInstanceId.getInstance(context).getToken(appId, tokenScope);
                    if (!TextUtils.isEmpty(token)) {
                        App.getInstance().setDeviceId(token);
                        sendRegTokenToServer(token);
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 获取消息体ID
     */
    public static String getMessageId(Intent intent) {
        // Returns null when the intent, its extras or the "messageId" string is missing.
        String messageId = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                messageId = bundle.getString("messageId");
            }
        }
        return messageId;
    }

    private static void sendRegTokenToServer(String token) {
        System.out.println("sending token to server. token1:" + token);
    }

}
