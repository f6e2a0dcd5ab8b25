package app.zalletix.remote;

import app.zalletix.entity.resulte.CardVoucherResult;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.ChannelConfig;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.EatEntity;
import app.zalletix.entity.resulte.FightTogetherEntity;
import app.zalletix.entity.resulte.HomePageEntity;
import app.zalletix.entity.resulte.HomePageResult;
import app.zalletix.entity.resulte.MerHomeFramePageResult;
import app.zalletix.entity.resulte.NewUserCouponResult;
import app.zalletix.entity.resulte.PlatformClassifyResult;
import app.zalletix.entity.resulte.PromotionCommodityEntity;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.model.javabean.CouponInfoVo;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.model.javabean.classifybean.StorePrimaryClassificationBean;
import app.zalletix.presenter.store.CardVoucherModule;
import app.zalletix.presenter.store.CategoryCommoditiesModule;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.presenter.store.StoreCategoryModule;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Endpoints of home, decoration pages, stores and categories, as NetFactory.SERVICE_API answers them: the envelope's data.
 */
public interface HomeApi {

    /**
     * The store that serves a location (lat, lng, customerId, cityCode, optional storeId) and its
     * home settings. Sent as a body, since customerId and cityCode may be null.
     */
    @POST("home/info")
    Observable<HomePageEntity> getHomePageInfo(@Body HashMap<String, Object> params);

    /** The stores near a location. */
    @GET("home/stores")
    Observable<HomePageResult> getHomePageStoreList(@Query("lat") String lat, @Query("lng") String lng);

    /** The home banner of a store. */
    @GET("home/framePage")
    Observable<MerHomeFramePageResult> getMerHomeFramePage(@Query("merchantId") String merchantId);

    /** The ad banner of a category (page type 20) in a channel ("0" the platform's). */
    @GET("home/classifyAd")
    Observable<MerHomeFramePageResult> getClassifyAdPic(@Query("merchantId") String merchantId, @Query("pageType") String pageType,
                                                        @Query("linkInfo") String linkInfo);

    @GET("home/channelConfig")
    Observable<ChannelConfig> getConfigByChannelNo(@Query("channelNo") String channelNo);

    /** The new-customer coupons of a store; isAutoReceive 1 gives them to the customer. */
    @POST("home/newUserCoupons")
    Observable<List<NewUserCouponResult>> getNewUserCoupons(@QueryMap HashMap<String, Object> params);

    /** A decorated page of a store: its title, share settings and modules. */
    @GET("decoration/page")
    Observable<DecorationEntity> getDecorationPage(@Query("pageId") int pageId, @Query("storeId") String storeId);

    /** The ad page of a channel by page type. */
    @GET("decoration/adPage")
    Observable<DecorationEntity> getAdPage(@Query("channelId") String channelId, @Query("pageType") String pageType);

    /** One product of a store by product id; c2m 1 for a factory-direct product. */
    @GET("decoration/commodity")
    Observable<CategoryCommoditiesResult.ListBean> getDecorationCommodity(@Query("commodityId") String commodityId,
                                                                          @Query("storeId") String storeId, @Query("c2m") int c2m);

    /** Up to count products of the group ids or promotion ids (comma-separated). */
    @GET("decoration/promotionCommodity")
    Observable<List<PromotionCommodityEntity>> getPromotionCommodity(@Query("groupIds") String groupIds, @Query("promotionIds") String promotionIds,
                                                                     @Query("count") int count, @Query("storeId") String storeId);

    /** A page of one promotion's products. */
    @GET("decoration/promotionCommodityById")
    Observable<CategoryCommoditiesResult> getPromotionCommodityById(@Query("promotionId") String promotionId, @Query("pageIndex") int pageIndex,
                                                                    @Query("pageSize") int pageSize, @Query("storeId") String storeId);

    /** The best running promotion of a type, among the ids when given. */
    @GET("decoration/optimalPromotion")
    Observable<PromotionEntity> getOptimalPromotion(@Query("promotionIds") String promotionIds, @Query("promotionType") int promotionType,
                                                    @Query("status") int status, @Query("storeId") String storeId);

    /** A page of the marketing (recipe) entries of the ids. */
    @GET("decoration/marketing")
    Observable<List<EatEntity>> getMarketingList(@Query("ids") String ids, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /** The latest group-buy joiners. */
    @GET("decoration/fightTogether")
    Observable<List<FightTogetherEntity>> getFightTogether(@Query("num") String num);

    /** A coupon a decoration links to. */
    @GET("decoration/couponInfo")
    Observable<CouponInfoVo> getCouponInfo(@Query("couponId") String couponId, @Query("storeId") String storeId);

    /** Records that the customer shared a page. */
    @POST("decoration/share")
    Observable<Boolean> userSharing(@Query("storeId") String storeId);

    /** A page of the coupons the customer can claim (type 1 new-product, 2 store coupons). */
    @POST("home/claimableCoupons")
    Observable<CardVoucherResult> getCardVoucherList(@Body CardVoucherModule module);

    /** Claims a coupon by its number. */
    @POST("home/claimCoupon")
    Observable<DiscountCouponResult> getCardVoucher(@Body DiscountCouponModule module);

    /** Claims a coupon by its number and answers with the customer's copy of it. */
    @POST("home/receiveCoupon")
    Observable<CouponNewVo> receiveCoupon(@Body DiscountCouponModule module);

    /** The store's category tree (three levels). */
    @POST("store/categories")
    Observable<List<StorePrimaryClassificationBean>> getStoreCategoryList(@Body StoreCategoryModule module);

    /** A page of a category's goods, sorted as asked. */
    @POST("store/categoryCommodities")
    Observable<CategoryCommoditiesResult> getAppCategoryCommodities(@Body CategoryCommoditiesModule module);

    /** The platform's category tree. */
    @GET("platform/categories")
    Observable<List<PlatformClassifyResult>> getPlatformCategoryList();
}
