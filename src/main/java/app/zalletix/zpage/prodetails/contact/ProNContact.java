/*
 * Declares the contract between the product-details presenter and its screen. Presenter methods
 * start work from goods, store, shop or commodity ids, and View methods receive the outcomes.
 * Every Presenter method returns void, so any result has to reach the screen through a View
 * callback rather than a return value.
 */
package app.zalletix.zpage.prodetails.contact;

import android.app.Activity;
import android.graphics.Bitmap;

import app.zalletix.entity.resulte.AllPublishNumberResult;
import app.zalletix.entity.resulte.AllPublishResult;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.FightTogetherEntity;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.model.javabean.GroupBuyInfoBean;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.model.javabean.prodetails.OrderDetailBarrageBean;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.presenter.confirmorder.BuyShopNowModule;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.presenter.store.DiscountCouponModule;

import java.util.List;

public interface ProNContact {
    /**
     * Requests the screen can make. None returns data directly.
     */
    interface Presenter{
        void getGoodsDetails(String goodsId, Activity ac);

        /**
         * Takes int ids, while most other methods take goods and store ids as Strings.
         */
        void getGoodsIdSwitchStoreId(int shopId, int storeId);

        /**
         * pageNum and pageSize let the caller fetch the list one page at a time.
         */
        void getWriteList(String goodsId, String storeId, Activity Ac, int pageNum, int pageSize);

        void getPeopleBuy(String goodsId);

        void getH5(String url);

        void getStoreCouponList(String goodsId,String storeId);

        void addCart(AddShopCartModule cartModule);

        /**
         * Like getGoodsDetails and getCardVoucher, this takes an Activity along with its data.
         */
        void checkout(BuyShopNowModule buyShopNowModule,Activity Ac);

        void getCartNumber();

        void getCardVoucher(DiscountCouponModule discountCouponModule, Activity ac);

        void getUnRegions(String randomUid);

        void checkGroupAccess(AddShopCartModule cartModule,String groupBuyId,String goodsId);

        void getPerson(int shopId);
        void getGroupBuyInfo(String groupBuyId, String goodsId);

        void getAllPublishNumber(int commodityId);

        /**
         * pageType is passed with the paging arguments, beside the plain commodityId used by
         * getAllPublishNumber.
         */
        void getAllPublish(int commodityId, int pageType,int pageNum,int pageSize );
    }

    /**
     * Callbacks through which results come back to the screen.
     */
    interface View {
        void onProDetailSuccess(CategoryCommoditiesResult.ListBean listBean);

        void onWriteListSuccess(List<WriteStoreVo.ListBean> list);

        /**
         * Receives the ids as Long values, even though the matching presenter request takes int
         * ids.
         */
        void GoodsIdSwitchStoreIdSuccess(List<Long> list);

        void onH5Success(String url);

        void onPeopleBuySuccess(List<CategoryCommoditiesResult.ListBean> list);

        void  showStoreCouponList(List<CouponNewVo> couponCodeVoList);

        void addCartSuccess(AddShopBeanRequest orderId);

        /**
         * Gets both the BuyShopNowModule and the shop list, so the handler has the commodity and
         * its confirmation data together.
         */
        void onCheckoutSuccess(BuyShopNowModule commodity, List<ConfirmShopBean> shops);

        void showCartNumber(String cartNumber);

        void onUnRegionSuccess(String regionId);

        void onShareCodeSuccess(String imgUrl);

        void onMainPicSuccess(Bitmap bitmap);

        void onGroupAccessSuccess(AddShopCartModule goodsDetailGroupBuyEntity);

        void showHasFightTogether(List<FightTogetherEntity> list);

        void onGroupBuySuccess(List<GroupBuyInfoBean.ListBean> list);

        void onCommodityOrderDetailSuccess(List<OrderDetailBarrageBean> orderDetailBarrageBeans);

        /**
         * Same name as the Presenter method but a different parameter: the Presenter version sends
         * a DiscountCouponModule, and this one receives a DiscountCouponResult.
         */
        void getCardVoucher(DiscountCouponResult result);

        void onAllNumberSuccess(AllPublishNumberResult allPublishNumberResult);

        void onAllPublishSuccess(AllPublishResult allPublishResult);
    }
}
