package com.vivo.push.util;

/**
 * Stand-in for the vivo push client's checked failure (com.vivo.push, not served).
 */
public class VivoPushException extends Exception {

    public VivoPushException(String message) {
        super(message);
    }
}
