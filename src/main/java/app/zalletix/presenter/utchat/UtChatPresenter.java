/*
 * Fetches a store's chat template by store number and hands the TemplatedBean to
 * UtChatContract.View.
 */
package app.zalletix.presenter.utchat;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.model.javabean.TemplatedBean;
import app.zalletix.remote.NetFactory;

public class UtChatPresenter extends BaseNPresenter implements UtChatContract.Presenter {

    /**
     * Final and never cleared by this class, so onSuccess calls it directly.
     */
    private final UtChatContract.View view;

    public UtChatPresenter(UtChatContract.View view) {
        this.view = view;
    }

    @Override
    public void getTemplateId(String storeNo) {
        NetFactory.SERVICE_API.getTemplateId(storeNo)
                .subscribe(new BSuccessObserver<TemplatedBean>(this) {
                    @Override
                    public void onSuccess(TemplatedBean model) {
                        view.onSuccess(model);
                    }

                    // A server-reported failure calls nothing on the view, so the screen gets no
                    // answer. Other errors stay with BSuccessObserver.
                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        return false;
                    }
                });
    }
}
