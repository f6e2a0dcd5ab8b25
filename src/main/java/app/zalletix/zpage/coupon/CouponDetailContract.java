package app.zalletix.zpage.coupon;

import app.zalletix.model.javabean.CouponNewVo;

/**
 * One coupon of the customer by its detail number, for the offline-use code screen.
 */
public interface CouponDetailContract {

    interface CouponDetailView {

        /**
         * The coupon as the server has it now; couponDetailStatus 1 once it has been used.
         */
        void showCouponDetail(CouponNewVo vo);
    }
}
