/*
 * Fetches one page of balance records of a given kind and passes it to the view. Each call shows
 * the loading dialog before the request goes out. On success the dialog is hidden and the page is
 * handed to dealResult. On failure the throwable's message goes to the view's onError first, and
 * then the base observer's own handling runs.
 */
package app.zalletix.zpage.balance;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.model.javabean.BalanceDetailsBean;
import app.zalletix.remote.NetFactory;

/**
 * Pages through the balance records of one kind: 1 income, 0 expense, -1 all.
 */
public class BalanceDetailPresenter extends BaseNPresenter {

    public static final int PAGE_SIZE = 10;

    private final BalanceDetailContract.View view;

    public BalanceDetailPresenter(BalanceDetailContract.View view) {
        this.view = view;
    }

    /**
     * @param page from 1
     */
    public void getBalanceDetail(int type, int page, Activity activity) {
        // With a missing or finishing activity there is no dialog and no request.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        view.showLoadingDialog();
        NetFactory.SERVICE_API.getBalanceDetail(type, page, PAGE_SIZE)
                .subscribe(new BSuccessObserver<PageInationEntity<BalanceDetailsBean>>(this) {
                    @Override
                    public void onSuccess(PageInationEntity<BalanceDetailsBean> model) {
                        view.hintLoadingDialog();
                        view.dealResult(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e.getMessage());
                        // Runs after the view has been told, so the view sees the message before
                        // the base handling.
                        super.onError(e);
                    }
                });
    }
}
