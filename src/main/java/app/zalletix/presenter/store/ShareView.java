package app.zalletix.presenter.store;

import app.zalletix.common.base.BaseView;

/**
 * A screen whose shares are reported through SharePresenter.
 */
public interface ShareView extends BaseView {

    void onError(String msg);

    void showLoadingDialog();

    void hintLoadingDialog();

    /** Whether the server recorded the share. */
    void userSharing(Boolean aBoolean);
}
