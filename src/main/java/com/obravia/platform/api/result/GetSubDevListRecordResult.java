package com.obravia.platform.api.result;

import com.obravia.platform.api.domain.DevSubEntity;

import java.util.List;

/**
 * Reply to getSubDevListRecord: the sub-devices a force-unbound device had when it left the
 * account.
 */
public class GetSubDevListRecordResult extends PlatResult {

    public List<DevSubEntity> subDevList;

    public GetSubDevListRecordResult(int responseCode, String json) {
        super(PlatCmd.getSubDevListRecord, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        subDevList = Entities.subDevices(body(json).optJSONArray("SubDevices"));
    }
}
