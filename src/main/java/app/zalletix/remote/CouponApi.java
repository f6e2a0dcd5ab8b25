package app.zalletix.remote;

import java.util.HashMap;

import app.zalletix.entity.resulte.CouponNewResult;
import app.zalletix.entity.resulte.MyCouponListRequestBody;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.model.javabean.ShareVo;
import app.zalletix.presenter.coupon.CouponListRequest;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of coupons, sharing and red packets, as NetFactory.SERVICE_API answers them: the envelope's data.
 */
public interface CouponApi {

    /** A page of the customer's coupons held now, of the body's use types (all when none). */
    @POST("coupon/mine")
    Observable<CouponNewResult> getMyCoupons(@Body MyCouponListRequestBody body);

    /** A page of the customer's past coupons: type 1 used, 3 expired. */
    @POST("coupon/past")
    Observable<CouponNewResult> getPastCoupons(@Body CouponListRequest request);

    /** One coupon of the customer by its detail number (the code shown for offline use). */
    @GET("coupon/detail")
    Observable<CouponNewVo> getCouponDetail(@Query("couponDetailNo") String couponDetailNo);

    /** The invite-friends activity of a coupon: its rules, rewards and the invited customers. */
    @GET("share/info")
    Observable<ShareVo> getShareInfo(@Query("storeId") String storeId, @Query("couponId") String couponId,
                                     @Query("customerId") int customerId);

    /** The address of the share QR code (couponId, qrCodeType, channelId, channelNo, shareCustomerId). */
    @POST("share/url")
    Observable<String> getShareUrl(@Body HashMap<String, Object> params);
}
