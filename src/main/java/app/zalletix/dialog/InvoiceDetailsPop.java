/*
 * A bottom pop-up over the invoice detail. It dims the host activity before it shows, closes from
 * its own close text, and reports its dismissal to that activity.
 */
package app.zalletix.dialog;

import android.app.Activity;
import android.view.View;

import app.zalletix.R;
import app.quanqiuwa.bussinessutils.base.BasePopupWindow;

/**
 * Tells from the bottom of the invoice detail how the invoice amount is made up.
 */
public class InvoiceDetailsPop extends BasePopupWindow {

    private final Activity activity;

    public InvoiceDetailsPop(Activity activity) {
        // Inflates the pop's layout.
        super(activity, R.layout.pop_invoice_details, 0);
        this.activity = activity;
        // The activity receives the dismiss callback.
        setOnDismissListener(activity);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        mContentView.findViewById(R.id.tv_invoice_pop_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims the activity before the window appears.
        lightOff(activity);
        super.showAtLocation(parent, gravity, x, y);
    }
}
