package com.huawei.hms.common;

/**
 * Stand-in for the Huawei SDK's checked failure (com.huawei.hms, not served).
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
