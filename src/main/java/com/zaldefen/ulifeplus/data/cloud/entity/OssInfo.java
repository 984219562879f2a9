package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * Temporary credentials for a device's cloud recordings in the object store: the key pair, the
 * session token, the endpoint (host or region name) and how long the credentials are valid.
 */
public class OssInfo implements Serializable {
    protected String key;
    protected String secret;
    protected String token;
    protected String endPoint;
    protected int durationSeconds;

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{endPoint=" + endPoint + ", durationSeconds=" + durationSeconds + "}";
    }
}
