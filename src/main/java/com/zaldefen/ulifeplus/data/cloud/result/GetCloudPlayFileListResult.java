package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud recording files of a time span, with their signed URLs (getCloudStreamUrlList).
 * actionCode says what the caller wants the files for (0 seek, 1 play, 2 cut), handleCode is the
 * caller's request code; startTime and endTime are the span asked for (epoch seconds). getData()
 * is null when the request failed.
 */
public class GetCloudPlayFileListResult extends PlatResult {
    public int handleCode;
    protected int actionCode;
    protected long startTime;
    protected long endTime;
    protected List<CloudPlayInfo> data;

    public GetCloudPlayFileListResult(int errorCode, String json) {
        super(PlatCmd.getCloudStreamUrlList, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                if ("0".equals(joResult.optString("code"))) {
                    responseCode = 0;
                    data = new ArrayList<CloudPlayInfo>();
                    JSONArray jaData = joResult.optJSONArray("data");
                    for (int i = 0; jaData != null && i < jaData.length(); i++) {
                        data.add(gson.fromJson(jaData.getJSONObject(i).toString(), CloudPlayInfo.class));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** Keeps what the request asked for, so the caller can tell which answer this is. */
    public void setRequest(int actionCode, int handleCode, long startTime, long endTime) {
        this.actionCode = actionCode;
        this.handleCode = handleCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getActionCode() {
        return actionCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<CloudPlayInfo> getData() {
        return data;
    }
}
