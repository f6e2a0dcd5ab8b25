package app.zalletix.presenter.ad;

import java.util.List;

import app.zalletix.entity.resulte.LoginResult;

/**
 * View of StartAdPresenter: the splash's ads and the check of the cached login.
 */
public interface StartAdView {

    void AdSuccess(List<StartADModule> bean);

    void onAdError(String msg);

    void getLoginCheck(LoginResult result);

    void onCheckTokenError(String msg);
}
