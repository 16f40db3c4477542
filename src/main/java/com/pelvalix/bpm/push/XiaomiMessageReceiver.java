/*
 * Receives Mi Push callbacks. Pass-through, arrived and clicked notification messages are logged
 * with a timestamp and their topic or alias. Command results are turned into log lines, and a
 * successful registration result stores the register id as the app's device id. A clicked
 * notification also opens the app. Each key and value from the message's extra map is copied into
 * the launching intent. isAppAlive decides whether that intent targets MainActivity directly or
 * uses the package's launch intent.
 */
package com.pelvalix.bpm.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvalix.bpm.App;
import com.pelvalix.bpm.MainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 小米推送
 */
public class XiaomiMessageReceiver extends PushMessageReceiver {

    //透传消息回调方法
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        String logContent = getSimpleDate() + " 透传消息:" + miPushMessage.getContent();
        // Topic wins over alias: when both are set only the topic is appended, and when neither is
        // set the line ends with the content.
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            logContent += ", getTopic:" + miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            logContent += ", getAlias:" + miPushMessage.getAlias();
        }
        System.out.println(logContent);
    }

    //消息点击回调方法
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // Clicks are logged the same way as arrivals, and then the app is brought up.
        String logContent = getSimpleDate() + " 通知消息(点击):" + miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            logContent += ", getTopic:" + miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            logContent += ", getAlias:" + miPushMessage.getAlias();
        }
        System.out.println(logContent);
        //使用APP处理消息
        if (isAppAlive(context, "com.pelvalix.bpm")) {
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK is required because the start comes from a receiver context, not from an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (miPushMessage.getExtra() != null) {
                // Each extra becomes a string extra under the same key, so a push extra
                // "messageId" arrives as the intent extra "messageId".
                for (Iterator<String> iterator = miPushMessage.getExtra().keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = miPushMessage.getExtra().get(key);
                    intent.putExtra(key, value);
                }
            }
            context.startActivity(intent);
        } else {
            Intent intent = context.getPackageManager().
                    getLaunchIntentForPackage("com.pelvalix.bpm");
            // RESET_TASK_IF_NEEDED is added so an existing task brought to the front is reset the
            // way a launcher start would reset it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            if (miPushMessage.getExtra() != null) {
                for (Iterator<String> iterator = miPushMessage.getExtra().keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String value = miPushMessage.getExtra().get(key);
                    intent.putExtra(key, value);
                }
            }
            context.startActivity(intent);
        }
    }

    //通知消息到达回调方法
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        // Arrivals are only logged; nothing is launched here.
        String logContent = getSimpleDate() + " 通知消息(收到):" + miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            logContent += ", getTopic:" + miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            logContent += ", getAlias:" + miPushMessage.getAlias();
        }
        System.out.println(logContent);
    }

    //命令回调方法
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Arguments are read by position and default to null. A one-entry list gives cmdArg2 null,
        // and a null or empty list gives both null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        // 注册命令
        if ("register".equals(command)) {
            // Result code 0 counts as success for every command. Failures log getReason, except
            // register, which logs no reason.
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = "命令响应:注册成功, mRegId:" + cmdArg1;
            } else {
                log = "命令响应:注册失败";
            }
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = "命令响应:设置别名成功, mAlias:" + cmdArg1;
            } else {
                log = "命令响应:设置别名失败, getReason:" + miPushCommandMessage.getReason();
            }
        } else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = "命令响应:取消别名成功, mAlias:" + cmdArg1;
            } else {
                log = "命令响应:取消别名失败, getReason:" + miPushCommandMessage.getReason();
            }
        } else if ("set-account".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = "命令响应:设置帐号成功, mAccount:" + cmdArg1;
            } else {
                log = "命令响应:设置帐号失败, getReason:" + miPushCommandMessage.getReason();
            }
        } else if ("unset-account".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = "命令响应:取消帐号成功, mAccount:" + cmdArg1;
            } else {
                log = "命令响应:取消帐号失败, getReason:" + miPushCommandMessage.getReason();
            }
        } else if ("subscribe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = "命令响应:订阅主题成功, mTopic:" + cmdArg1;
            } else {
                log = "命令响应:订阅主题失败, getReason:" + miPushCommandMessage.getReason();
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                log = "命令响应:取消订阅主题成功, mTopic:" + cmdArg1;
            } else {
                log = "命令响应:取消订阅主题失败, getReason:" + miPushCommandMessage.getReason();
            }
        } else if ("accept-time".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                // accept-time is the only command that uses two arguments; they are logged as
                // start and end time, in that order.
                log = "命令响应:设置接受成功, mStartTime:" + cmdArg1 + ", mEndTime" + cmdArg2;
            } else {
                log = "命令响应:设置接受失败, getReason:" + miPushCommandMessage.getReason();
            }
        } else {
            // Any other command string, including null, is logged as unknown together with its
            // reason.
            log = "命令响应:未知消息, getReason:" + miPushCommandMessage.getReason();
        }
        System.out.println(log);
    }

    //注册回调方法
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        // onCommandResult also has a register branch, but only this method stores the device id.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                // On success cmdArg1 is the register id; if no arguments came back, null is
                // stored.
                App.getInstance().setDeviceId(cmdArg1);
                log = "注册命令:注册成功, mRegId:" + cmdArg1;
            } else {
                log = "注册命令:注册失败";
            }
        } else {
            log = "注册命令:未知消息, getReason:" + miPushCommandMessage.getReason();
        }
        System.out.println(log);
    }

    private static String getSimpleDate() {
        // Prints month-day and a 12-hour clock with no AM/PM marker, so 14:05:09 prints as
        // 02:05:09.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd hh:mm:ss");
        return dateFormat.format(new Date());
    }

    /**
     * Scans the running-process list for a name equal to packageName. A null list counts as not
     * running, and a process whose name only starts with the package name does not match.
     */
    private boolean isAppAlive(Context context, String packageName) {
        boolean isAppRunning = false;
        ActivityManager activityManager = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : procInfos) {
            if (info.processName.equals(packageName)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }
}
