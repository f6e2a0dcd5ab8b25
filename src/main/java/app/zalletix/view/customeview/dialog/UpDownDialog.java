package app.zalletix.view.customeview.dialog;

import app.zalletix.common.base.BaseActivity;

/**
 * Shows the member code number handed in.
 */
public class UpDownDialog extends BaseDialog {

    public UpDownDialog(BaseActivity context, String codeNO) {
        super(context);
        setTexts("会员码", codeNO, null, "关闭");
    }
}
