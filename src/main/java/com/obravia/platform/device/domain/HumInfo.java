package com.obravia.platform.device.domain;

/**
 * Humidity alarm settings sent with SetTempHumWbgtRequest.
 */
public class HumInfo {
}
