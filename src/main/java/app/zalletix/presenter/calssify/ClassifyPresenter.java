/*
 * Fetches the platform's category list on each call and hands it whole to the ClassifyView. The
 * activity kept from construction serves only to build the BDialogObserver of each request. No
 * failure callback is overridden, so the view hears only of success.
 */
package app.zalletix.presenter.calssify;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.entity.resulte.PlatformClassifyResult;
import app.zalletix.remote.NetFactory;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * Loads the platform's category tree.
 */
public class ClassifyPresenter extends BaseNPresenter {

    private final ClassifyView view;
    /**
     * Kept for the lifetime of the presenter and passed to every BDialogObserver it creates.
     */
    private final RxAppCompatActivity activity;

    public ClassifyPresenter(ClassifyView view, RxAppCompatActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void getCategoryList() {
        NetFactory.SERVICE_API.getPlatformCategoryList().subscribe(new BDialogObserver<List<PlatformClassifyResult>>(this, activity) {
            @Override
            public void onSuccess(List<PlatformClassifyResult> result) {
                view.getCategoryList(result);
            }
        });
    }
}
