/*
 * Fetches the member cards matching the given query parameters and hands the list, or the server's
 * message, to the VipCardView kept as baseView. It does not show or hide the loading dialog
 * itself.
 */
package app.zalletix.presenter.login.bindcard;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.Map;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.model.javabean.VipCardBean;
import app.zalletix.remote.NetFactory;

/**
 * The member cards found for a phone ("mobile"), which can be bound at login.
 */
public class VipCardPresenter extends BasePresenter {

    public VipCardPresenter(VipCardView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    /**
     * params goes unchanged to getVipCardList; per the class comment it carries the phone under
     * "mobile". The list reaches onCardListSuccess as received, and each callback checks baseView
     * for null first.
     */
    public void getVipCardList(Map<String, String> params) {
        NetFactory.SERVICE_API.getVipCardList(params)
                .subscribe(new SuccessObserver<ArrayList<VipCardBean>>() {
                    @Override
                    public void onSuccess(ArrayList<VipCardBean> model) {
                        if (baseView != null) {
                            ((VipCardView) baseView).onCardListSuccess(model);
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (baseView != null) {
                            ((VipCardView) baseView).onError(errorMsg);
                        }
                        // The return value goes back to SuccessObserver.
                        return false;
                    }
                });
    }
}
