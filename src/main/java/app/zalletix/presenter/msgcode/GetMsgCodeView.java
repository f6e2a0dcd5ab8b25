package app.zalletix.presenter.msgcode;

import app.zalletix.common.base.BaseView;
import app.zalletix.model.javabean.SMSBean;

/**
 * View of GetMsgCodePresenter. A request with a captcha answers in smsCodeSuccess, the older
 * request without one in getMsgCode; a screen overrides the one it makes.
 */
public interface GetMsgCodeView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    default void smsCodeSuccess(SMSBean smsBean) {
    }

    default void getMsgCode(String msg) {
    }
}
