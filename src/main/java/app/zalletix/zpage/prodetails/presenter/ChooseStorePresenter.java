/*
 * Sends the channel, the commodity, the paging values and the customer's longitude and latitude
 * held in App to getStoreList. On success it hands the returned store list to the view. The
 * request runs through a BDialogObserver bound to this presenter and the given activity.
 */
package app.zalletix.zpage.prodetails.presenter;

import android.app.Activity;

import java.util.HashMap;

import app.zalletix.common.App;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.prodetails.contact.ChooseStoreContact;

/**
 * Loads the pick-up stores of a commodity, nearest first from the customer's position.
 */
public class ChooseStorePresenter extends BaseNPresenter implements ChooseStoreContact.Presenter {

    private final ChooseStoreContact.View view;

    public ChooseStorePresenter(ChooseStoreContact.View view) {
        this.view = view;
    }

    @Override
    public void getList(String channelId, String commodityId, Activity activity, int pageIndex, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("commodityId", commodityId);
        // The position is read from App at call time, so each page uses whatever coordinates are
        // stored there at that moment.
        params.put("lng", App.getContext().customerLng);
        params.put("lat", App.getContext().customerLat);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        NetFactory.SERVICE_API.getStoreList(params)
                .subscribe(new BDialogObserver<WriteStoreVo>(this, activity) {
                    @Override
                    public void onSuccess(WriteStoreVo writeStoreVo) {
                        // Only the list is passed on; the other fields of WriteStoreVo are not
                        // used here.
                        view.onSuccess(writeStoreVo.getList());
                    }
                });
    }
}
