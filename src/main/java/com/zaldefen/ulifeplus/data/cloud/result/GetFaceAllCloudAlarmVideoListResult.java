package com.zaldefen.ulifeplus.data.cloud.result;

/**
 * The alarm recordings of a device in a time span in which one recognised face (relation, seqNo)
 * appears. The answer has the shape of GetCloudAlarmVideoListResult and reaches the callbacks as
 * getAllCloudAlarmVideoList.
 */
public class GetFaceAllCloudAlarmVideoListResult extends GetCloudAlarmVideoListResult {

    public GetFaceAllCloudAlarmVideoListResult(int errorCode, String json) {
        super(PlatCmd.getAllCloudAlarmVideoList, errorCode, json);
    }
}
