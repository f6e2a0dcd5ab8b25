package app.zalletix.view.customeview.dialog;

import android.content.Context;

/**
 * Asks after a third-party payment whose result is unknown; "已完成支付" asks the listener to
 * query the payment.
 */
public class ThirdPayExceptionDialog extends BaseDialog {

    private OnQueryListener listener;

    public ThirdPayExceptionDialog(Context context) {
        super(context);
        setTexts("支付提示", "请确认支付是否已完成", "取消", "已完成支付");
    }

    public ThirdPayExceptionDialog setListener(OnQueryListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onQuery();
        }
        dismiss();
    }

    public interface OnQueryListener {
        void onQuery();
    }
}
