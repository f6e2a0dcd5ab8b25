/*
 * Callbacks for store coupons: the receivable list, a just-received coupon and a coupon centre
 * list. StoreCouponPresenter calls only the first two.
 */
package app.zalletix.presenter.coupon;

import java.util.List;

import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.StoreCouponReceiveBean;

/**
 * Answers of StoreCouponPresenter.
 */
public interface StoreCouponView {

    void showStoreCouponList(List<StoreCouponReceiveBean> coupons);

    /**
     * The coupon just received.
     */
    void getCardVoucher(DiscountCouponResult discountCouponResult);

    void showCouponCenterList(List<StoreCouponReceiveBean> coupons);
}
