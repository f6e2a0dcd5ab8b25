package app.zalletix.remote;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zalletix.entity.resulte.CouponNewResult;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.presenter.confirmorder.BuyShopNowModule;
import app.zalletix.presenter.confirmorder.ConfirmSubmitModule;
import app.zalletix.presenter.shopcart.ModityCartShopModule;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints of the cart, order confirmation and addresses, as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 */
public interface CartApi2 {

    /**
     * The cart by store; with isChangeCheckStatus the given itemIds become the checked items.
     */
    @POST("cart/list")
    Observable<BaseResultEntity<List<ShoppingCartBean>>> getCartList(@Body HashMap<String, Object> params);

    /**
     * Sets the quantity of one cart item; 0 removes it.
     */
    @POST("cart/modify")
    Observable<BaseResultEntity<String>> modityCartShop(@Body ModityCartShopModule module);

    @POST("cart/delete")
    Observable<BaseResultEntity<String>> deleteCartItems(@Body List<String> itemIds);

    /**
     * The store's coupons that can be received in the cart.
     */
    @POST("cart/coupons")
    Observable<BaseResultEntity<CouponNewResult>> getCartCoupon(@Body Map<String, Object> params);

    /**
     * Checks out cart items into the order to confirm, one entry per store.
     */
    @POST("cart/checkout")
    Observable<BaseResultEntity<List<ConfirmShopBean>>> orderCheckOut(@Body ConfirmSubmitModule module);

    /**
     * Checks out one commodity bought now, without the cart.
     */
    @POST("order/checkout")
    Observable<BaseResultEntity<List<ConfirmShopBean>>> checkout(@Body BuyShopNowModule module);
}
