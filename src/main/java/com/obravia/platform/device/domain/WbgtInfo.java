package com.obravia.platform.device.domain;

/**
 * Heat index (WBGT) alarm settings sent with SetTempHumWbgtRequest.
 */
public class WbgtInfo {
}
