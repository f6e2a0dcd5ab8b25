package app.zalletix.presenter.msgcode;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.model.javabean.SMSBean;
import app.zalletix.model.javabean.SMSBody;
import app.zalletix.remote.NetFactory;

/**
 * Asks the server to send an SMS code to a phone. type says what the code is for: 1 binding a
 * phone to WeChat, 2 login or registration, 3 a forgotten password.
 */
public class GetMsgCodePresenter extends BasePresenter {

    public GetMsgCodePresenter(GetMsgCodeView view) {
        this(view, null);
    }

    public GetMsgCodePresenter(GetMsgCodeView view, RxAppCompatActivity activity) {
        super(view, activity);
    }

    /**
     * Sends the solved puzzle along; the answer's code says whether the code went out (0) or a new
     * puzzle is needed (1).
     */
    public void getMsgCode(String phone, int type, SMSBody.CaptchaBean captchaBean, BaseActivity activity) {
        NetFactory.SERVICE_API.sendSmsCode(new SMSBody(phone, type, captchaBean))
                .subscribe(new DialogObserver<SMSBean>(activity) {
                    @Override
                    public void onSuccess(SMSBean model) {
                        if (baseView != null) {
                            ((GetMsgCodeView) baseView).smsCodeSuccess(model);
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (baseView != null) {
                            ((GetMsgCodeView) baseView).onError(errorMsg);
                        }
                        return false;
                    }
                });
    }

    /**
     * The older request without a puzzle; the server's message arrives in getMsgCode(String).
     */
    public void getMsgCode(String phone, int type) {
        ((GetMsgCodeView) baseView).showLoadingDialog();
        NetFactory.SERVICE_API.getMsgCode(phone, type)
                .subscribe(new SuccessObserver<String>() {
                    @Override
                    public void onSuccess(String model) {
                        if (baseView != null) {
                            ((GetMsgCodeView) baseView).hintLoadingDialog();
                            ((GetMsgCodeView) baseView).getMsgCode(model);
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (baseView != null) {
                            ((GetMsgCodeView) baseView).onError(errorMsg);
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (baseView != null) {
                            ((GetMsgCodeView) baseView).hintLoadingDialog();
                        }
                    }
                });
    }
}
