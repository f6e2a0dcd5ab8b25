package app.zalletix.common.base;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.Constants;

/**
 * Base of the presenters that BaseActivity holds: the view, the activity and the token that
 * requests are sent with (the older HttpManager path takes it), and NetFactory requests.
 */
public class BasePresenter extends BaseNPresenter {

    protected BaseView baseView;
    protected RxAppCompatActivity activity;
    protected String token;

    public BasePresenter(BaseView baseView, RxAppCompatActivity activity) {
        this.baseView = baseView;
        this.activity = activity;
        this.token = Constants.getToken();
    }

    @Override
    public void detachView() {
        super.detachView();
        baseView = null;
        activity = null;
    }
}
