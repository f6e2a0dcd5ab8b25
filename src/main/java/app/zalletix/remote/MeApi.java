/*
 * Declares the Retrofit endpoints for the account screens: profile and password changes,
 * membership and points orders, feedback, refunds, favourites, reviews and stored-value cards.
 * Each method maps to one path under the base URL. GET methods send their arguments as query
 * parameters, and POST methods send a module object, map or list as a JSON body. Behind
 * NetFactory's envelope converter, a method typed String gets "" when the envelope's data is
 * empty. bindPetCard, which declares BaseResultEntity itself, receives the whole successful
 * envelope.
 */
package app.zalletix.remote;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zalletix.entity.BaseResultEntity;
import app.zalletix.entity.resulte.CollectStoreResult;
import app.zalletix.entity.resulte.CommodityEvaluateResult;
import app.zalletix.entity.resulte.CustomersInfoResult;
import app.zalletix.entity.resulte.DistrictResult;
import app.zalletix.entity.resulte.OrderRefundsDetailRequest;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.entity.resulte.PetCardEntity;
import app.zalletix.entity.resulte.PetCardTradeEntity;
import app.zalletix.entity.resulte.PublishNumberResult;
import app.zalletix.model.javabean.MemberCardTypeBean;
import app.zalletix.model.javabean.ProIntegralDetailVo;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.me.MyFeedBackBean;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.model.javabean.order.OrderRefundsRequest;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.forget.OldPasswordModule;
import app.zalletix.presenter.person.BirthdayModule;
import app.zalletix.presenter.person.PhotoModule;
import app.zalletix.presenter.platinum.DistrictVipModule;
import app.zalletix.presenter.platinum.PayPlatinumModule;
import app.zalletix.presenter.publish.PublishAssessmentModule;
import app.zalletix.presenter.publish.PublishStoreModule;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of the profile, membership, points and other me screens, as NetFactory.SERVICE_API answers them: the envelope's data.
 */
public interface MeApi {

    // profile and passwords

    @GET("customer/info")
    Observable<CustomersInfoResult> getCustomersInfo();

    /** fileName and content (the file's bytes in base64); answers the picture's address */
    @POST("upload/image")
    Observable<String> uploadImage(@Body Map<String, Object> file);

    /**
     * The PhotoModule is serialised by Gson into the JSON body, and the String answer is the
     * envelope's data.
     */
    @POST("customer/avatar")
    Observable<String> updatePhoto(@Body PhotoModule module);

    /**
     * Gson turns the BirthdayModule's field names into the JSON keys of the body.
     */
    @POST("customer/birthday")
    Observable<String> updateBirthday(@Body BirthdayModule module);

    /** nickName */
    @POST("customer/nickName")
    Observable<String> updateNickName(@Body Map<String, Object> params);

    /** holderName, bankName, cardNo */
    @POST("customer/bankCard")
    Observable<String> bindBankCard(@Body Map<String, Object> params);

    /**
     * Any non-success code the server returns here reaches the subscriber as an ApiException under
     * the envelope converter, not as a String.
     */
    @POST("password/check")
    Observable<String> checkOldPassword(@Body OldPasswordModule module);

    /** password, confirmPassword; oldPassword or an SMS code once a pay password is set */
    @POST("payPassword/set")
    Observable<String> setPayPassword(@Body Map<String, Object> params);

    // membership and points

    @POST("vip/district")
    Observable<DistrictResult> getDistrictVip(@Body DistrictVipModule module);

    /**
     * Takes no arguments, because the account comes from the token header that NetFactory's
     * interceptor adds when a token is cached.
     */
    @GET("vip/cardTypes")
    Observable<List<MemberCardTypeBean>> getIntegralInfo();

    /** a member card or points goods order, paid next */
    @POST("vip/order/submit")
    Observable<ConfirmSuccessBean> submitPlatinumOrder(@Body List<PayPlatinumModule> modules);

