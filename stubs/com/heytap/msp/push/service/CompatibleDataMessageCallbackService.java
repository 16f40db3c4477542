// Stand-in for the OPPO (HeyTap) push SDK's service for data messages of the older push service.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
