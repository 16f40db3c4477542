/*
 * Runs once per row of makers(). Each run sets the manufacturer before the lazily created App
 * starts, then waits for the maker's registration to store a device id and checks the printed
 * registration line. It then opens MainActivity with both the plain and the Xiaomi extras and
 * checks which message id is printed. The LazyApplication setting is what lets the manufacturer be
 * set before App.onCreate runs.
 */
package com.pelvalix.bpm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * App starts the push of the phone's maker, whose registration stores the device id, and
 * MainActivity prints the message id that the maker's push reads from the intent.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppTest {

    /**
     * Every registration prefix a maker may print; the samsung row checks that none of them
     * appears.
     */
    private static final String[] REGISTRATION_LINES = {"token1:", "registerId:", "注册命令:注册成功, mRegId:"};

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> makers() {
        // Each row holds the maker as Build reports it, the printed prefix before the device id,
        // and the message id MainActivity should print. The case varies because App compares
        // ignoring case, and samsung has no push, so both of its values are null.
        return Arrays.asList(new Object[][]{
                {"HUAWEI", "token1:", "extra-id"},
                {"oppo", "registerId:", "extra-id"},
                {"XIAOMI", "注册命令:注册成功, mRegId:", "mi-id"},
                {"samsung", null, null},
        });
    }

    /**
     * Swaps System.out for each run, so log.text() holds only this row's output.
     */
    @Rule
    public final LogCapture log = new LogCapture();

    private final String maker;
    private final String registrationLine;
    private final String messageId;

    public AppTest(String maker, String registrationLine, String messageId) {
        this.maker = maker;
        this.registrationLine = registrationLine;
        this.messageId = messageId;
    }

    @Test
    public void startsTheMakersPushAndReadsItsMessageId() throws InterruptedException {
        // This must come before getApplication, which creates App and runs its onCreate under the
        // lazy setting.
        ShadowBuild.setManufacturer(maker);
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, App.getInstance());
        // Runs registration results posted to the main looper, where OPPO answers and the Xiaomi
        // broadcast is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // Huawei's token comes from a thread of its own.
        for (int i = 0; i < 250 && registrationLine != null && app.getPushDeviceId() == null; i++) {
            // At most 250 waits of 20 ms, about 5 s, idling the looper each time in case a result
            // was posted meanwhile.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A maker without push must leave the device id unset and print no registration line.
        if (registrationLine == null) {
            assertNull(app.getPushDeviceId());
            for (String line : REGISTRATION_LINES) {
                assertFalse(log.text().contains(line));
            }
        } else {
            assertNotNull(app.getPushDeviceId());
            // The printed id must be the same one that was stored.
            assertTrue(log.text().contains(registrationLine + app.getPushDeviceId()));
        }

        // Carries the plain extra and the MiPushMessage extra together, so the rows expect
        // extra-id for HUAWEI and oppo and mi-id for XIAOMI.
        Intent opened = new Intent(app, MainActivity.class)
                .putExtra("messageId", "extra-id")
                .putExtra("key_message", new MiPushMessage("hello", null, null,
                        Collections.singletonMap("messageId", "mi-id"), true));
        Robolectric.buildActivity(MainActivity.class, opened).setup();
        // The trailing newline stops a longer id from matching as a prefix; samsung expects the
        // text messageId:null.
        assertTrue(log.text().contains("messageId:" + messageId + "\n"));
    }
}
