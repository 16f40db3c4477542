/*
 * Prints the push message id that App reads from the intent that opened this screen; the text is
 * messageId:null when the maker has no push reader.
 */
package com.pelvalix.bpm;

import android.app.Activity;
import android.os.Bundle;

/**
 * 主界面
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 打开应用的推送消息ID
        System.out.println("messageId:" + App.getInstance().getMessageId(getIntent()));
    }
}
