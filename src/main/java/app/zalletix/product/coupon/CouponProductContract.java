package app.zalletix.product.coupon;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;

/**
 * A page of goods that a coupon or a promotion applies to.
 */
public interface CouponProductContract {

    interface View extends BaseView {

        /**
         * One page of the goods, with the total number of goods.
         */
        void showData(CategoryCommoditiesResult result);

        void showLoadingDialog();

        void hintLoadingDialog();

        void onError(String msg);
    }
}
