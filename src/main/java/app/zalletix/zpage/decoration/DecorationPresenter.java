/*
 * Fetches a decorated page by page id and store id, hands it to the view, and turns it into
 * vlayout adapters through the one Decoration instance this presenter owns. The page title is
 * stored in that instance before the view receives the entity, so adapters built afterwards
 * through createAdapters use the same helper that already holds the title.
 */
package app.zalletix.zpage.decoration;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.remote.NetFactory;

import com.alibaba.android.vlayout.DelegateAdapter;

import java.util.List;

/**
 * Loads a decorated page from the server and builds its adapters through Decoration.
 */
public class DecorationPresenter extends BaseNPresenter {

    private final DecorationContract.View view;
    private final Decoration decorationHelper = new Decoration();

    public DecorationPresenter(DecorationContract.View view) {
        this.view = view;
    }

    public Decoration getDecorationHelper() {
        return decorationHelper;
    }

    public void getDecorationPage(int pageId, String storeId) {
        NetFactory.SERVICE_API.getDecorationPage(pageId, storeId).subscribe(new BSuccessObserver<DecorationEntity>(this) {
            @Override
            public void onSuccess(DecorationEntity entity) {
                decorationHelper.setTitle(entity.getTitle());
                view.showDecoration(entity);
            }

            @Override
            public void onError(Throwable e) {
                // The view gets the message first; the base observer's own error handling runs
                // after it.
                view.onError(e.getMessage());
                super.onError(e);
            }
        });
    }

    /** The adapters of the page's modules. */
    public List<DelegateAdapter.Adapter> createAdapters(DecorationEntity entity) {
        return decorationHelper.startDecoration(entity);
    }
}
