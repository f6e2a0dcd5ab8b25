package app.zalletix.remote;

import app.zalletix.entity.BaseResultEntity;
import app.zalletix.entity.resulte.RreceiveBean;
import app.zalletix.presenter.ad.HomePopModule;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Endpoints of home, decoration pages, stores and categories, as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 */
public interface HomeApi2 {

    /** The scrolling notice of a store. */
    @GET("home/notice")
    Observable<com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity<String>> getNotice(@Query("merchantId") String merchantId);

    /** The pop-up ads of a store's home page. */
    @GET("home/popUps")
    Observable<BaseResultEntity<List<HomePopModule>>> getAppHomePopUps(@Query("channelId") String channelId, @Query("storeId") String storeId);

    /** The red packets (coupons) the customer can still claim in a store. */
    @GET("home/redPackets")
    Observable<BaseResultEntity<List<RreceiveBean>>> getCanReceived(@QueryMap HashMap<String, Object> params);
}
