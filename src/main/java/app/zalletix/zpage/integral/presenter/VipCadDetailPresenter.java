/*
 * Runs the two network steps of buying a member card with points. openPlatinumMember submits the
 * order and passes the created order to the view. getPayIntegral then pays an order by its number.
 * All results go to the VipCadDetailContact.View given to the constructor, through observers tied
 * to this presenter by BSuccessObserver.
 */
package app.zalletix.zpage.integral.presenter;

import java.util.List;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.PayModule;
import app.zalletix.model.javabean.pay.WxPayParamsBean;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.platinum.PayPlatinumModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.integral.contact.VipCadDetailContact;

/**
 * Orders a member card with points and pays the order with points.
 */
public class VipCadDetailPresenter extends BaseNPresenter {

    private final VipCadDetailContact.View view;

    public VipCadDetailPresenter(VipCadDetailContact.View view) {
        this.view = view;
    }

    public void openPlatinumMember(List<PayPlatinumModule> platinumModule) {
        NetFactory.SERVICE_API.submitPlatinumOrder(platinumModule)
                .subscribe(new BSuccessObserver<ConfirmSuccessBean>(this) {
                    @Override
                    public void onSuccess(ConfirmSuccessBean model) {
                        view.openPlatinumMember(model);
                    }
                });
    }

    public void getPayIntegral(PayModule payModule, String orderNo) {
        // The API takes the order number first and the payment module second, the reverse of this
        // method's parameters. The returned pay parameters are not read; the view is only told
        // that the payment succeeded.
        NetFactory.SERVICE_API.getPayIntegral(orderNo, payModule)
                .subscribe(new BSuccessObserver<WxPayParamsBean>(this) {
                    @Override
                    public void onSuccess(WxPayParamsBean model) {
                        view.onIntegralPaySuccess();
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        view.onIntegralPayError();
                        return true;
                    }
                });
    }
}
