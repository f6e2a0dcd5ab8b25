/*
 * Declares three Retrofit GET calls, each sending the store commodity id as a query parameter and
 * returning an Rx Observable. The explicit import of the library's BaseResultEntity shadows this
 * package's own class of that name, so these answers use the library's envelope.
 */
package app.zalletix.entity;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import app.zalletix.model.javabean.goods.GoodsDetailsBeanRequest;
import app.zalletix.model.javabean.goods.GoodsSkuBeanRequest;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * GET endpoints of the older HttpManager path.
 */
public interface HttpGetService {

    @GET("commodity/sku")
    Observable<BaseResultEntity<GoodsSkuBeanRequest>> getGoodsSku(@Query("storeCommodityId") String storeCommodityId);

    @GET("commodity/detail")
    Observable<BaseResultEntity<GoodsDetailsBeanRequest>> getGoodsDetails(@Query("storeCommodityId") String storeCommodityId);

    @GET("commodity/description")
    Observable<BaseResultEntity<String>> getCommodityDescription(@Query("storeCommodityId") String storeCommodityId);
}
