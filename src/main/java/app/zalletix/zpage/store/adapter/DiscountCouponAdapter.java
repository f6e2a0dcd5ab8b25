/*
 * Binds each CardVoucherResult.ListBean to an item_discount_coupon row; BaseQuickAdapter calls
 * convert once per shown row with that row's bean.
 */
package app.zalletix.zpage.store.adapter;

import app.zalletix.R;
import app.zalletix.entity.resulte.CardVoucherResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The claimable coupons: amount, threshold, name and validity; a tap claims one.
 */
public class DiscountCouponAdapter extends BaseQuickAdapter<CardVoucherResult.ListBean, BaseViewHolder> {

    public DiscountCouponAdapter(List<CardVoucherResult.ListBean> data) {
        super(R.layout.item_discount_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardVoucherResult.ListBean item) {
        // The amount is concatenated as it is, so its own string form appears unchanged after the
        // yuan sign.
        helper.setText(R.id.tv_coupon_money, "¥" + item.getDiscountMoney());
        helper.setText(R.id.tv_coupon_required, mContext.getString(R.string.home_coupon_required, item.getRequiredMoney()));
        // A null name becomes an empty string, which also clears text left on a recycled row.
        helper.setText(R.id.tv_coupon_name, item.getCouponName() == null ? "" : item.getCouponName());
        helper.setText(R.id.tv_coupon_time, mContext.getString(R.string.home_coupon_valid_to, item.getUseEndTime()));
        // The label depends only on isReceived, so a claim must update the bean and rebind the row
        // before it changes.
        helper.setText(R.id.tv_coupon_claim, mContext.getString(item.isReceived() ? R.string.home_coupon_claimed : R.string.home_coupon_claim));
    }
}
