package app.zalletix.presenter.person;

import app.zalletix.common.base.BaseView;

/**
 * Answers of BirthdayPresenter: the server's message once the birthday is changed.
 */
public interface BirthdayView extends BaseView {

    void getUpdateBirthday(String msg);
}
