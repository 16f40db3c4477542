/*
 * Does the same logging as the other data-message service, but on the compatible callback base
 * class, which is handed the application context rather than the caller's.
 */
package com.pelvalix.bpm.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

/**
 * 推送
 */
public class OppoMessageService2 extends CompatibleDataMessageCallbackService {

    @Override
    public void processMessage (Context context, DataMessage dataMessage) {
        super.processMessage(context.getApplicationContext(), dataMessage);
        dataMessage.getContent();
        System.out.println("Receive SptDataMessage:" + dataMessage.toString());
    }

}
