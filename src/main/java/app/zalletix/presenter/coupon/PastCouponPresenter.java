package app.zalletix.presenter.coupon;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.CouponNewResult;
import app.zalletix.entity.resulte.MyCouponListRequestBody;
import app.zalletix.remote.NetFactory;

/**
 * Pages the customer's coupons: those held now (by use type) and the past ones (used, expired).
 */
public class PastCouponPresenter extends BaseNPresenter {

    private CouponListView couponListView;

    /**
     * activity: the screen asking; its requests end with detachView.
     */
    public PastCouponPresenter(CouponListView view, Activity activity) {
        this.couponListView = view;
    }

    public void requestPastCoupons(CouponListRequest request) {
        NetFactory.SERVICE_API.getPastCoupons(request).subscribe(new CouponObserver());
    }

    public void requestCouponList(MyCouponListRequestBody body) {
        NetFactory.SERVICE_API.getMyCoupons(body).subscribe(new CouponObserver());
    }

    @Override
    public void detachView() {
        super.detachView();
        couponListView = null;
    }

    /**
     * Hands a page, or the failure after its message, to the view.
     */
    private class CouponObserver extends BSuccessObserver<CouponNewResult> {

        CouponObserver() {
            super(PastCouponPresenter.this);
        }

        @Override
        public void onSuccess(CouponNewResult result) {
            if (couponListView != null) {
                couponListView.onCouponResult(result);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (couponListView != null) {
                couponListView.onError(e);
            }
        }
    }
}
