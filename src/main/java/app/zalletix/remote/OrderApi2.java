package app.zalletix.remote;

import java.util.HashMap;
import java.util.List;

import app.zalletix.entity.BaseResultEntity;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.CouponPackageBean;
import app.zalletix.entity.resulte.LotteryEntity;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Endpoints of payment, order lists and order details, as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 */
public interface OrderApi2 {

    /**
     * The goods the account bought most often in the store: storeId, customerId, pageIndex,
     * pageSize.
     */
    @GET("order/oftenBuy")
    Observable<com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity<CategoryCommoditiesResult>> getCommonShop(@QueryMap HashMap<String, Object> params);

    /**
     * Code "0" when the order may be invoiced, else the reason.
     */
    @GET("order/invoiceCheck")
    Observable<com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity<Boolean>> checkForInvoice(@Query("orderNo") String orderNo);

    /**
     * The order's share red packet; data is null when it has none.
     */
    @GET("order/sharePacket")
    Observable<BaseResultEntity<CouponPackageBean>> hasSharePacket(@Query("orderNo") String orderNo);

    /**
     * The share red packet of a paid order: channelNo, orderNo, shareCustomerId,
     * shareCustomerPhone; data is null when it has none.
     */
    @POST("order/couponPackage")
    Observable<BaseResultEntity<CouponPackageBean>> getCouponPackage(@Body HashMap<String, Object> params);

    /**
     * The lottery chances that the paid orders won; body: a LotteryBody (typed loosely here, as
     * the Kotlin data file builds only with the login layer).
     */
    @POST("order/lottery")
    Observable<BaseResultEntity<List<LotteryEntity>>> queryLottery(@Body Object body);
}
