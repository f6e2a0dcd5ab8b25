package app.zalletix.view.customeview.dialog;

import app.zalletix.common.base.BaseActivity;

/**
 * Shows the coupon code handed in.
 */
public class CouponDialog extends BaseDialog {

    public CouponDialog(BaseActivity context, String code) {
        super(context);
        setTexts("优惠券", code, null, "关闭");
    }
}
