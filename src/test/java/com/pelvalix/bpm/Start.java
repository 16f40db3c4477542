package com.pelvalix.bpm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

/**
 * The launcher's part: starts the app as a phone of the maker named by -Dmaker (HUAWEI, OPPO or
 * Xiaomi), opens MainActivity and prints the device id that the maker's push stored.
 * Run with: mvn -B test -Dtest=Start -Dmaker=HUAWEI
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Start {

    @Test
    public void start() throws InterruptedException {
        ShadowBuild.setManufacturer(System.getProperty("maker", "HUAWEI"));
        App app = (App) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The push results come on the main looper, or on Huawei's own thread.
        for (int i = 0; i < 100 && app.getPushDeviceId() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("device id: " + app.getPushDeviceId());
    }
}
