package app.zalletix.remote;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The shop server's endpoints as NetFactory.SERVICE_API answers them: the envelope's data.
 * Each area of the app keeps its endpoints in its own interface.
 */
public interface ApiService extends AccountApi, HomeApi, ProductApi, PromotionApi, CartApi, OrderApi, MeApi, MoneyApi, CouponApi {

    @GET("app/connectTime")
    Observable<String> connectTime(@Query("deviceId") String deviceId);
}
