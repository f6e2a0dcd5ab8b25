/*
 * Requests the customer info and delivers the CustomersInfoResult to CustomersInfoView, with an
 * optional loading dialog. Both getCustomersInfo overloads funnel into request, which shows the
 * dialog, subscribes and dismisses the dialog on success or on error.
 */
package app.zalletix.presenter.store;

import android.app.Activity;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.CustomersInfoResult;
import app.zalletix.remote.NetFactory;
import app.zalletix.view.customeview.dialog.LoadingDialog;

/**
 * Loads the logged-in customer's profile, membership and points.
 */
public class CustomersInfoPresenter extends BasePresenter {

    private CustomersInfoView infoView;

    public CustomersInfoPresenter(CustomersInfoView view, RxAppCompatActivity activity) {
        // The base gets no view. The view lives only in infoView, which detachView clears.
        super(null, activity);
        this.infoView = view;
    }

    public CustomersInfoPresenter(CustomersInfoView view) {
        this(view, null);
    }

    public void getCustomersInfo() {
        request(null);
    }

    /**
     * Shows a loading dialog over the activity while the request runs.
     */
    public void getCustomersInfo(Activity activity) {
        // A null or finishing activity gets no dialog. The request still runs, just without one.
        request(activity == null || activity.isFinishing() ? null : new LoadingDialog(activity));
    }

    private void request(LoadingDialog loading) {
        if (loading != null) {
            // Shown before subscribing so it covers the whole request.
            loading.show();
        }
        NetFactory.SERVICE_API.getCustomersInfo()
                .subscribe(new SuccessObserver<CustomersInfoResult>() {
                    @Override
                    public void onSuccess(CustomersInfoResult result) {
                        // Dismissed before the view null check, so the dialog closes even after
                        // detachView.
                        dismiss(loading);
                        if (infoView != null) {
                            infoView.getCustomersInfo(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss(loading);
                        // The dialog is closed first; the base error handling follows. The view is
                        // not told of the error.
                        super.onError(e);
                    }
                });
    }

    private static void dismiss(LoadingDialog loading) {
        // Does nothing for null or for a dialog that is no longer showing, so both callbacks can
        // call it unconditionally.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        infoView = null;
    }
}
