/*
 * Shows one page of a store's goods whose names match the keyword from the intent. initView titles
 * the screen with the keyword, shows the cart icon and attaches an empty StoreClassifyShopAdapter;
 * initData then requests the first matches in the current store and fills the adapter when the
 * request succeeds. The observer is given the requests presenter, which onDestroy detaches.
 */
package app.zalletix.zpage.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.presenter.search.GoodsSearchModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.store.adapter.StoreClassifyShopAdapter;

/**
 * The store's goods matching a keyword (extra "SEARCH_NAME"), with add to cart; the cart icon
 * is where the add-to-cart animation ends.
 */
public class SearchResultActivity extends BaseActivity {

    private final BaseNPresenter requests = new BaseNPresenter();
    private StoreClassifyShopAdapter adapter;
    private View cart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_search_result, R.layout.title_default);
    }

    @Override
    public void initView() {
        String keyword = getIntent().getStringExtra("SEARCH_NAME");
        ((TextView) findViewById(R.id.tv_title)).setText(keyword);
        cart = findViewById(R.id.shopTitle);
        cart.setVisibility(View.VISIBLE);
        RecyclerView list = findViewById(R.id.rv_search_result);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the list stays empty until the request in initData succeeds, and
        // nothing here replaces it on failure.
        adapter = new StoreClassifyShopAdapter(null);
        list.setAdapter(adapter);
    }

    @Override
    public void initData() {
        GoodsSearchModule module = new GoodsSearchModule();
        module.setStoreId(Constants.getStoreId());
        module.setCommodityName(getIntent().getStringExtra("SEARCH_NAME"));
        // Only the first page of up to 20 is requested and there is no paging, so any further
        // matches are not shown.
        module.setPageIndex(1);
        module.setPageSize(20);
        NetFactory.SERVICE_API.getSearchGoodsList(module).subscribe(new BSuccessObserver<CategoryCommoditiesResult>(requests) {
            @Override
            public void onSuccess(CategoryCommoditiesResult result) {
                adapter.setNewData(result.getList());
            }
        });
    }

    /**
     * Returns null if called before initView has run, since the cart icon is only looked up there.
     */
    public View getSpikeShop() {
        return cart;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requests.detachView();
    }
}
