/*
 * Sends a BirthdayModule to updateBirthday and reports to its own birthdayView field, which
 * detachView clears. The dialog is shown before the request and hidden when the server's message
 * arrives.
 */
package app.zalletix.presenter.person;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.remote.NetFactory;

/**
 * Sets the logged-in customer's birthday.
 */
public class BirthdayPresenter extends BasePresenter {

    /**
     * Kept apart from baseView so calls need no cast. detachView sets it to null, so every use
     * checks it first.
     */
    private BirthdayView birthdayView;

    public BirthdayPresenter(BirthdayView view, RxAppCompatActivity activity) {
        super(view, activity);
        this.birthdayView = view;
    }

    public void updateBirthday(BirthdayModule module) {
        if (birthdayView != null) {
            birthdayView.showLoadingDialog();
        }
        NetFactory.SERVICE_API.updateBirthday(module)
                .subscribe(new SuccessObserver<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        if (birthdayView != null) {
                            birthdayView.hintLoadingDialog();
                            birthdayView.getUpdateBirthday(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (birthdayView != null) {
                            // Passes the throwable's message, which can be null.
                            birthdayView.onError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Callbacks arriving after this find birthdayView null and skip the view.
     */
    @Override
    public void detachView() {
        super.detachView();
        birthdayView = null;
    }
}
