package com.obravia.platform.api.domain;

/**
 * One device of an account that is being deleted, as deleteAccountOwnerByVerify sends it.
 */
public class AccountParam {

    public String DeviceId;
    /** 1 when the account owns the device, 0 when it was shared to it */
    public int Owner;
}
