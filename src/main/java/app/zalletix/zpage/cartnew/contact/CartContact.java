/*
 * Pairs the cart screen's two roles. The presenter fetches the cart, deletes items, loads coupons
 * and checks orders, and it answers through View callbacks such as dealResult, orderCheck,
 * onDeleteSuccess and onError.
 */
package app.zalletix.zpage.cartnew.contact;

import android.app.Activity;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.presenter.confirmorder.ConfirmSubmitModule;
import app.zalletix.presenter.store.DiscountCouponModule;

/**
 * The cart tab: what CartNPresenter asks of its view and what the view asks of it.
 */
public interface CartContact {

    interface View {
        /**
         * The cart's sections, in order, to show in the list.
         */
        void dealResult(List<DelegateAdapter.Adapter> list);

        void showStoreCouponList(List<CouponNewVo> s);

        void getCardVoucher(DiscountCouponResult discountCouponResult);

        /**
         * Carries the same ConfirmSubmitModule type and isC2m flag that Presenter.checkOrder
         * takes.
         */
        void orderCheck(List<ConfirmShopBean> confirmBean, String tipMsg, boolean isC2m, ConfirmSubmitModule selectModule);

        void onCartForUSuccess(CategoryCommoditiesResult categoryCommoditiesResult);

        void onDeleteSuccess();

        void onLimitingError();

        void showLoadingDialog();

        void hintLoadingDialog();

        void onError(String msg);
    }

    interface Presenter {
        void getCartData(List<String> selectItemIds, boolean isShowingHint);

        /**
         * ExpiredCommodityAdapter calls this with the id of every expired item.
         */
        void deleteShopCartItems(List<String> cartIds);

        void getOptimalPromotion(BaseObserver<Boolean> observer, Activity activity);

        void getStoreCouponList();

        void getCardVoucher(DiscountCouponModule module);

        /**
         * CartSettleAdapter.settle() builds the module: the checked item ids, an address id when
         * one is set, and delivery type 1, 3 or the store's default.
         */
        void checkOrder(ConfirmSubmitModule module, Activity ac, boolean isC2m);

        void getCartForU(String storeId, int pageIndex, int pageSize);
    }
}
