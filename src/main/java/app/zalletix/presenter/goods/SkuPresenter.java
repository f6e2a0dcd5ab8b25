/*
 * Fetches the SKU data for one store commodity id and reports it to SkuView. The view's loading
 * dialog is shown before the request is dispatched and hidden on success, error or cancel, and
 * each result or error is then passed on to the view.
 */
package app.zalletix.presenter.goods;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.base.BaseView;
import app.zalletix.common.base.TokenErrorInterceptor;
import app.zalletix.entity.HttpGetService;
import app.zalletix.model.javabean.goods.GoodsSkuBeanRequest;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public class SkuPresenter extends BasePresenter {

    /**
     * Set by casting the constructor's baseView, so a view that does not implement SkuView makes
     * construction throw ClassCastException.
     */
    private SkuView skuView;

    public SkuPresenter(BaseView baseView, RxAppCompatActivity activity) {
        super(baseView, activity);
        skuView = (SkuView) baseView;
    }

    public void getGoodsSku(final String storeCommodityId) {
        HttpOnNextListener<GoodsSkuBeanRequest> httpOnNextListener = new HttpOnNextListener<GoodsSkuBeanRequest>() {
            @Override
            public void onNext(GoodsSkuBeanRequest data) {
                skuView.hintLoadingDialog();
                skuView.getSkuSuccess(data);
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                skuView.hintLoadingDialog();
                skuView.onError(e);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                skuView.hintLoadingDialog();
            }
        };

        // Shown before the request is dispatched, so each later callback that hides it follows
        // this show.
        skuView.showLoadingDialog();
        BaseApi<GoodsSkuBeanRequest> baseApi = new BaseApi<GoodsSkuBeanRequest>(httpOnNextListener, activity) {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(HttpGetService.class).getGoodsSku(storeCommodityId);
            }
        };
        // The token comes from BasePresenter, and a new TokenErrorInterceptor is created for each
        // call.
        HttpManager.getInstance().doHttpDeal(baseApi, token, new TokenErrorInterceptor());
    }

}
