/*
 * Only sets the texts. With no cancel name the cancel button is hidden, so confirm is the only
 * button, and it just closes the dialog.
 */
package app.zalletix.view.customeview.dialog;

import android.content.Context;

/**
 * The user and privacy agreement notice.
 */
public class PrivateAgreementDialog extends BaseDialog {

    public PrivateAgreementDialog(Context context) {
        super(context);
        setTexts("用户协议与隐私政策", "请您阅读并同意《用户协议》和《隐私政策》后使用本应用", null, "同意");
    }
}
