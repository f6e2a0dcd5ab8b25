package app.zalletix.view.customeview.dialog;

import android.content.Context;

/**
 * Explains where a commission comes from: type 0 inviting new customers, 1 distribution.
 */
public class CommissionTipDialog extends BaseDialog {

    private CommissionTipDialog(Context context, int type) {
        super(context);
        setTexts(type == 0 ? "拉新佣金" : "分销佣金",
                type == 0 ? "邀请好友注册并下单后获得的佣金" : "分享商品被购买后获得的佣金", null, "知道了");
    }

    public static CommissionTipDialog newInstance(Context context, int type) {
        return new CommissionTipDialog(context, type);
    }
}
