package app.zalletix.remote;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.HashMap;
import java.util.List;

import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.presenter.coupon.StoreCouponModule;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of product details, search and product lists, as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 */
public interface ProductApi2 {

    /**
     * The listing's description as HTML.
     */
    @GET("commodity/h5")
    Observable<BaseResultEntity<String>> getH5(@Query("storeCommodityId") String storeCommodityId);

    /**
     * The store's coupons that can be claimed for the commodities.
     */
    @POST("commodity/storeCoupons")
    Observable<BaseResultEntity<List<CouponNewVo>>> getStoreCouponList(@Body StoreCouponModule module);

    /**
     * The picture URL of the commodity's share QR code.
     */
    @POST("commodity/shareCode")
    Observable<BaseResultEntity<String>> getShareCode(@Body HashMap<String, Object> params);
}
