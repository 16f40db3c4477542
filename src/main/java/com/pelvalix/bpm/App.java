package com.pelvalix.bpm;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.pelvalix.bpm.push.HuaweiService;
import com.pelvalix.bpm.push.OppoService;
import com.pelvalix.bpm.push.XiaomiService;

import java.util.function.Function;

/**
 * 应用: starts the push service of the phone's maker
 */
public class App extends Application {

    private static App instance;

    private volatile String deviceId;
    // The maker's reader of the push message id; null when the maker has no push service here.
    private Function<Intent, String> messageIdReader;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 按手机厂商初始化推送
        String maker = Build.MANUFACTURER;
        if ("HUAWEI".equalsIgnoreCase(maker)) {
            messageIdReader = HuaweiService::getMessageId;
            HuaweiService.init(this);
        } else if ("OPPO".equalsIgnoreCase(maker)) {
            messageIdReader = OppoService::getMessageId;
            OppoService.init(this);
        } else if ("Xiaomi".equalsIgnoreCase(maker)) {
            messageIdReader = XiaomiService::getMessageId;
            XiaomiService.init(this);
        }
    }

    /**
     * 获取消息体ID, read by the maker's push service from the intent that opened the app
     */
    public String getMessageId(Intent intent) {
        return messageIdReader == null ? null : messageIdReader.apply(intent);
    }

    /**
     * The push device id; named apart from Context.getDeviceId(), the virtual device's number.
     */
    public String getPushDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
