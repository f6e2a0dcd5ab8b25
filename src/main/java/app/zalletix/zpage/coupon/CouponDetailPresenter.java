/*
 * Fetches one coupon through the shared API and passes it to the view. detachView clears the view
 * reference, so an answer that arrives after the screen has gone is dropped.
 */
package app.zalletix.zpage.coupon;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.remote.NetFactory;

/**
 * Loads one coupon of the customer by its detail number.
 */
public class CouponDetailPresenter extends BaseNPresenter {

    /**
     * This is null once detachView has run; every use has to check for that.
     */
    private CouponDetailContract.CouponDetailView view;

    /**
     * activity: the screen asking; its requests end with detachView.
     */
    public CouponDetailPresenter(CouponDetailContract.CouponDetailView view, RxAppCompatActivity activity) {
        this.view = view;
    }

    public void getCouponDetail(String couponDetailNo) {
        NetFactory.SERVICE_API.getCouponDetail(couponDetailNo)
                .subscribe(new BSuccessObserver<CouponNewVo>(this) {
                    @Override
                    public void onSuccess(CouponNewVo vo) {
                        // The request can finish after detachView, so this check prevents delivery
                        // to a screen that no longer exists.
                        if (view != null) {
                            view.showCouponDetail(vo);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        // The base class is detached first, and then the view reference is cleared.
        super.detachView();
        view = null;
    }
}
