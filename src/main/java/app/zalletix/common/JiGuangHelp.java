package app.zalletix.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belrotia.point.BPSDK;

import cn.jiguang.verifysdk.api.JVerificationInterface;

/**
 * The one-tap login SDK (JVerification) as the start and one-tap screens use it.
 */
public class JiGuangHelp {

    private static final String TAG = "JiGuangHelp";

    public static void init(Context context) {
        JVerificationInterface.init(context, (code, msg) -> Log.d(TAG, "init: code=" + code + ", msg=" + msg));
    }

    /**
     * True when this device or network cannot verify the phone, so one-tap login is not offered.
     */
    public static boolean isHasApprove(Context context) {
        return !JVerificationInterface.checkVerifyEnable(context);
    }

    /**
     * Records that the one-tap login page was shown.
     */
    public static void jiguang(Activity activity) {
        BPSDK.getInstance().track(activity, "login_onekey_view");
    }
}
