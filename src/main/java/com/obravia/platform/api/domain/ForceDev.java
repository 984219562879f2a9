package com.obravia.platform.api.domain;

/**
 * A device that was force-unbound from the account (getUserForceDev).
 */
public class ForceDev {

    public String devId;
    public String devName;
    public String devCap;
}
