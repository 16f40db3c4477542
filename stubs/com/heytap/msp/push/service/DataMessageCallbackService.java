// Stand-in for the OPPO (HeyTap) push SDK's service to which the push service hands data messages.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    /**
     * The SDK's own handling: this stand-in keeps no messages, so it has nothing to do.
     */
    public void processMessage(Context context, DataMessage dataMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
