/*
 * Interprets the reply to a clear-multiple-cloud command: a body whose code is "0" turns the
 * inherited responseCode from 200 into 0.
 */
package com.zaldefen.ulifeplus.data.cloud.result;

import com.obravia.platform.api.result.PlatResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ClearMutipleCloudResult extends PlatResult {
	public ClearMutipleCloudResult(int errorCode, String json) {
		super(PlatCmd.clearMultipleCloud, 0, errorCode, json);
	}

	@Override
	protected void response(String json) {
		// Any other code, or JSON that cannot be parsed, leaves responseCode at 200.
		if(responseCode == 200) {
			try {
				JSONObject joResult = new JSONObject(json);
				String sResultCode = joResult.optString("code");
				if("0".equals(sResultCode)) {
					responseCode = 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
