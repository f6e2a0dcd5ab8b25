/*
 * Asks the server for goods ids that match given store and shop id lists, and passes the returned
 * List<Long> to a GoodIdContract view. loadData wraps both lists in a GoodsStoreModule inside a
 * BaseApi and queues it through HttpManager with the inherited token. Errors go to the view's
 * onError.
 */
package app.zalletix.presenter.storeid;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.base.BaseView;
import app.zalletix.common.base.TokenErrorInterceptor;
import app.zalletix.entity.HttpPostService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class GoodIdPresenter extends BasePresenter implements GoodIdContract.Presenter {

    private GoodIdContract.View view;


    public GoodIdPresenter(BaseView baseView, RxAppCompatActivity activity) {
        super(baseView,activity);
        // The base view must also implement GoodIdContract.View, or the cast throws
        // ClassCastException.
        view = (GoodIdContract.View) baseView;
    }

    @Override
    public void loadData(List<Integer> storeIds,List<Integer> shopIds) {

        // No loading dialog is shown or hidden here, and cancel only runs the library's default
        // handling.
        HttpOnNextListener<List<Long>> onNextListener = new HttpOnNextListener<List<Long>>() {

            @Override
            public void onNext(List<Long> info) {
                view.showData(info);
            }
            @Override
            public void onError(String e) {
                super.onError(e);
                view.onError(e);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        };

        BaseApi<List<Long>> cardApi = new BaseApi<List<Long>>(onNextListener,activity) {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(HttpPostService.class).getGoodsIdSwitchStoreId(new GoodsStoreModule(storeIds,shopIds));
            }
        };

        HttpManager.getInstance().doHttpDeal(cardApi,token,new TokenErrorInterceptor());
    }

}
