package app.zalletix.zpage.spike;

import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.decoration.CommodityRequest;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Loads the goods of one promotion page by page for SpikeContract.FragmentView.
 */
public class SpikeFragmentPresenter extends BaseNPresenter {

    /** The pages of CommodityRequest, which NewPersonFragment's first page comes from. */
    static final int PAGE_SIZE = CommodityRequest.pageSize;

    private final SpikeContract.FragmentView mView;

    public SpikeFragmentPresenter(SpikeContract.FragmentView view, RxAppCompatActivity activity) {
        mView = view;
    }

    /**
     * showLoading: show the loading view while the page loads.
     */
    public void getPromotionCommodity(String promotionId, int pageIndex, boolean showLoading) {
        if (showLoading) {
            mView.showLoadingDialog();
        }
        NetFactory.SERVICE_API.getPromotionCommodities(Constants.getStoreId(), promotionId, pageIndex, PAGE_SIZE)
                .subscribe(new BSuccessObserver<CategoryCommoditiesResult>(this) {
                    @Override
                    public void onSuccess(CategoryCommoditiesResult model) {
                        if (showLoading) {
                            mView.hintLoadingDialog();
                        }
                        mView.dealResult(pageCount(model.getTotal()), model.getList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e.getMessage());
                        super.onError(e);
                    }
                });
    }

    /**
     * The number of pages that total rows fill, e.g. 41 rows make 3 pages of 20.
     */
    public static int pageCount(int total) {
        return (total + PAGE_SIZE - 1) / PAGE_SIZE;
    }
}
