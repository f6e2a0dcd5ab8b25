package app.zalletix.remote;

import java.util.List;
import java.util.Map;

import app.zalletix.entity.resulte.CityBean;
import app.zalletix.entity.resulte.RealNameResult;
import app.zalletix.entity.resulte.StoreCouponReceiveBean;
import app.zalletix.model.javabean.addressbean.AddressListBean;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.coupon.StoreCouponModule;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Endpoints of the cart, order confirmation and addresses, as NetFactory.SERVICE_API answers them: the envelope's data.
 */
public interface CartApi {

    /**
     * Adds the module's quantity to the cart; answers the cart item's id.
     */
    @POST("cart/add")
    Observable<AddShopBeanRequest> addShopCartList(@Body AddShopCartModule module);

    /**
     * The number of pieces in the cart.
     */
    @GET("cart/count")
    Observable<Integer> getCartNum();

    /**
     * Places the order from the confirm screen; answers the order waiting for payment.
     */
    @POST("order/submit")
    Observable<ConfirmSuccessBean> submitOrder(@Body Map<String, Object> params);

    /**
     * The account's addresses, the default one first; params are extra query fields.
     */
    @GET("address/list")
    Observable<List<AddressListBean>> getAddressList(@QueryMap Map<String, Object> params);

    /**
     * Saves a new address (no id) or changes the one with the given id; answers its id.
     */
    @POST("address/save")
    Observable<String> saveAddress(@Body Map<String, Object> params);

    /**
     * The cities with their districts, for the city picker.
     */
    @GET("address/cities")
    Observable<List<CityBean>> getCityList();

    /**
     * Places matching the keyword in a city, for the address search.
     */
    @GET("address/poi")
    Observable<List<AddressListBean>> searchPoi(@Query("city") String city, @Query("keyword") String keyword);

    /**
     * The delivery areas of the channel: per store, rings of "lng,lat" points.
     */
    @GET("address/scope")
    Observable<Map<String, List<List<String>>>> getScopeList(@Query("channelNo") String channelNo);

    /**
     * A store's coupons that can be received, for the use scenes asked.
     */
    @POST("cart/storeCoupons")
    Observable<List<StoreCouponReceiveBean>> getStoreReceiveCoupons(@Body StoreCouponModule module);

    @GET("realname/list")
    Observable<List<RealNameResult>> getRealNameList();

    @POST("realname/add")
    Observable<String> addRealName(@Body Map<String, Object> params);
}
