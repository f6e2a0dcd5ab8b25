package app.zalletix.presenter.store;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.CardVoucherResult;
import app.zalletix.entity.resulte.DiscountCouponResult;

/**
 * The claimable coupon list and the result of claiming one.
 */
public interface DiscountCouponView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    /** A coupon was claimed. */
    void getCardVoucher(DiscountCouponResult discountCouponResult);

    /** A page of the coupon list. */
    void getCardVoucherResult(CardVoucherResult cardVoucherResult);
}
