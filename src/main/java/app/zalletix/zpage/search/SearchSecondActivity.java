/*
 * Lists stores matching a keyword, with paging supplied by BaseRefreshRecActvity. The keyword
 * comes from the intent and is replaced whenever the search box submits; a submit, a network tap
 * or a retry each reload from the first page. onDataPrepare queries by keyword, the customer's
 * location and the base class's indexPage and pageSize, then hands the page to
 * executeOnLoadDataSuccess with a total built from the items already shown.
 */
package app.zalletix.zpage.search;

import android.os.Bundle;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.entity.resulte.SearchStoreGoodsBean;
import app.zalletix.remote.NetFactory;
import app.zalletix.view.controls.SearchLayout;
import app.zalletix.zpage.search.adapter.SearchStoresAdapter;

/**
 * Search results across stores: each store that has goods of the keyword, nearest first, with
 * those goods. Extra "SEARCH_NAME": the keyword.
 */
public class SearchSecondActivity extends BaseRefreshRecActvity {

    public static final String SEARCH_NAME = "SEARCH_NAME";

    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read ahead of the layout-building onCreate call so the keyword is already set when the
        // view code copies it into the search box.
        keyword = getIntent().getStringExtra(SEARCH_NAME);
        onCreate(savedInstanceState, R.layout.activity_search_second, R.layout.title_search);
    }

    @Override
    public void initView() {
        super.initView();
        SearchLayout searchLayout = findViewById(R.id.search_layout);
        searchLayout.setText(keyword);
        searchLayout.setOnSearchListener(new SearchLayout.OnSearchListener() {
            @Override
            public void onSearch(String search) {
                keyword = search;
                // The same refresh the network and retry taps use; in onDataPrepare a true flag
                // counts no items as shown, so the new keyword's results replace the old list.
                getData(true);
            }

            @Override
            public void onSearchTextChanged(String text) {
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finishAnimation());
        initAdapter(new SearchStoresAdapter(this, null), 1);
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
        // Location is read from the app-wide customer coordinates each time a page is requested.
        NetFactory.SERVICE_API.searchStores(keyword, App.getContext().customerLat, App.getContext().customerLng, indexPage, pageSize)
                .subscribe(new SuccessObserver<PageInationEntity<SearchStoreGoodsBean>>() {
                    @Override
                    public void onSuccess(PageInationEntity<SearchStoreGoodsBean> page) {
                        // On a refresh the old items are being replaced, so none count as shown;
                        // on a load-more the adapter's current items do.
                        int shown = isDrawDown ? 0 : adapter.getData().size();
                        // A null list from the server counts as zero items.
                        int count = page.getList() == null ? 0 : page.getList().size();
                        // one more than shown while later pages remain
                        int total = shown + count + (indexPage < page.getPages() ? 1 : 0);
                        // Example: 20 shown and 20 more arriving as page 2 of 5 give a total of
                        // 41; the same on page 5 of 5 gives 40.
                        executeOnLoadDataSuccess(page.getList(), total, isDrawDown);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base observer's own error handling, the list switches to the
                        // error view, from which setOnRetryClick reloads the first page.
                        setErrorView();
                    }
                });
    }
}
