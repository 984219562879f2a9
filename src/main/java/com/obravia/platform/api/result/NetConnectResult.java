package com.obravia.platform.api.result;

/**
 * Reply to netConnect: connectStatus 0 when the long connection is up.
 */
public class NetConnectResult extends PlatResult {

    private int connectStatus;

    public NetConnectResult(int responseCode, String json) {
        super(PlatCmd.netConnect, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        connectStatus = body(json).optInt("ConnectStatus", -1);
    }

    /** -1 when no reply came */
    public int getConnectStatus() {
        return json == null ? -1 : connectStatus;
    }
}
