package com.zaldefen.ulifeplus.utils;

import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.zaldefen.ulifeplus.entity.DevCap;

/**
 * The capability set of a device (for the screens of the older main page).
 */
public class DevCapUtils {

    private DevCapUtils() {
    }

    /** As ModelRequestUtil.parsDevCap. */
    public static DevCap parseDevCap(String deviceId, GetDevCapabilityResult result) {
        return ModelRequestUtil.parsDevCap(deviceId, result);
    }
}
