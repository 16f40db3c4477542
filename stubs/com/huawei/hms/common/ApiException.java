// Stand-in for the Huawei HMS SDK's exception for a refused call.
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
