package app.zalletix.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.HashMap;
import java.util.List;

import app.zalletix.model.javabean.search.SearchGoodsBeanRequest;
import app.zalletix.presenter.search.GoodsSearchModule;
import app.zalletix.presenter.storeid.GoodsStoreModule;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * POST endpoints of the older HttpManager path.
 */
public interface HttpPostService {

    @POST("commodity/search")
    Observable<BaseResultEntity<SearchGoodsBeanRequest>> getSearchGoodsList(@Body GoodsSearchModule module);

    @POST("commodity/switchStore")
    Observable<BaseResultEntity<List<Long>>> getGoodsIdSwitchStoreId(@Body GoodsStoreModule module);

    @POST("commodity/product")
    Observable<BaseResultEntity<JsonElement>> getProduct(@Body HashMap<String, Object> params);

    /**
     * The product answer's data read as the type the caller names; a failed answer goes on as it
     * is, for HttpManager to report.
     */
    default <T> Observable<Object> getProduct(Class<T> entity, HashMap<String, Object> params) {
        return getProduct(params).map(result -> result.isSuccess() ? new Gson().fromJson(result.getData(), entity) : result);
    }
}
