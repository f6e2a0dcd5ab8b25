/*
 * Adds a loading dialog to BSuccessObserver. The constructor makes the dialog only when it is
 * wanted and the activity is not finishing. It is shown on subscribe and dismissed on the first
 * answer, on an error, or when the presenter disposes the request.
 */
package app.zalletix.common.observable;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.view.customeview.dialog.LoadingDialog;
import io.reactivex.disposables.Disposable;

/**
 * A BSuccessObserver that shows the loading dialog over the activity while the request runs.
 */
public abstract class BDialogObserver<T> extends BSuccessObserver<T> {

    private LoadingDialog loadingDialog;

    public BDialogObserver(BaseNPresenter presenter, Activity activity) {
        this(presenter, activity, true);
    }

    public BDialogObserver(BaseNPresenter presenter, Activity activity, boolean showLoading) {
        super(presenter);
        // A finishing activity cannot show a dialog, so loadingDialog stays null and every later
        // dialog step is skipped.
        if (showLoading && activity != null && !activity.isFinishing()) {
            loadingDialog = new LoadingDialog(activity);
        }
    }

    @Override
    public void onSubscribe(final Disposable d) {
        // The presenter receives this wrapper instead of d, so disposing the request also closes
        // the dialog.
        super.onSubscribe(new Disposable() {
            @Override
            public void dispose() {
                d.dispose();
                dismiss();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        });
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        dismiss();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    private void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
