package app.zalletix.presenter.forget;

import app.zalletix.common.base.BaseView;

/**
 * View of OldPasswordPresenter: the server's message once the current password is confirmed.
 */
public interface OldPasswordView extends BaseView {

    void getOldSuccess(String message);
}
