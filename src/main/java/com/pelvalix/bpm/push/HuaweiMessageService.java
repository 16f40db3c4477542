/*
 * Receives HMS token refreshes through both onNewToken overloads; each non-empty token is stored
 * as the app's device id on the shared App instance and then printed.
 */
package com.pelvalix.bpm.push;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelvalix.bpm.App;
import com.huawei.hms.push.HmsMessageService;

/**
 * 推送
 */
public class HuaweiMessageService extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        System.out.println("received refresh token:" + token);
        // Null or empty tokens are skipped, so the device id stored earlier stays as it was.
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        System.out.println("have received refresh token " + token);
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
    }

    private void refreshedTokenToServer(String token) {
        App.getInstance().setDeviceId(token);
        System.out.println("sending token to server. token2:" + token);
    }
}
