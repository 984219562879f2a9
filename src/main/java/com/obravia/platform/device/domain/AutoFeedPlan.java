package com.obravia.platform.device.domain;

/**
 * One entry of a feeder's automatic feeding plan (SetAutoFeedPlanRequest).
 */
public class AutoFeedPlan {
}
