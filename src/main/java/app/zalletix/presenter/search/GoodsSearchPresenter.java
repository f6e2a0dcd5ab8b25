/*
 * Runs a goods search for a search view. getGoodsList shows the loading dialog, builds a BaseApi
 * whose observable posts the given search module through HttpPostService, and queues it with
 * HttpManager using the token inherited from BasePresenter. The listener hides the dialog on
 * success, error and cancel, and passes either the result or the error text on to the view.
 */
package app.zalletix.presenter.search;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.base.BaseView;
import app.zalletix.common.base.TokenErrorInterceptor;
import app.zalletix.entity.HttpPostService;
import app.zalletix.model.javabean.search.SearchGoodsBeanRequest;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class GoodsSearchPresenter extends BasePresenter {


    private GoodsSearchView goodsSearchView;
    public GoodsSearchPresenter(BaseView baseView, RxAppCompatActivity activity) {
        super(baseView, activity);
        // The cast means the view passed in must implement GoodsSearchView, or construction throws
        // ClassCastException.
        this.goodsSearchView = (GoodsSearchView) baseView;
    }

    public void getGoodsList(GoodsSearchModule searchModule) {

        HttpOnNextListener<SearchGoodsBeanRequest> onNextListener = new HttpOnNextListener<SearchGoodsBeanRequest>() {

            @Override
            public void onNext(SearchGoodsBeanRequest searchGoodsBeanRequest) {
                goodsSearchView.hintLoadingDialog();
                goodsSearchView.getGoodsList(searchGoodsBeanRequest);
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                goodsSearchView.hintLoadingDialog();
                goodsSearchView.onError(e);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                goodsSearchView.hintLoadingDialog();
            }
        };

        // Shown before the request is queued, and each of the three listener callbacks above hides
        // it again.
        goodsSearchView.showLoadingDialog();
        BaseApi<SearchGoodsBeanRequest> goodsApi = new BaseApi<SearchGoodsBeanRequest>(onNextListener, activity) {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                // Called by the request framework with its Retrofit, so the service proxy is
                // created again on every call.
                return retrofit.create(HttpPostService.class).getSearchGoodsList(searchModule);
            }
        };

        HttpManager.getInstance().doHttpDeal(goodsApi,token,new TokenErrorInterceptor());
    }
}
