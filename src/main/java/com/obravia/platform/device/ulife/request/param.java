package com.obravia.platform.device.ulife.request;

/**
 * Parameters of a night lamp effect (NightCommonEffectRequest "Param").
 */
public class param {
}
