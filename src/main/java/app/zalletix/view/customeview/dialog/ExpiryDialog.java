package app.zalletix.view.customeview.dialog;

import android.content.Context;

/**
 * Tells that the exchange has expired.
 */
public class ExpiryDialog extends BaseDialog {

    public ExpiryDialog(Context context) {
        super(context);
        setTexts("提示", "兑换已过期", null, "知道了");
    }
}
