package com.obravia.platform.api.result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to getShareUserList: the accounts a device is shared with.
 */
public class GetShareUserListResult extends PlatResult {

    /** never null once parsed; empty when the device is shared with nobody */
    public List<String> shareUserList;

    public GetShareUserListResult(int responseCode, String json) {
        super(PlatCmd.getShareUserList, 0, responseCode, json);
    }

    @Override
    protected void response(String json) {
        shareUserList = new ArrayList<>();
        JSONArray users = body(json).optJSONArray("ShareUsers");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user != null) {
                shareUserList.add(user.optString("UserName"));
            }
        }
    }
}
