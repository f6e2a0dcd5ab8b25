/*
 * Posts a sharer and new-user pair to the second service API as a two-entry map and reports one
 * Boolean to ShareUserView. Failures call nothing on the view.
 */
package app.zalletix.presenter.register;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.remote.NetFactory;

/**
 * Tells the server that the user who shared the app (sharingCustomerId) brought in a new user
 * (sharedCustomerId).
 */
public class ShareUserPresenter extends BasePresenter {

    public ShareUserPresenter(ShareUserView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    public void userRegisterSharing(String sharingCustomerId, String sharedCustomerId) {
        // The keys go to the server as the request's field names. Values are put as given, and
        // HashMap accepts null for either id.
        Map<String, Object> map = new HashMap<>();
        map.put("sharingCustomerId", sharingCustomerId);
        map.put("sharedCustomerId", sharedCustomerId);
        NetFactory.SERVICE_API_2.userRegisterSharing(map)
                .subscribe(new SuccessObserver<BaseResultEntity<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResultEntity<Boolean> model) {
                        // True only when the envelope reports success and its data is exactly
                        // Boolean.TRUE. For example, isSuccess() true with getData() null gives
                        // false, as does false data.
                        if (baseView != null) {
                            ((ShareUserView) baseView).shareUser(model.isSuccess() && Boolean.TRUE.equals(model.getData()));
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // A server-reported failure never reaches the view, so the screen gets no
                        // shareUser answer in that case.
                        return false;
                    }
                });
    }
}
