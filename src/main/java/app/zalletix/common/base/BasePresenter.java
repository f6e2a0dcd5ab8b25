package app.zalletix.common.base;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.Constants;

/**
 * Base of the presenters on the older HttpManager path: the view, the activity and the token
 * that requests are sent with.
 */
public class BasePresenter {

    protected BaseView baseView;
    protected RxAppCompatActivity activity;
    protected String token;

    public BasePresenter(BaseView baseView, RxAppCompatActivity activity) {
        this.baseView = baseView;
        this.activity = activity;
        this.token = Constants.getToken();
    }

    public void detachView() {
        baseView = null;
        activity = null;
    }
}
