package com.obravia.platform.api.result;

/**
 * Reply to appGetBSAddress: responseCode 0 when the platform named the server to use.
 */
public class AppGetBsAddressResult extends PlatResult {

    public AppGetBsAddressResult(int responseCode, String json) {
        super(PlatCmd.appGetBSAddress, 0, responseCode, json);
    }
}
