package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm recordings of a device in a time span (getAllCloudAlarmVideoList, or
 * getCloudAlarmVideoListByTime for the newest ones), oldest first, each as an AlarmVideoEvent
 * that carries its cloud record. handleCode is the caller's request code. getData() is null when
 * the request failed; callers take it as a list of AlarmVideoEvent or of CameraEvent.
 */
public class GetCloudAlarmVideoListResult extends PlatResult {
    public int handleCode;
    protected List<AlarmVideoEvent> data;

    public GetCloudAlarmVideoListResult(PlatCmd platCmd, int errorCode, String json) {
        super(platCmd, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                if ("0".equals(joResult.optString("code"))) {
                    responseCode = 0;
                    data = new ArrayList<AlarmVideoEvent>();
                    JSONArray jaData = joResult.optJSONArray("data");
                    for (int i = 0; jaData != null && i < jaData.length(); i++) {
                        CloudPlayInfo info = gson.fromJson(jaData.getJSONObject(i).toString(), CloudPlayInfo.class);
                        AlarmVideoEvent event = new AlarmVideoEvent(info.getStartTime(), info.getEndTime(), info.getAlarmType());
                        event.setObj(info);
                        data.add(event);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends List> T getData() {
        return (T) data;
    }
}
