package app.zalletix.presenter.person;

import app.zalletix.common.base.BaseView;

/**
 * Answers of PhotoPresenter: the server's message once the avatar is changed.
 */
public interface UpdateImgView extends BaseView {

    void getUpdatePhoto(String msg);
}
