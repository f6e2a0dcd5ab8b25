/*
 * Pairs the screen callbacks of a points-goods detail page with the requests its presenter makes.
 * The presenter loads the goods by commodity id or by coupon number, loads an H5 page by store
 * commodity id, checks out, submits orders and pays with points. The View interface receives the
 * results as separate callbacks.
 */
package app.zalletix.zpage.integral.contact;

import android.app.Activity;

import java.util.List;

import app.zalletix.entity.resulte.PayModule;
import app.zalletix.model.javabean.ProIntegralDetailVo;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.presenter.confirmorder.BuyShopNowModule;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.platinum.PayPlatinumModule;

/**
 * The points-goods detail: what its screen shows and what its presenter asks.
 */
public interface ProIntegralContact {

    interface View {

        void showProIntegral(ProIntegralDetailVo proIntegralDetailVo);

        void onH5Success(String data);

        void onCheckoutSuccess(BuyShopNowModule shopNowModule, List<ConfirmShopBean> confirmBean);

        void onOrderSuccess(ConfirmSuccessBean mode);

        void onIntegralPaySuccess();
    }

    interface Presenter {

        void getGoodsDetails(String commodityId, String storeId, Activity ac);

        /**
         * Like getGoodsDetails, but the first key is a coupon number instead of a commodity id;
         * both also take the store id and the calling Activity.
         */
        void getGoodsDetailsCoupon(String couponNo, String storeId, Activity ac);

        void getH5(String storeCommodityId);

        void checkout(BuyShopNowModule shopNowModule, Activity ac);

        void sumitOrders(List<PayPlatinumModule> platinumModule);

        void getPayIntegral(PayModule moduleOrder, String orderCode);
    }
}
