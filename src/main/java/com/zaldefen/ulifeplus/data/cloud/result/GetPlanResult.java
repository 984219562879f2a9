/*
 * Parses the reply to a plan query into a list of PackageInfo objects, deserialized with Gson from
 * each element of the data array.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.google.gson.Gson;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetPlanResult extends PlatResult {
    List<PackageInfo> packageInfos;

    public GetPlanResult(int errorCode, String json) {
        super(PlatCmd.getPlan, 0, errorCode, json);
    }

    @Override
    protected void response(String json) {
        if (responseCode == 200) {
            try {
                // Created before parsing, so after a 200 response getData returns an empty list
                // rather than null when the code is not "0", the data array is absent, or the JSON
                // is malformed.
                packageInfos = new ArrayList<PackageInfo>();
                JSONObject joResult = new JSONObject(json);
                String sResultCode = joResult.optString("code");
                if ("0".equals(sResultCode)) {
                    responseCode = 0;
                    JSONArray jsonArray = joResult.optJSONArray("data");
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        PackageInfo packageInfo = new Gson().fromJson(jsonObject.toString(), PackageInfo.class);
                        packageInfos.add(packageInfo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null when responseCode was not 200, since response then builds nothing.
     */
    public List<PackageInfo> getData() {
        return packageInfos;
    }
}
