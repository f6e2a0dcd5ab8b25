package app.zalletix.presenter.register;

import app.zalletix.common.base.BaseView;

/**
 * View of ShareUserPresenter: whether the invitation was recorded.
 */
public interface ShareUserView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    void shareUser(Boolean aBoolean);
}
