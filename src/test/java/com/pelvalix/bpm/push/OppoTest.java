/*
 * Calls OppoService.init directly and drives both OPPO message services, reading what they print
 * through LogCapture. The register test relies on the answer being posted to the main looper, so
 * the device id stays null until the looper is idled.
 */
package com.pelvalix.bpm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.msp.push.mode.DataMessage;
import com.pelvalix.bpm.App;
import com.pelvalix.bpm.LogCapture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * OPPO registration answers later, and data messages are logged.
 */
@RunWith(RobolectricTestRunner.class)
public class OppoTest {

    @Rule
    public final LogCapture log = new LogCapture();

    @Test
    public void registerIdIsStoredOnlyOnceTheMainLooperRuns() {
        OppoService.init(RuntimeEnvironment.getApplication());
        // Nothing is stored before the posted answer runs, which shows the id is set from the
        // callback and not during init.
        assertNull(App.getInstance().getPushDeviceId());
        shadowOf(Looper.getMainLooper()).idle();
        String registerId = App.getInstance().getPushDeviceId();
        assertNotNull(registerId);
        // The printed line must name the same register id that was stored.
        assertTrue(log.text().contains("注册成功 registerId:" + registerId));
    }

    @Test
    public void bothMessageServicesLogTheContent() {
        // Each service is built and its processMessage called directly, with one message each.
        Robolectric.buildService(OppoMessageService1.class).create().get()
                .processMessage(RuntimeEnvironment.getApplication(), new DataMessage("first"));
        Robolectric.buildService(OppoMessageService2.class).create().get()
                .processMessage(RuntimeEnvironment.getApplication(), new DataMessage("second"));
        // Exactly two lines are expected: each service prints once and nothing else prints in this
        // test.
        String[] lines = log.text().split("\n");
        assertEquals(2, lines.length);
        // Order matters: the first service's line must come first.
        assertTrue(lines[0].startsWith("Receive SptDataMessage:") && lines[0].contains("first"));
        assertTrue(lines[1].startsWith("Receive SptDataMessage:") && lines[1].contains("second"));
    }
}
