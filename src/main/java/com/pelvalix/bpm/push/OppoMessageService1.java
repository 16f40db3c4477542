/*
 * Logs each data message from the Heytap data-message callback service, after the base class has
 * processed it.
 */
package com.pelvalix.bpm.push;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * 推送
 */
public class OppoMessageService1 extends DataMessageCallbackService {

    @Override
    public void processMessage (Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        System.out.println("Receive SptDataMessage:" + dataMessage.toString());
    }
}
