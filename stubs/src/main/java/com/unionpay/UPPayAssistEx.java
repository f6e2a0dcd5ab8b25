// Stand-in for the UnionPay payment SDK (not served here): only the members this app calls.
// No UnionPay service runs here, so every payment answers "cancel".
package com.unionpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UPPayAssistEx {

    public static final String RESULT_CANCEL = "cancel";

    /** The payment result as the SDK names it: success, fail or cancel. */
    public interface PayResultListener {
        void onResult(String payResult);
    }

    /**
     * Starts paying the UnionPay trade sheet tn in mode ("00" live, "01" test); the result
     * comes back on the main thread. Answers 0 when the payment was started.
     */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode,
                               PayResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(RESULT_CANCEL));
        return 0;
    }
}
