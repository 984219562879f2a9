package com.zaldefen.ulifeplus.data.cloud.result;

import android.text.TextUtils;

import com.amazonaws.regions.Regions;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The AWS S3 credentials for one device's cloud recordings (Device.OSS_TYPE 2). data is an
 * AwsInfo whose endPoint is the region the server named; null when the request failed or the
 * region is unknown. It reaches the callbacks as getCloudOssInfo.
 */
public class GetCloudAwsInfoResult extends PlatResult {
    public OssInfo data;
    public int handleCode;

    public GetCloudAwsInfoResult(int errorCode, String json) {
        super(PlatCmd.getCloudOssInfo, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                JSONObject joResult = new JSONObject(json);
                if ("0".equals(joResult.optString("code"))) {
                    responseCode = 0;
                    JSONObject joData = joResult.optJSONObject("data");
                    if (joData != null) {
                        AwsInfo awsInfo = gson.fromJson(joData.toString(), AwsInfo.class);
                        String region = awsInfo.getEndPoint();
                        if (!TextUtils.isEmpty(region)) {
                            try {
                                awsInfo.endPoint = Regions.fromName(region);
                                data = awsInfo;
                            } catch (IllegalArgumentException e) {
                                // an unknown region leaves data null
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
