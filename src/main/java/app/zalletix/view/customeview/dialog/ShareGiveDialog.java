package app.zalletix.view.customeview.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.entity.resulte.CouponPackageBean;
import app.quanqiuwa.bussinessutils.base.BaseDialog;

/**
 * The share red packet of a paid order: how many of its coupons friends have taken.
 */
public class ShareGiveDialog extends BaseDialog {

    private final TextView tvContent;

    public ShareGiveDialog(Context context) {
        super(context);
        contentView(R.layout.dialog_share_give);
        layoutParams(new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        tvContent = (TextView) findViewById(R.id.tv_share_give_content);
        findViewById(R.id.tv_share_give_close).setOnClickListener(v -> dismiss());
    }

    /**
     * A null packet leaves the text as it is.
     */
    public void setData(CouponPackageBean data) {
        if (data != null) {
            tvContent.setText("好友已领取 " + data.getHasReceiveNum() + "/" + data.getCanReceiveNum() + " 个红包，分享给更多好友吧");
        }
    }
}
