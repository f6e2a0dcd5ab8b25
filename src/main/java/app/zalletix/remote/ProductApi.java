package app.zalletix.remote;

import java.util.HashMap;
import java.util.List;

import app.zalletix.entity.resulte.AllPublishNumberResult;
import app.zalletix.entity.resulte.AllPublishResult;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.entity.resulte.SearchStoreGoodsBean;
import app.zalletix.model.javabean.GroupBuyInfoBean;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.prodetails.CommodityOrderDetailListBean;
import app.zalletix.presenter.search.GoodsSearchModule;
import app.zalletix.presenter.storeid.GoodsStoreModule;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Endpoints of product details, search and product lists, as NetFactory.SERVICE_API answers them: the envelope's data.
 */
public interface ProductApi {

    /**
     * A store listing with its SKU map and stock.
     */
    @GET("commodity/goodsDetails")
    Observable<CategoryCommoditiesResult.ListBean> getGoodsDetails(@Query("storeCommodityId") String storeCommodityId);

    /**
     * Products other buyers of this listing bought.
     */
    @GET("commodity/peopleBuy")
    Observable<List<CategoryCommoditiesResult.ListBean>> getPeopleBuy(@Query("storeCommodityId") String storeCommodityId);

    /**
     * A page of a commodity's evaluations; pageType 0 for all.
     */
    @GET("commodity/evaluations")
    Observable<AllPublishResult> getAllPublish(@Query("commodityId") int commodityId, @Query("pageType") int pageType,
                                               @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize,
                                               @Query("channelId") String channelId);

    @GET("commodity/evaluationCount")
    Observable<AllPublishNumberResult> getAllPublishNumber(@Query("commodityId") int commodityId, @Query("channelId") String channelId);

    /**
     * The open groups of a group-buy promotion's commodity (promotionId, commodityId).
     */
    @POST("commodity/groupBuyGroups")
    Observable<GroupBuyInfoBean> getGroupInfo(@Body HashMap<String, Long> params);

    /**
     * Recent orders of a commodity, for the product page's barrage.
     */
    @POST("commodity/orderBarrage")
    Observable<CommodityOrderDetailListBean> getCommodityOrderDetailList(@Body HashMap<String, Object> params);

    /**
     * Whether the customer may join the group.
     */
    @GET("commodity/groupBuyAccess")
    Observable<Boolean> checkGroupAccess(@Query("groupNo") String groupNo, @Query("customerId") String customerId);

    /**
     * The stores where a commodity can be picked up, nearest first (channelId, commodityId, lng,
     * lat, pageIndex, pageSize).
     */
    @POST("commodity/writeOffStores")
    Observable<WriteStoreVo> getStoreList(@Body HashMap<String, Object> params);

    /**
     * The regions a supplier does not deliver to, as text.
     */
    @GET("commodity/unRegions")
    Observable<String> unRegions(@Query("supplierId") String supplierId);

    /**
     * The store listings of the commodities in the stores.
     */
    @POST("commodity/storeListings")
    Observable<List<Long>> getGoodsIdSwitchStoreId(@Body GoodsStoreModule module);

    /**
     * A page of the given commodities in a store (storeId, pageIndex, pageSize, pageType and
     * commodityIds or storeCommodityIds).
     */
    @POST("commodity/more")
    Observable<CategoryCommoditiesResult> getMoreProduct(@Body HashMap<String, Object> params);

    /**
     * Words of the store's goods that contain the keyword.
     */
    @GET("commodity/suggest")
    Observable<List<String>> getSearchSuggest(@Query("keyword") String keyword, @Query("storeId") String storeId);

    /**
     * Stores with goods of the keyword, nearest first.
     */
    @GET("commodity/searchStores")
    Observable<PageInationEntity<SearchStoreGoodsBean>> searchStores(@Query("keyword") String keyword, @Query("lat") double lat,
                                                                    @Query("lng") double lng, @Query("pageIndex") int pageIndex,
                                                                    @Query("pageSize") int pageSize);

    /**
     * A page of a store's goods by name, sorted as asked.
     */
    @POST("commodity/searchGoods")
    Observable<CategoryCommoditiesResult> getSearchGoodsList(@Body GoodsSearchModule module);
}
