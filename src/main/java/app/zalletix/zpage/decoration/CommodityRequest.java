package app.zalletix.zpage.decoration;

import android.content.Context;

import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.EatEntity;
import app.zalletix.entity.resulte.FightTogetherEntity;
import app.zalletix.entity.resulte.OrderComeBatchResult;
import app.zalletix.entity.resulte.PromotionCommodityEntity;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.common.Constants;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The product, promotion, cart and coupon requests that the decorated pages and their helpers
 * share. Results keyed by a tag come back as a map from that tag to the answer, so a caller with
 * several requests in flight can tell them apart.
 */
public class CommodityRequest {

    /** Page size of the product lists. */
    public static final int pageSize = 20;

    /** One product of the store, for a product link. */
    public void getCommodityData(Context context, String commodityId, String storeId, BaseObserver<CategoryCommoditiesResult.ListBean> observer) {
        NetFactory.SERVICE_API.getDecorationCommodity(commodityId, storeId, 0).subscribe(observer);
    }

    /** One factory-direct (c2m) product, for a c2m product link. */
    public void getC2mCommodityData(String commodityId, String storeId, BaseObserver<CategoryCommoditiesResult.ListBean> observer) {
        NetFactory.SERVICE_API.getDecorationCommodity(commodityId, storeId, 1).subscribe(observer);
    }

    /** Claims the coupon of module.couponNo. */
    public void getCardVoucher(DiscountCouponModule module, BaseObserver<DiscountCouponResult> observer) {
        NetFactory.SERVICE_API.getCardVoucher(module).subscribe(observer);
    }

    /** Claims a coupon and answers with its new state. */
    public void reciveCoupon(DiscountCouponModule module, BaseObserver<CouponNewVo> observer) {
        NetFactory.SERVICE_API.receiveCoupon(module).subscribe(observer);
    }

    public void addShopCartSingle(AddShopCartModule module, BaseObserver<AddShopBeanRequest> observer) {
        NetFactory.SERVICE_API.addShopCartList(module).subscribe(observer);
    }

    /** Adds one of each product to the cart, one request after the other. */
    public void addShopCartByList(List<CategoryCommoditiesResult.ListBean> list, BaseObserver<List<OrderComeBatchResult>> observer) {
        List<AddShopCartModule> modules = new ArrayList<>();
        if (list != null) {
            for (CategoryCommoditiesResult.ListBean bean : list) {
                AddShopCartModule module = new AddShopCartModule();
                module.setCartType(1);
                module.setQuantity(1);
                module.setCommodityId(bean.getCommodityId());
                module.setStoreId(bean.getStoreId() != null ? bean.getStoreId() : Constants.getStoreId());
                modules.add(module);
            }
        }
        Observable.fromIterable(modules)
                .concatMap(module -> NetFactory.SERVICE_API.addShopCartList(module))
                .map(added -> new OrderComeBatchResult())
                .toList()
                .toObservable()
                .subscribe(observer);
    }

    /** A page of the marketing (recipe) list of ids, answered under tagId. */
    public void getMarketingList(String ids, int pageIndex, int tagId, BaseObserver<HashMap<Integer, List<EatEntity>>> observer) {
        NetFactory.SERVICE_API.getMarketingList(ids, pageIndex, pageSize)
                .map(list -> keyed(tagId, list))
                .subscribe(observer);
    }

    /** The ad page of a channel, e.g. page type 29 holds the red-packet switch. */
    public void getAdPage(String channelId, String pageType, BaseObserver<DecorationEntity> observer) {
        NetFactory.SERVICE_API.getAdPage(channelId, pageType).subscribe(observer);
    }

    /** The best running promotion of the type among the ids (all the store's when null). */
    public void getOptimalPromotion(List<String> promotionIds, int promotionType, int status, BaseObserver<PromotionEntity> observer) {
        NetFactory.SERVICE_API.getOptimalPromotion(promotionIds == null ? null : android.text.TextUtils.join(",", promotionIds),
                promotionType, status, Constants.getStoreId()).subscribe(observer);
    }

    /** A page of a promotion's products, answered under tagId. */
    public void getPromotionCommodityById(String promotionId, int pageIndex, int tagId, BaseObserver<HashMap<Integer, CategoryCommoditiesResult>> observer) {
        NetFactory.SERVICE_API.getPromotionCommodityById(promotionId, pageIndex, pageSize, Constants.getStoreId())
                .map(result -> keyed(tagId, result))
                .subscribe(observer);
    }

    /** Up to count products of the groups or promotions, answered under tagId. */
    public void getPromotionCommodity(String groupIds, String promotionIdList, int count, int tagId, BaseObserver<HashMap<Integer, List<PromotionCommodityEntity>>> observer) {
        NetFactory.SERVICE_API.getPromotionCommodity(groupIds, promotionIdList, count, Constants.getStoreId())
                .map(list -> keyed(tagId, list))
                .subscribe(observer);
    }

    /** The latest group-buy joiners, at most num of them. */
    public void getHasFightTogether(String num, BaseObserver<List<FightTogetherEntity>> observer) {
        NetFactory.SERVICE_API.getFightTogether(num).subscribe(observer);
    }

    private static <T> HashMap<Integer, T> keyed(int tagId, T value) {
        HashMap<Integer, T> map = new HashMap<>();
        map.put(tagId, value);
        return map;
    }
}
