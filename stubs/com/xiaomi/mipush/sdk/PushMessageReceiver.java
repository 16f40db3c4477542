// Stand-in for the Xiaomi push SDK's receiver: hands what a push broadcast carries to the matching callback.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    // The extra holding the MiPushMessage or MiPushCommandMessage that a broadcast carries.
    public static final String KEY_MESSAGE = "key_message";

    /**
     * A command result goes to onCommandResult, and a "register" result to onReceiveRegisterResult
     * too; a message that arrived goes to onNotificationMessageArrived, a notified one delivered
     * (a click) to onNotificationMessageClicked, any other to onReceivePassThroughMessage.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable carried = intent.getSerializableExtra(KEY_MESSAGE);
        if (carried instanceof MiPushCommandMessage) {
            MiPushCommandMessage command = (MiPushCommandMessage) carried;
            onCommandResult(context, command);
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
        } else if (carried instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) carried;
            if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
                onNotificationMessageArrived(context, message);
            } else if (message.isNotified()) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
