package app.zalletix.view.customeview.dialog;

import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.LoginResult;

/**
 * The logged-in member's code (the customer id); logged out it says so.
 */
public class MemberCodeDialog extends BaseDialog {

    public MemberCodeDialog(BaseActivity context) {
        super(context);
        LoginResult.CustomerInfoBean user = LoginManager.getInstance().getUserInfo();
        setTexts("会员码", user == null ? "请先登录" : String.valueOf(user.getCustomerId()), null, "关闭");
    }
}
