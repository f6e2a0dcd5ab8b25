/*
 * Fetches one page of PAGE_SIZE goods, either of a promotion or of a coupon, and passes it to a
 * CouponProductContract.View. Both public loaders only build the request and hand it to load. load
 * subscribes, keeps each subscription in disposables, and forwards the result or the error message
 * to the view while baseView is non-null. detachView clears disposables before the base detach, so
 * pending requests stop delivering.
 */
package app.zalletix.product.coupon;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.remote.NetFactory;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Loads the goods of a promotion (loadData) or of a coupon (loadCouponData) page by page for
 * CouponProductContract.View.
 */
public class SubtractPresenter extends BasePresenter {

    /**
     * Both endpoints ask for the same page size; pageIndex is passed through unchanged.
     */
    static final int PAGE_SIZE = 20;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public SubtractPresenter(CouponProductContract.View view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    public void loadData(String storeId, String promotionId, int pageIndex) {
        load(NetFactory.SERVICE_API.getPromotionCommodities(storeId, promotionId, pageIndex, PAGE_SIZE));
    }

    public void loadCouponData(String storeId, int couponId, int pageIndex) {
        load(NetFactory.SERVICE_API.getCouponCommodities(storeId, couponId, pageIndex, PAGE_SIZE));
    }

    private void load(Observable<CategoryCommoditiesResult> request) {
        request.subscribe(new SuccessObserver<CategoryCommoditiesResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(CategoryCommoditiesResult model) {
                if (baseView != null) {
                    ((CouponProductContract.View) baseView).showData(model);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (baseView != null) {
                    ((CouponProductContract.View) baseView).onError(e.getMessage());
                }
                // The view gets its message first, then SuccessObserver's own error handling still
                // runs.
                super.onError(e);
            }
        });
    }

    @Override
    public void detachView() {
        // clear disposes every held subscription and keeps the container usable for later loads.
        disposables.clear();
        super.detachView();
    }
}
