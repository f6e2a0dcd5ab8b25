/*
 * Sends a PhotoModule with the uploaded picture URL to updatePhoto and reports to its own imgView
 * field, which detachView clears. The dialog is shown before the request and hidden with the
 * server's message on success.
 */
package app.zalletix.presenter.person;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.remote.NetFactory;

/**
 * Sets the logged-in customer's avatar.
 */
public class PhotoPresenter extends BasePresenter {

    /**
     * Held apart from baseView so calls need no cast. Each use checks it for null, since
     * detachView sets it to null.
     */
    private UpdateImgView imgView;

    public PhotoPresenter(UpdateImgView view, RxAppCompatActivity activity) {
        super(view, activity);
        this.imgView = view;
    }

    public void updatePhoto(PhotoModule module) {
        if (imgView != null) {
            imgView.showLoadingDialog();
        }
        NetFactory.SERVICE_API.updatePhoto(module)
                .subscribe(new SuccessObserver<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        if (imgView != null) {
                            imgView.hintLoadingDialog();
                            imgView.getUpdatePhoto(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer runs first; the view then gets the throwable's
                        // message, which can be null.
                        super.onError(e);
                        if (imgView != null) {
                            imgView.onError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Callbacks arriving after this find imgView null and skip the view.
     */
    @Override
    public void detachView() {
        super.detachView();
        imgView = null;
    }
}
