/*
 * Two independent requests share the StoreCouponView. One lists a store's receivable coupons for a
 * StoreCouponModule; the other receives one coupon through a DiscountCouponModule. Each success
 * goes to its own view method and is skipped once detachView has cleared the view. Neither
 * overrides a failure callback, so errors stay with BSuccessObserver.
 */
package app.zalletix.presenter.coupon;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.StoreCouponReceiveBean;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.remote.NetFactory;

/**
 * Lists a store's coupons that can be received, and receives one.
 */
public class StoreCouponPresenter extends BaseNPresenter {

    private StoreCouponView couponView;

    /**
     * activity: the screen asking; its requests end with detachView.
     */
    public StoreCouponPresenter(StoreCouponView view, RxAppCompatActivity activity) {
        this.couponView = view;
    }

    public void getStoreCouponList(StoreCouponModule module) {
        // The module is sent as given; the whole returned list goes to showStoreCouponList.
        NetFactory.SERVICE_API.getStoreReceiveCoupons(module)
                .subscribe(new BSuccessObserver<List<StoreCouponReceiveBean>>(this) {
                    @Override
                    public void onSuccess(List<StoreCouponReceiveBean> coupons) {
                        if (couponView != null) {
                            couponView.showStoreCouponList(coupons);
                        }
                    }
                });
    }

    public void getCardVoucher(DiscountCouponModule module) {
        // Receives a single coupon; the DiscountCouponResult returned is handed to getCardVoucher.
        NetFactory.SERVICE_API.getCardVoucher(module)
                .subscribe(new BSuccessObserver<DiscountCouponResult>(this) {
                    @Override
                    public void onSuccess(DiscountCouponResult result) {
                        if (couponView != null) {
                            couponView.getCardVoucher(result);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cleared after super.detachView; both success callbacks rely on this null to drop answers
        // that arrive after the screen has gone.
        couponView = null;
    }
}
