/*
 * Builds a device-wide query, with no channel, from the relation text and the integers Days,
 * StartNode and RecvNum.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.result.DevResult.DevCmd;

/**
 * The aiGetEveryBody command: Relation, Days, StartNode, RecvNum.
 */
public class AiGetEveryBodyRequest extends UlifeDevRequest {

	public AiGetEveryBodyRequest(String deviceId, String relation, int days, int startNode, int recvNum) {
		super(DevCmd.aiGetEveryBody, deviceId);
		put("Relation", relation);
		put("Days", days);
		put("StartNode", startNode);
		put("RecvNum", recvNum);
	}
}