    /**
     * Being ints, pageIndex and pageSize are always sent, e.g. pageIndex=1&pageSize=10.
     */
    @GET("integral/goods")
    Observable<PageInationEntity<ProIntegralDetailVo>> getIntegralGoodsList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null channelId or storeId is
     * simply not sent.
     */
    @GET("integral/goods/detail")
    Observable<ProIntegralDetailVo> getGoodsIntegralDetails(@Query("channelId") String channelId, @Query("commodityId") String commodityId,
                                                            @Query("storeId") String storeId);

    /**
     * Same lookup as getGoodsIntegralDetails, but keyed by couponNo instead of commodityId.
     */
    @GET("integral/coupon/detail")
    Observable<ProIntegralDetailVo> getGoodsIntegralDetailsCoupon(@Query("channelId") String channelId, @Query("couponNo") String couponNo,
                                                                  @Query("storeId") String storeId);

    /** the stores where the coupon can be used */
    @GET("coupon/stores")
    Observable<WriteStoreVo> getCouponStores(@Query("couponId") int couponId);

    /**
     * Points orders come back as the OrderBeanRequest type that getCommentList also answers.
     */
    @GET("integral/orders")
    Observable<OrderBeanRequest> getIntegralOrderList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    // feedback, after-sales, favourites, reviews

    /** customerId, pageIndex, pageSize */
    @POST("feedback/list")
    Observable<MyFeedBackBean> getFeedBackList(@Body HashMap<String, Object> params);

    /** content, contact */
    @POST("feedback/submit")
    Observable<String> submitFeedBack(@Body Map<String, Object> params);

    /**
     * orderNo narrows the refund list to one order, and a null orderNo is dropped from the query.
     */
    @GET("refund/list")
    Observable<OrderRefundsRequest> getRefundsList(@Query("orderNo") String orderNo, @Query("pageIndex") int pageIndex,
                                                   @Query("pageSize") int pageSize);

    /**
     * orderBackId identifies one after-sale request, the same id OrderApi.cancelRefunds takes.
     */
    @GET("refund/detail")
    Observable<OrderRefundsDetailRequest> getRefundDetail(@Query("orderBackId") String orderBackId, @Query("storeId") String storeId);

    /**
     * Has no paging parameters, so the whole favourites list arrives in one answer.
     */
    @GET("collect/stores")
    Observable<CollectStoreResult> getCollectStoreList();

    /** type 0: orders to evaluate, 1: evaluated */
    @GET("comment/orders")
    Observable<OrderBeanRequest> getCommentList(@Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Keyed by orderId, where most order calls take an orderNo.
     */
    @GET("comment/detail")
    Observable<CommodityEvaluateResult> getCommentDetail(@Query("orderId") String orderId);

    /**
     * Takes the same type and paging as getCommentList but answers with a PublishNumberResult.
     */
    @GET("comment/count")
    Observable<PublishNumberResult> getCommentCount(@Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    /**
     * Posts a PublishStoreModule and answers with a String rather than a flag.
     */
    @POST("comment/storeRated")
    Observable<String> isCommentStoreByCustomer(@Body PublishStoreModule module);

    /**
     * Posts the review in a PublishAssessmentModule and answers with a Boolean.
     */
    @POST("comment/save")
    Observable<Boolean> saveComment(@Body PublishAssessmentModule module);

    /** The stored-value cards of an account (ApiRepository.petCardApi). */
    @GET("petCard/list")
    Observable<List<PetCardEntity>> getPetCardList(@Query("account") String account);

    /**
     * Declares BaseResultEntity itself, so the envelope converter hands back the whole successful
     * envelope instead of its data. A failed code still raises ApiException.
     */
    @POST("petCard/bind")
    Observable<BaseResultEntity> bindPetCard(@Body Map<String, Object> params);

    /**
     * The trade query goes in a JSON body rather than query parameters, and the answer is one
     * PageInationEntity page.
     */
    @POST("petCard/trades")
    Observable<PageInationEntity<PetCardTradeEntity>> getTradeDetails(@Body Map<String, Object> params);

    /**
     * Map values pass through Gson, so numbers and strings keep their JSON types in the body.
     */
    @POST("petCard/submit")
    Observable<String> submitCard(@Body Map<String, Object> params);
}
