/*
 * Shows one store's goods in a paged grid by way of BaseRefreshRecActvity. onDataPrepare builds a
 * search for the stored storeId with an empty name, using the base class's page index and size. It
 * then passes the list, the total and the pull-down flag to the base, or shows the error view on
 * failure.
 */
package app.zalletix.zpage.store;

import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.more.MoreProductAdapter;
import app.zalletix.presenter.search.GoodsSearchModule;
import app.zalletix.remote.NetFactory;

/**
 * A store's goods, a page at a time, with add to cart. Extra "storeId".
 */
public class StoreActivity extends BaseRefreshRecActvity {

    private String storeId;
    private MoreProductAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the intent and kept for every request that onDataPrepare builds.
        storeId = getIntent().getStringExtra("storeId");
        onCreate(savedInstanceState, R.layout.activity_store_goods, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("门店商品");
        productAdapter = new MoreProductAdapter(null);
        initGridAdapter(productAdapter, 2, 1);
    }

    @Override
    protected void setOnNetWorkClick() {
        getData(true);
    }

    @Override
    protected void setOnRetryClick() {
        getData(true);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        GoodsSearchModule module = new GoodsSearchModule();
        module.setStoreId(storeId);
        // An empty name, so the search is limited only by store.
        module.setCommodityName("");
        module.setPageIndex(indexPage);
        module.setPageSize(pageSize);
        NetFactory.SERVICE_API.getSearchGoodsList(module)
                .subscribe(new SuccessObserver<CategoryCommoditiesResult>() {
                    @Override
                    public void onSuccess(CategoryCommoditiesResult result) {
                        // The base class gets the total along with the page and the pull-down
                        // flag.
                        executeOnLoadDataSuccess(result.getList(), result.getTotal(), isDrawDown);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first, then this screen's error view is shown.
                        setErrorView();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productAdapter != null) {
            // Guarded because productAdapter is only set in initView.
            productAdapter.removeListener();
        }
    }
}
