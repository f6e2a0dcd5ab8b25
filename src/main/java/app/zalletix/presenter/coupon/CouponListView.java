package app.zalletix.presenter.coupon;

import app.zalletix.entity.resulte.CouponNewResult;

/**
 * Answers of PastCouponPresenter.
 */
public interface CouponListView {

    /**
     * A page of coupons.
     */
    void onCouponResult(CouponNewResult couponResult);

    /**
     * The request failed; the message has been shown.
     */
    void onError(Throwable throwable);
}
