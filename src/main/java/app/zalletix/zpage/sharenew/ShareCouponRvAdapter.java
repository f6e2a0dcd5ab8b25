/*
 * Binds each share reward coupon into an item row. An expired coupon shows the iv_pasted marker,
 * and a coupon ending today shows the tag text. Every row shows the discount amount and the
 * required spend.
 */
package app.zalletix.zpage.sharenew;

import app.zalletix.R;
import app.zalletix.common.utils.StrUtils;
import app.zalletix.common.utils.TextSizeUtils;
import app.zalletix.model.javabean.ShareVo;
import app.quanqiuwa.bussinessutils.utils.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShareCouponRvAdapter extends BaseQuickAdapter<ShareVo.ShareRewardCouponBean, BaseViewHolder> {
    public ShareCouponRvAdapter() {
        super(R.layout.item_sharecoupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareVo.ShareRewardCouponBean item) {
        // A null item leaves the recycled row as it was, because no view is reset here.
        if (item != null) {
            //默认不显示今日到期提示
            helper.setVisible(R.id.tv_coupontag,false);
            //判断优惠券是否过期
            if (DateUtils.isDateOneBigger(DateUtils.getCurrentTime(), item.getSendEndTime())) {
                helper.setVisible(R.id.iv_pasted,true);
            } else {
                helper.setVisible(R.id.iv_pasted,false);
                if (DateUtils.isToday(item.getSendEndTime())) {
                    helper.setVisible(R.id.tv_coupontag,true);
                    helper.setText(R.id.tv_coupontag,"今日到期");
                }else{
                    helper.setVisible(R.id.tv_coupontag,false);
                }
            }
            helper.setText(R.id.couponMoney, TextSizeUtils.getTransferStrNewShare("¥" + item.getDiscountMoney()));
            // The required amount goes through StrUtils.interception before it is placed inside
            // the 满…元使用 text.
            helper.setText(R.id.couponRule, "满" + StrUtils.interception(item.getRequiredMoney()) + "元使用");
        }
    }
}
