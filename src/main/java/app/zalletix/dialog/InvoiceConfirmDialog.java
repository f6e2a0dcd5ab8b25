package app.zalletix.dialog;

import android.content.Context;
import android.widget.TextView;

import app.quanqiuwa.bussinessutils.base.BaseDialog;
import app.zalletix.R;
import app.zalletix.common.base.BaseObserver;

/**
 * Asks to confirm an exchange: shows the item's name and its points; confirming passes the name
 * to the observer and closes.
 */
public class InvoiceConfirmDialog extends BaseDialog {

    private final TextView tvName;
    private final TextView tvIntegral;
    private BaseObserver<String> observer;

    public InvoiceConfirmDialog(Context context) {
        super(context);
        contentView(R.layout.dialog_invoice_confirm);
        canceledOnTouchOutside(true);
        tvName = findViewById(R.id.tv_confirm_dialog_name);
        tvIntegral = findViewById(R.id.tv_confirm_dialog_integral);
        findViewById(R.id.btn_confirm_dialog_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_confirm_dialog_ok).setOnClickListener(v -> {
            dismiss();
            if (observer != null) {
                observer.onNext(tvName.getText().toString());
            }
        });
    }

    /**
     * name and integral are shown as given; observer replaces the one set before.
     */
    public void setObserver(String name, String integral, BaseObserver<String> observer) {
        tvName.setText(name);
        tvIntegral.setText(integral + "积分");
        this.observer = observer;
    }
}
