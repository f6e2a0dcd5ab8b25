/*
 * Asks for confirmation before dialing a service number. A lazily created singleton is built with
 * double-checked locking. showHintDialog shows an AlertDialog titled with the number: cancel only
 * closes it, and call hands the number to UIHelper.startToPhone.
 */
package app.zalletix.zpage.confirmorder;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import app.zalletix.R;
import app.zalletix.center.UIHelper;

/**
 * Asks before calling a service phone number.
 */
public class ConfirmHelp {

    /**
     * Volatile so that a thread seeing a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile ConfirmHelp instance;

    public static ConfirmHelp getInstance() {
        if (instance == null) {
            synchronized (ConfirmHelp.class) {
                if (instance == null) {
                    instance = new ConfirmHelp();
                }
            }
        }
        return instance;
    }

    /** Shows the number with cancel and call; call opens the dialer. */
    public void showHintDialog(String phone, Activity activity) {
        // A dialog cannot be shown without a live activity, so a null or finishing one shows
        // nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(phone)
                .setNegativeButton(R.string.home_cancel, null)
                .setPositiveButton(R.string.home_call, (dialog, which) -> UIHelper.startToPhone(activity, phone))
                .show();
    }
}
