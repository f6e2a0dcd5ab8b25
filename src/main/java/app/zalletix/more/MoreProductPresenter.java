/*
 * Builds a request map for one page of chosen commodities in a store, shows the loading dialog,
 * calls the remote API, and passes the result or the error message back to the view. detachView
 * clears the view reference, and both callbacks check it for null, so a response that arrives
 * after the screen is gone is dropped instead of reaching a detached view.
 */
package app.zalletix.more;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Arrays;
import java.util.HashMap;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.remote.NetFactory;

/**
 * Loads pages of the "more products" list.
 */
public class MoreProductPresenter extends BasePresenter {

    private MoreProductContract.View view;

    public MoreProductPresenter(MoreProductContract.View view, RxAppCompatActivity activity) {
        super(view, activity);
        this.view = view;
    }

    /**
     * One page of the given commodities in the store. Page type 22 names store listings
     * (storeCommodityIds), any other type channel commodities (commodityIds).
     */
    public void loadData(String storeId, int pageIndex, int pageSize, String[] ids, int pageType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("pageType", pageType);
        // The same ids go under a different key depending on the page type; for example, pageType
        // 22 with ids {"a","b"} sends storeCommodityIds=[a, b] and no commodityIds key. A null ids
        // array makes Arrays.asList throw.
        params.put(pageType == 22 ? "storeCommodityIds" : "commodityIds", Arrays.asList(ids));
        view.showLoadingDialog();
        NetFactory.SERVICE_API.getMoreProduct(params)
                .subscribe(new SuccessObserver<CategoryCommoditiesResult>() {
                    @Override
                    public void onSuccess(CategoryCommoditiesResult result) {
                        if (view != null) {
                            view.showData(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.onError(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
    }
}
