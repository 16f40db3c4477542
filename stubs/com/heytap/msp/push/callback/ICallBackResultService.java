// Stand-in for the OPPO (HeyTap) push SDK's callback for the results of its calls.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int code, String s);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String s);

    void onError(int code, String s);
}
