package app.zalletix.zpage.me.view.dialog;

import app.zalletix.common.base.BaseActivity;
import app.zalletix.view.customeview.dialog.BaseDialog;

/**
 * The recharge payment box: shows the text handed in (the amount to pay).
 */
public class PayDialog extends BaseDialog {

    public PayDialog(BaseActivity context, String str) {
        super(context);
        setTexts("充值", str, null, "关闭");
    }
}
