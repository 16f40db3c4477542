/*
 * Sends the Xiaomi push broadcasts to the app's own package, so the receiver declared in the
 * manifest handles them once the main looper is idled. The tests then check what it prints, stores
 * and starts. runAs fakes the running process name, which decides whether init registers and how a
 * click opens the app. App.getInstance() reads the device id that a register result stores.
 */
package com.pelvalix.bpm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.pelvalix.bpm.App;
import com.pelvalix.bpm.LogCapture;
import com.pelvalix.bpm.MainActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What reaches XiaomiMessageReceiver, declared in the manifest, as broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiTest {

    @Rule
    public final LogCapture log = new LogCapture();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Puts the message under key_message, the extra the SDK receiver reads, and idles the looper
     * because broadcasts are delivered there.
     */
    private void broadcast(String action, Serializable carried) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra("key_message", carried));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes the shadow ActivityManager list a single process with this pid and the given name, so
     * any lookup of the current process name sees processName.
     */
    private void runAs(String processName) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = processName;
        info.pid = Process.myPid();
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void registersFromTheMainProcessOnly() {
        // As the :pushservice process, init must not register, so no id is stored.
        runAs(app.getPackageName() + ":pushservice");
        XiaomiService.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(App.getInstance().getPushDeviceId());

        // As the process named like the package, the register result arrives and its reg id is
        // stored.
        runAs(app.getPackageName());
        XiaomiService.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        String regId = App.getInstance().getPushDeviceId();
        assertNotNull(regId);
        // The stored id must be the one in the printed command line.
        assertTrue(log.text().contains("命令响应:注册成功, mRegId:" + regId));
    }

    @Test
    public void messagesAreLoggedWithTopicBeforeAlias() {
        // Not notified, so it goes to the pass-through callback, which is expected to print the
        // topic.
        broadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", new MiPushMessage("pass", "news", "me", null, false));
        // The arrived action goes to the arrived callback even though the message is notified;
        // with an empty topic the alias is expected instead.
        broadcast("com.xiaomi.mipush.MESSAGE_ARRIVED", new MiPushMessage("arrived", "", "me", null, true));
        // One line per broadcast in send order; endsWith allows a prefix before the text.
        String[] lines = log.text().split("\n");
        assertTrue(lines[0].endsWith(" 透传消息:pass, getTopic:news"));
        assertTrue(lines[1].endsWith(" 通知消息(收到):arrived, getAlias:me"));
    }

    @Test
    public void clickOpensTheAppWithTheMessagesExtras() {
        // Notified and on the receive action, so the receiver treats it as a click.
        MiPushMessage clicked = new MiPushMessage("click", null, null, Collections.singletonMap("messageId", "m1"), true);
        broadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", clicked);
        // In the main process the click starts MainActivity directly, with the messageId from the
        // extra map and without the reset-task flag.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("m1", started.getStringExtra("messageId"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) == 0);

        // From another process the click must instead start an ACTION_MAIN intent with
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, still carrying messageId.
        runAs(app.getPackageName() + ":other");
        broadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", clicked);
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0);
        assertEquals("m1", started.getStringExtra("messageId"));
    }

    @Test
    public void commandResultsAreLogged() {
        List<String> arguments = Arrays.asList("08:00", "22:00");
        // Result code 0 counts as success, so accept-time prints both arguments.
        broadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", new MiPushCommandMessage("accept-time", arguments, 0L, null));
        // A non-zero code makes set-alias print its reason.
        broadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", new MiPushCommandMessage("set-alias", arguments, 1L, "denied"));
        // A failed register prints twice, once from the command callback and once from the
        // register callback, and stores nothing.
        broadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", new MiPushCommandMessage("register", Collections.emptyList(), 1L, "refused"));
        // An unknown command prints its reason even though its code is 0.
        broadcast("com.xiaomi.mipush.RECEIVE_MESSAGE", new MiPushCommandMessage("reboot", arguments, 0L, "odd"));
        // The whole log must equal these lines exactly and in this order.
        assertEquals(Arrays.asList(
                "命令响应:设置接受成功, mStartTime:08:00, mEndTime22:00",
                "命令响应:设置别名失败, getReason:denied",
                "命令响应:注册失败",
                "注册命令:注册失败",
                "命令响应:未知消息, getReason:odd"), Arrays.asList(log.text().split("\n")));
        // The failed register must leave the device id unset.
        assertNull(App.getInstance().getPushDeviceId());
    }
}
