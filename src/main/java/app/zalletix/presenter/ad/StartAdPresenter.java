/*
 * Runs the splash screen's two requests and relays each answer to the StartAdView given at
 * construction: the ad pages for a channel, and the check of the cached login. Both observers are
 * built with this presenter. Each failure goes to its own error callback on the view, carrying
 * only the server's message. The two requests do not depend on each other and can be made in
 * either order.
 */
package app.zalletix.presenter.ad;

import java.util.List;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.remote.NetFactory;

/**
 * Asks for the splash's ad pages and checks the cached token.
 */
public class StartAdPresenter extends BaseNPresenter {

    /**
     * Set once by the constructor and never cleared. Unlike the presenters that null their view in
     * detachView, the callbacks here call it without a null check.
     */
    private StartAdView view;

    public StartAdPresenter(StartAdView view) {
        this.view = view;
    }

    /**
     * channelId is passed unchanged to the ad request. On success the whole list of StartADModule
     * pages goes to AdSuccess.
     */
    public void getStartADPage(String channelId) {
        NetFactory.SERVICE_API.getStartADPage(channelId)
                .subscribe(new BSuccessObserver<List<StartADModule>>(this) {
                    @Override
                    public void onSuccess(List<StartADModule> model) {
                        view.AdSuccess(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // Only the message reaches the view; errorCode is dropped.
                        view.onAdError(errorMsg);
                        return false;
                    }
                });
    }

    /**
     * The server answers the account of the cached token; a token it no longer knows arrives in
     * onCheckTokenError.
     */
    public void getLoginCheck() {
        NetFactory.SERVICE_API.getLoginCheck()
                .subscribe(new BSuccessObserver<LoginResult>(this) {
                    @Override
                    public void onSuccess(LoginResult model) {
                        view.getLoginCheck(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // Every failure of the check lands here, whatever its errorCode, so the
                        // view cannot tell a token the server no longer knows from any other
                        // failure.
                        view.onCheckTokenError(errorMsg);
                        return false;
                    }
                });
    }
}
