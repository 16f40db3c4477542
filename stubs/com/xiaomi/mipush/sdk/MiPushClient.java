// Stand-in for the Xiaomi push SDK's client: the reg id is computed here and the "register" result
// reaches the app as the push service sends it, a broadcast to the app's own package.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    /**
     * Sends the "register" result: code 0 with a reg id computed from app id, key and package
     * name, or code 1 when the app id or key is empty.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result = new MiPushCommandMessage("register", Collections.emptyList(), 1L, "empty app id or key");
        } else {
            String source = appId + "/" + appKey + "/" + context.getPackageName();
            String regId = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
            result = new MiPushCommandMessage("register", Collections.singletonList(regId), 0L, null);
        }
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, result));
    }
}
