package com.obravia.platform.device.param;

/**
 * The parameter reply of a device as GetDevParamInfoResult holds it; callers read it as this type
 * or as its domain base.
 */
public class DevParamInfo extends com.obravia.platform.device.domain.DevParamInfo {
}
