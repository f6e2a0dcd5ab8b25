/*
 * Requests the cities with their districts and passes the list to the CityListView's getCityList.
 * No failure callback is overridden, so errors are left to BSuccessObserver and the view hears
 * only of success.
 */
package app.zalletix.presenter.address;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.CityBean;
import app.zalletix.remote.NetFactory;

/**
 * Loads the cities and their districts for the city picker.
 */
public class CityListPresenter extends BaseNPresenter {

    private CityListView cityListView;

    /**
     * activity: the screen asking; its requests end with detachView.
     */
    public CityListPresenter(CityListView view, RxAppCompatActivity activity) {
        this.cityListView = view;
    }

    public void getCityList() {
        NetFactory.SERVICE_API.getCityList()
                .subscribe(new BSuccessObserver<List<CityBean>>(this) {
                    @Override
                    public void onSuccess(List<CityBean> list) {
                        // The view is null after detachView, so a late answer is dropped.
                        if (cityListView != null) {
                            cityListView.getCityList(list);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cleared after super.detachView; the success callback depends on this null to ignore
        // answers that arrive late.
        cityListView = null;
    }
}
