package com.obravia.platform.api.domain;

/**
 * The state of one pin port of a device (getPinPortStatus).
 */
public class PinPortStatus {

    public String deviceId;
    public int pinPort;
    public int status;
}
