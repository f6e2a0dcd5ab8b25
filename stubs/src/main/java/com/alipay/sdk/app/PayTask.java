// Stand-in for the Alipay SDK (not served here): only the members this app calls.
// No Alipay service runs here, so every payment answers "cancelled by the user" (resultStatus
// 6001). Only a test may switch the answer to paid (9000) with setPaidForTest(true); nothing in
// the app calls it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String RESULT_PAID = "9000";
    public static final String RESULT_CANCELLED = "6001";

    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: true makes the following payments answer paid, false cancelled again.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays the signed order string; answers resultStatus, result and memo as the SDK does.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid = paidForTest && orderInfo != null && !orderInfo.isEmpty();
        result.put("resultStatus", paid ? RESULT_PAID : RESULT_CANCELLED);
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
