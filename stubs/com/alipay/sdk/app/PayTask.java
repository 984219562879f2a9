package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay client SDK's PayTask (com.alipay.sdk.app, an SDK no registry serves).
 * There is no Alipay app or service behind it: payV2 never pays. It answers at once with the
 * result map of a payment the user cancelled (resultStatus "6001"), whatever order it is given.
 */
public class PayTask {

    /** Alipay's result code for "the user cancelled the payment". */
    private static final String RESULT_STATUS_USER_CANCEL = "6001";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /**
     * Answers with the keys the real SDK's map holds: resultStatus, result and memo. The result
     * is empty because no payment took place.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS_USER_CANCEL);
        result.put("result", "");
        result.put("memo", "user cancelled");
        return result;
    }
}
