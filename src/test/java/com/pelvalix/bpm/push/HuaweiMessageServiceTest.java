/*
 * Creates HuaweiMessageService through Robolectric and calls both forms of onNewToken, checking
 * through App.getInstance() which token ends up as the push device id.
 */
package com.pelvalix.bpm.push;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.pelvalix.bpm.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A refreshed token, in either form, is stored as the device id; an empty one is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiMessageServiceTest {

    @Test
    public void storesRefreshedTokensAndIgnoresEmptyOnes() {
        HuaweiMessageService service = Robolectric.buildService(HuaweiMessageService.class).create().get();
        service.onNewToken("token-a");
        assertEquals("token-a", App.getInstance().getPushDeviceId());
        // The two-argument form with a bundle must store its token just as the one-argument form
        // does.
        service.onNewToken("token-b", new Bundle());
        assertEquals("token-b", App.getInstance().getPushDeviceId());
        // An empty token and a null one with a bundle must each leave token-b in place.
        service.onNewToken("");
        service.onNewToken(null, new Bundle());
        assertEquals("token-b", App.getInstance().getPushDeviceId());
    }
}
