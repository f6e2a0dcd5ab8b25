package app.zalletix.zpage.me.view.dialog;

import app.zalletix.common.base.BaseActivity;
import app.zalletix.view.customeview.dialog.BaseDialog;

/**
 * Tells that the platinum membership has been paid.
 */
public class PlatinumPayDialog extends BaseDialog {

    public PlatinumPayDialog(BaseActivity context) {
        super(context);
        setTexts("白金会员", "开通成功", null, "知道了");
    }
}
