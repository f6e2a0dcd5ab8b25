package app.zalletix.remote;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zalletix.entity.resulte.OrderComeBatchResult;
import app.zalletix.entity.resulte.PayModule;
import app.zalletix.entity.resulte.PayParamsBean;
import app.zalletix.entity.resulte.PetCardEntity;
import app.zalletix.entity.resulte.PostionResulte;
import app.zalletix.entity.resulte.ThirdPayResultBean;
import app.zalletix.model.javabean.SelfPickBackTimeVo;
import app.zalletix.model.javabean.TemplatedBean;
import app.zalletix.model.javabean.order.DepositInfoBean;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.model.javabean.order.ThirdDeliveryInfoBean;
import app.zalletix.model.javabean.order.orderdetails.OrderCancleBeanRequest;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.model.javabean.pay.AliPayParamsBean;
import app.zalletix.model.javabean.pay.WxPayParamsBean;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Endpoints of payment, order lists and order details, as NetFactory.SERVICE_API answers them: the envelope's data.
 */
public interface OrderApi {

    /**
     * A page of the account's orders: pageIndex, pageSize, orderState (the tab), optional
     * orderType and isGroupFinish.
     */
    @GET("order/list")
    Observable<OrderBeanRequest> requestOrderData(@QueryMap Map<String, Object> params);

    @GET("order/details")
    Observable<OrderDetailsBeanRequest> getOrderDetails(@Query("orderNo") String orderNo);

    /**
     * The time left to pay the order, in milliseconds.
     */
    @GET("order/payTime")
    Observable<String> getPayTime(@Query("orderNo") String orderNo);

    @POST("order/cancel")
    Observable<OrderCancleBeanRequest> cancelOrder(@Query("orderNo") String orderNo, @Query("reason") String reason);

    @POST("order/delete")
    Observable<Boolean> deleteOrder(@Query("orderNo") String orderNo);

    /**
     * Confirms receipt; answers the server's message.
     */
    @POST("order/receipt")
    Observable<String> receiptGoods(@Query("orderNo") String orderNo);

    /**
     * Applies for a refund or return: orderNo, couponId, reason, remark.
     */
    @POST("order/refund/apply")
    Observable<String> applyAfterSale(@Body HashMap<String, Object> params);

    /**
     * Withdraws an after-sale request; answers the server's message.
     */
    @POST("order/refund/cancel")
    Observable<String> cancelRefunds(@Query("orderBackId") String orderBackId);

    /**
     * Puts goods back into the cart: each map holds commodityId, storeId, quantity, cartType.
     */
    @POST("order/comeBatch")
    Observable<List<OrderComeBatchResult>> getComeBatch(@Body List<HashMap<String, Object>> goods);

    @GET("order/selfPickBackTime")
    Observable<SelfPickBackTimeVo> getSelfPickBackTime(@Query("orderNo") String orderNo);

    @GET("order/deposit")
    Observable<DepositInfoBean> getDepositInfo(@Query("orderNo") String orderNo);

    @GET("order/thirdDelivery")
    Observable<ThirdDeliveryInfoBean> getThirdDeliveryInfo(@Query("orderNo") String orderNo);

    /**
     * The phone of the third-party courier.
     */
    @GET("order/thirdPhone")
    Observable<String> thirdPhone(@Query("orderNo") String orderNo);

    /**
     * Where the store's courier of this delivery is now.
     */
    @GET("order/courierPosition")
    Observable<PostionResulte> getPosition(@Query("deliveryId") String deliveryId);

    /**
     * The online-service chat template of a store.
     */
    @GET("order/chatTemplate")
    Observable<TemplatedBean> getTemplateId(@Query("storeNo") String storeNo);

    /**
     * Pays on the server: payChannel balance (with password), a mixed channel's balance part,
     * or pet_card (with cardNo).
     */
    @POST("pay/balance")
    Observable<PayParamsBean<String>> orderPayByBalance(@Body HashMap<String, Object> params, @Query("orderNo") String orderNo);

    /**
     * The WeChat pay parameters of the order (or of its part left after the balance).
     */
    @POST("pay/wxParams")
    Observable<WxPayParamsBean> orderWxPayInfo(@Query("orderNo") String orderNo, @Body PayModule module);

    @POST("pay/aliParams")
    Observable<AliPayParamsBean> orderAliPayInfo(@Query("orderNo") String orderNo, @Body PayModule module);

    /**
     * Pays a points order with the account's points.
     */
    @POST("pay/integral")
    Observable<WxPayParamsBean> getPayIntegral(@Query("orderNo") String orderNo, @Body PayModule module);

    /**
     * How a third-party trade ended: tradeStatus 1 paid, 2 failed, other still open.
     */
    @GET("pay/tradeResult")
    Observable<ThirdPayResultBean> queryThirdPayResult(@Query("tradeNo") String tradeNo);

    /**
     * Whether the account has set its pay password.
     */
    @GET("pay/hasPayPassword")
    Observable<Boolean> getIsPay();

    /**
     * The account's balance in yuan.
     */
    @GET("pay/balanceAmount")
    Observable<String> getPayBalance();

    /**
     * The account's stored-value cards that can pay.
     */
    @GET("pay/petCards")
    Observable<List<PetCardEntity>> getPayPetCards();
}
