// Stand-in for the Xiaomi push SDK's message: a pass-through message or a notification.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private final String content;
    private final String topic;
    private final String alias;
    private final HashMap<String, String> extra;
    private final boolean notified;

    /**
     * notified: the message was shown as a notification, so its delivery means a click.
     */
    public MiPushMessage(String content, String topic, String alias, Map<String, String> extra, boolean notified) {
        this.content = content;
        this.topic = topic;
        this.alias = alias;
        this.extra = extra == null ? null : new HashMap<>(extra);
        this.notified = notified;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public boolean isNotified() {
        return notified;
    }
}
