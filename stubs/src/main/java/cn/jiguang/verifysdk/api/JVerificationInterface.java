// Stand-in for the JVerification one-tap login SDK (not served here): only the members this app calls.
// A device whose SIM is ready can verify. loginAuth answers success (6000) with the token
// "stand-in-token:<phone>", where <phone> is the system property zalletix.demoPhone
// (default 13800000000), so the shop server stand-in can map it to its demo account.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

public class JVerificationInterface {

    public static final String TOKEN_PREFIX = "stand-in-token:";
    private static final int CODE_INIT_SUCCESS = 8000;
    private static final int CODE_LOGIN_SUCCESS = 6000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private JVerificationInterface() {
    }

    /** Initialisation needs nothing here, so it always answers success. */
    public static void init(Context context, final RequestCallback<String> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onResult(CODE_INIT_SUCCESS, "init success"));
        }
    }

    /** One-tap login works only with a ready SIM card. */
    public static boolean checkVerifyEnable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Answers on the main thread, as the SDK does: success with the demo phone's token. */
    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final String operator = tm == null ? "" : tm.getSimOperatorName();
        final String token = TOKEN_PREFIX + System.getProperty("zalletix.demoPhone", "13800000000");
        MAIN.post(() -> listener.onResult(CODE_LOGIN_SUCCESS, token, operator));
    }

    /** No auth page is shown by the stand-in, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }
}
