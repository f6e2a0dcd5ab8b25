package app.zalletix.remote;

import java.util.Map;

import app.zalletix.entity.resulte.BalancePayResult;
import app.zalletix.entity.resulte.BalanceResultEntity;
import app.zalletix.entity.resulte.InvoiceDetailsResult;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.model.javabean.BalanceDetailsBean;
import app.zalletix.model.javabean.BankCardVo;
import app.zalletix.model.javabean.CommissionRecordVo;
import app.zalletix.model.javabean.InvoiceFormVo;
import app.zalletix.model.javabean.RechargeVo;
import app.zalletix.model.javabean.WithDrawDetailVo;
import app.zalletix.model.javabean.WithDrawInfoVo;
import app.zalletix.model.javabean.WithDrawResultVo;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.model.javabean.pay.AliPayParamsBean;
import app.zalletix.model.javabean.pay.WxPayParamsBean;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of balance, recharge, commission, withdrawal and invoices, as NetFactory.SERVICE_API answers them: the envelope's data.
 */
public interface MoneyApi {

    /**
     * The balance of the logged-in account (account is its phone).
     */
    @GET("balance/info")
    Observable<BalanceResultEntity> getUserBalance(@Query("account") String account, @Query("channelNo") String channelNo,
                                                   @Query("showChannel") String showChannel);

    /**
     * A new pay code of the account, with the urls of its bar and QR code pictures.
     */
    @GET("balance/payCode")
    Observable<BalancePayResult> getBalanceCode(@Query("account") String account, @Query("channelNo") String channelNo);

    /**
     * A page of the balance records: type 1 income, 0 expense, -1 all; pageIndex from 1.
     */
    @GET("balance/records")
    Observable<PageInationEntity<BalanceDetailsBean>> getBalanceDetail(@Query("type") int type, @Query("pageIndex") int pageIndex,
                                                                       @Query("pageSize") int pageSize);

    @GET("recharge/options")
    Observable<RechargeVo> getRecharge(@Query("channelNo") String channelNo);

    /**
     * amount, payChannel, channelNo: a recharge trade paid through WeChat.
     */
    @POST("recharge/wxParams")
    Observable<WxPayParamsBean> rechargeWxParams(@Body Map<String, Object> params);

    /**
     * amount, payChannel, channelNo: a recharge trade paid through Alipay.
     */
    @POST("recharge/aliParams")
    Observable<AliPayParamsBean> rechargeAliParams(@Body Map<String, Object> params);

    @GET("commission/records")
    Observable<PageInationEntity<CommissionRecordVo>> getCommissionRecords(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("withdraw/info")
    Observable<WithDrawInfoVo> getWithDrawInfo();

    /**
     * openId, nickName: the WeChat account that receives withdrawals.
     */
    @POST("withdraw/wxAccount")
    Observable<String> bindWithDrawWx(@Body Map<String, Object> params);

    @GET("withdraw/bankCard")
    Observable<BankCardVo> getWithDrawBankCard();

    /**
     * amount, channel (balance, bank, alipay or wx); answers the application's id.
     */
    @POST("withdraw/apply")
    Observable<Integer> applyWithDraw(@Body Map<String, Object> params);

    @GET("withdraw/records")
    Observable<WithDrawDetailVo> getWithDrawRecord(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("withdraw/result")
    Observable<WithDrawResultVo> getWithDrawResult(@Query("applyId") int applyId);

    /**
     * type 1 the orders one may invoice, 2 the invoiced ones; pageIndex from 1.
     */
    @GET("invoice/orders")
    Observable<OrderBeanRequest> getInvoiceOrders(@Query("type") int type, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("invoice/form")
    Observable<InvoiceFormVo> getInvoiceForm(@Query("orderNo") String orderNo);

    /**
     * orderNo, invoiceType, invoiceApplicantType, invoiceTitle, taxpayerId, bankName, bankAccount,
     * companyAddress, applicationEmail, applicationPhone.
     */
    @POST("invoice/apply")
    Observable<String> applyInvoice(@Body Map<String, Object> params);

    @GET("invoice/detail")
    Observable<InvoiceDetailsResult> getInvoiceDetails(@Query("orderNo") String orderNo);
}
