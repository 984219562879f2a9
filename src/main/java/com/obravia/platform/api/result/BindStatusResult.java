/*
 * Reads the Status number of the reply body into a new BindStatus, which getBindStatus returns.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.BindStatus;

/**
 * Reply to checkDeviceBindStatus.
 */
public class BindStatusResult extends PlatResult {

    private BindStatus bindStatus;

    public BindStatusResult(int responseCode, String json) {
        super(PlatCmd.checkDeviceBindStatus, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        bindStatus = new BindStatus();
        // optInt gives 0 when Status is missing or is not a number.
        bindStatus.status = body(json).optInt("Status");
    }

    public BindStatus getBindStatus() {
        return bindStatus;
    }
}
