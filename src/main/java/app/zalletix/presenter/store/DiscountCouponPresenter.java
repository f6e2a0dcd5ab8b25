/*
 * Loads pages of claimable coupons and claims a coupon through the service API, passing each
 * CardVoucherResult or DiscountCouponResult to DiscountCouponView.
 */
package app.zalletix.presenter.store;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.CardVoucherResult;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.remote.NetFactory;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Lists the coupons the customer can claim and claims one.
 */
public class DiscountCouponPresenter extends BaseNPresenter {

    /**
     * Final and never cleared by this class, so callbacks use it without a null check.
     */
    private final DiscountCouponView view;

    public DiscountCouponPresenter(DiscountCouponView view, RxAppCompatActivity activity) {
        this.view = view;
    }

    public void getCardVoucherList(CardVoucherModule module) {
        // The dialog is shown before the list request; onSuccess hides it before handing the page
        // over.
        view.showLoadingDialog();
        NetFactory.SERVICE_API.getCardVoucherList(module).subscribe(new BSuccessObserver<CardVoucherResult>(this) {
            @Override
            public void onSuccess(CardVoucherResult result) {
                view.hintLoadingDialog();
                view.getCardVoucherResult(result);
            }

            @Override
            public void onError(Throwable e) {
                // The view gets the throwable's message, which can be null, before the base error
                // handling runs.
                view.onError(e.getMessage());
                super.onError(e);
            }
        });
    }

    public void getCardVoucher(DiscountCouponModule module) {
        // Claiming shows no loading dialog. Only success reaches the view; failures stay with
        // BSuccessObserver.
        NetFactory.SERVICE_API.getCardVoucher(module).subscribe(new BSuccessObserver<DiscountCouponResult>(this) {
            @Override
            public void onSuccess(DiscountCouponResult result) {
                view.getCardVoucher(result);
            }
        });
    }
}
