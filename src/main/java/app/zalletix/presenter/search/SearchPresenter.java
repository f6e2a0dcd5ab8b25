/*
 * Fetches one page of a store's goods search for a GoodsSearchModule and hands the
 * CategoryCommoditiesResult to SearchContact.View. Only onSuccess is overridden, so failures are
 * left to BSuccessObserver's own handling.
 */
package app.zalletix.presenter.search;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.remote.NetFactory;

public class SearchPresenter extends BaseNPresenter implements SearchContact.Presenter {

    /**
     * Held for the presenter's whole life; nothing in this class clears it.
     */
    private final SearchContact.View view;

    public SearchPresenter(SearchContact.View view) {
        this.view = view;
    }

    @Override
    public void getGoodsList(GoodsSearchModule module, Activity activity) {
        NetFactory.SERVICE_API.getSearchGoodsList(module)
                .subscribe(new BSuccessObserver<CategoryCommoditiesResult>(this) {
                    @Override
                    public void onSuccess(CategoryCommoditiesResult model) {
                        view.onGoodsListSuccess(model);
                    }
                });
    }
}
