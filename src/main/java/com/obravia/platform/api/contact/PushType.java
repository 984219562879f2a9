package com.obravia.platform.api.contact;

/**
 * The channel an alarm push came through.
 */
public class PushType {

    /** the platform's own long connection */
    public static final int MPS = 0;
    /** Firebase Cloud Messaging */
    public static final int GOOGLE = 1;
}
