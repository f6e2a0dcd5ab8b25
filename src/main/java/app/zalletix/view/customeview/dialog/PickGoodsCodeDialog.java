package app.zalletix.view.customeview.dialog;

import android.content.Context;

/**
 * Shows an order's pick-up code; a multi-package order is picked up package by package.
 */
public class PickGoodsCodeDialog extends BaseDialog {

    public PickGoodsCodeDialog(Context context, String pickUpCode, boolean isMultiPackage) {
        super(context);
        setTexts("自提码", isMultiPackage ? pickUpCode + "\n该订单分多个包裹，请按包裹提货" : pickUpCode, null, "关闭");
    }
}
