// Stand-in for the OPPO (HeyTap) push SDK's manager: registration is answered here, later, on the main looper.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HeytapPushManager {

    private static boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    /**
     * Answers on the main looper: code 0 with a register id computed from key, secret and package
     * name; a non-zero code when init has not run or the key or secret is empty.
     */
    public static void register(Context context, String appKey, String appSecret,
                                final ICallBackResultService callback) {
        final int code;
        final String result;
        if (!initialized) {
            code = -1;
            result = "init must run before register";
        } else if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            code = -2;
            result = "empty app key or secret";
        } else {
            code = 0;
            String source = appKey + "/" + appSecret + "/" + context.getPackageName();
            result = UUID.nameUUIDFromBytes(source.getBytes(StandardCharsets.UTF_8)).toString();
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(code, result));
    }

    /**
     * This machine has no permission dialog to show, so nothing is asked.
     */
    public static void requestNotificationPermission() {
    }
}
