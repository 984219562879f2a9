/*
 * Builds a setAutoFeedPlan request whose PlanList is the caller's list of AutoFeedPlan entries;
 * the constructor itself neither copies nor filters the list.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.domain.AutoFeedPlan;
import com.obravia.platform.device.result.DevResult.DevCmd;

import java.util.List;

/**
 * The setAutoFeedPlan command: PlanList.
 */
public class SetAutoFeedPlanRequest extends UlifeDevRequest {

	public SetAutoFeedPlanRequest(String deviceId, List<AutoFeedPlan> plans) {
		super(DevCmd.setAutoFeedPlan, deviceId);
		put("PlanList", plans);
	}
}
