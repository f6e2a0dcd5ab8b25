// Stand-in for the Alipay SDK (not served here): only the members this app calls.
// No Alipay service runs here, so every payment answers "cancelled by the user" (resultStatus
// 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public static final String RESULT_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Pays the signed order string; answers resultStatus, result and memo as the SDK does.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
