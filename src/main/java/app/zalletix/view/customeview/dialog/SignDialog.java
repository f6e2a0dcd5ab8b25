package app.zalletix.view.customeview.dialog;

import app.zalletix.common.base.BaseActivity;

/**
 * Tells that today's sign-in is done.
 */
public class SignDialog extends BaseDialog {

    public SignDialog(BaseActivity context) {
        super(context);
        setTexts("签到", "今日签到成功", null, "知道了");
    }
}
