package com.obravia.platform.api.bean;

/**
 * Who a device is bound to, as checkDeviceBindStatus reports it.
 */
public class BindStatus {

    /** 0 not bound, 1 bound to this account, 2 shared to this account, 3 bound to another account */
    public int status;
}
