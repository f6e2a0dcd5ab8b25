/*
 * Declares Retrofit endpoints under the promotion/ and live/ paths, each method one HTTP call
 * returning an RxJava Observable that sends its request when subscribed. GET methods put their
 * arguments in the URL query string. POST methods serialise a map or module object as the request
 * body. The map-based calls depend on callers filling the keys named in each method's comment,
 * since nothing here checks them. The three live calls that take a body share one MsgModule type,
 * so a caller can build it once for a room and reuse it.
 */
package app.zalletix.remote;

import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.CommondEntity;
import app.zalletix.entity.resulte.LiveBean;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.entity.resulte.PromotionListResult;
import app.zalletix.model.javabean.LiveConfigBean;
import app.zalletix.model.javabean.PromotionBean;
import app.zalletix.model.javabean.live.MsgModule;
import app.zalletix.presenter.ac.PromotionListModule;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of promotions, flash sales, live room and H5 pages, as NetFactory.SERVICE_API answers them: the envelope's data.
 */
public interface PromotionApi {

    /** storeId and groupIds or promotionIds (comma-separated). */
    @POST("promotion/decoration/byGroupOrPromotionId")
    Observable<List<PromotionBean>> getDecorationPromotionByGroupOrPromotionId(@Body HashMap<String, Object> params);

    /** storeId and promotionIdList. */
    @POST("promotion/decoration")
    Observable<List<PromotionBean>> getDecorationPromotion(@Body HashMap<String, Object> params);

    /** A page of the goods storeCommodityIds names: pageIndex, pageSize. */
    @POST("promotion/commodities/byIds")
    Observable<CategoryCommoditiesResult> getCouponProduct(@Body HashMap<String, Object> params);

    /**
     * A page of commodities for storeId and promotionId, both sent as query strings; pageIndex and
     * pageSize choose the page.
     */
    @GET("promotion/commodities")
    Observable<CategoryCommoditiesResult> getPromotionCommodities(@Query("storeId") String storeId, @Query("promotionId") String promotionId,
                                                                  @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Same paging as the promotion list, but keyed by couponId, which is sent as an int rather
     * than a string.
     */
    @GET("promotion/couponCommodities")
    Observable<CategoryCommoditiesResult> getCouponCommodities(@Query("storeId") String storeId, @Query("couponId") int couponId,
                                                               @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Sends the whole PromotionListModule as the JSON body, so its fields define the request's
     * filters.
     */
    @POST("promotion/cutList")
    Observable<PromotionListResult> getPromotionCutList(@Body PromotionListModule module);

    /** The flash-sale sessions: promotionIds comma-separated, or all of promotionType. */
    @GET("promotion/spike/sessions")
    Observable<List<PromotionEntity>> getSpikePromotionList(@Query("promotionType") String promotionType, @Query("promotionIds") String promotionIds,
                                                            @Query("activeType") int activeType);

    /**
     * Enters a live room described by the MsgModule body; the room details come back as a
     * LiveBean.
     */
    @POST("live/enter")
    Observable<LiveBean> enterLive(@Body MsgModule module);

    /**
     * Takes the same MsgModule body as entering the room, and answers with a CommondEntity.
     */
    @POST("live/commodities")
    Observable<CommondEntity> commodities(@Body MsgModule module);

    /**
     * Takes no arguments, so the configuration is the same for every caller.
     */
    @GET("live/config")
    Observable<LiveConfigBean> getLiveConfig();

    /** The room's like count. */
    @POST("live/like")
    Observable<Integer> getLike(@Body MsgModule module);
}
