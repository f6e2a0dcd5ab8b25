/*
 * Asks the server for its time, keyed by this device's UUID, and passes the returned string to the
 * ConnectView given at construction. A failed request instead ends in the view's onJiGuangError
 * callback.
 */
package app.zalletix.presenter.login;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.remote.NetFactory;
import app.quanqiuwa.bussinessutils.utils.DeviceUtils;

public class ConnectPresenter extends BaseNPresenter {

    private ConnectView view;

    public ConnectPresenter(ConnectView v) {
        view = v;
    }

    /**
     * 获取远程时间
     */
    public void connectTime(Activity activity) {
        NetFactory.SERVICE_API.connectTime(DeviceUtils.getUUID(activity))
                .subscribe(new BSuccessObserver<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        view.connectTime(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so the observer's own error handling still
                        // happens before the view is told.
                        super.onError(e);
                        view.onJiGuangError();
                    }
                });
    }

}
