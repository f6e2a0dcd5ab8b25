/*
 * Issues one generic product request per loadData call and sends the parsed result, typed by the
 * caller's class, to a ProductView. The Builder fills in the view, activity, token and a
 * show-dialog flag that defaults to true. With that flag set, the dialog is shown before the
 * request but hidden here only on cancel, so the view must hide it on success and error.
 */
package app.zalletix.product;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.zalletix.common.base.TokenErrorInterceptor;
import app.zalletix.entity.HttpPostService;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;

import retrofit2.Retrofit;

import rx.Observable;

public class ProductRequest {
    private ProductView view;
    private boolean isShowDialog;
    private RxAppCompatActivity activity;
    private String token;


    /**
     * Created from the first Retrofit seen and reused for later requests made by this instance.
     */
    private HttpPostService postService;

    @SuppressLint("Assert")
    public ProductRequest(ProductView view, boolean isShowDialog, RxAppCompatActivity activity, String token) {
        // Checked only when assertions are enabled, so otherwise null or empty values pass
        // through.
        assert (view != null && activity!=null && !TextUtils.isEmpty(token));
        this.view = view;
        this.isShowDialog = isShowDialog;
        this.activity = activity;
        this.token = token;

    }

    public <T> void loadData(Class<T> entity, HashMap<String, Object> parames) {
        if (isShowDialog)
            view.showLoadingDialog();

        HttpOnNextListener<T> onNextListener = new HttpOnNextListener<T>() {

            @Override
            public void onNext(T info) {
                // An unchecked hand-off: the view receives T as whatever its dealProductResult
                // declares, so the class passed to loadData must match the view's type, or the
                // view's cast fails at runtime.
                view.dealProductResult(info);

            }

            @Override
            public void onError(String e) {
                super.onError(e);
                view.onError(e);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (isShowDialog) {
                    view.hintLoadingDialog();
                }
            }
        };

        BaseApi<T> cardApi = new BaseApi<T>(onNextListener, activity) {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                if (postService == null)
                    postService = retrofit.create(HttpPostService.class);
                return postService.getProduct(entity, parames);
            }
        };
        HttpManager.getInstance().doHttpDeal(cardApi, token, new TokenErrorInterceptor());
    }


    /**
     * Drops the activity reference, so a loadData call after this passes a null activity to
     * BaseApi.
     */
    public void recycle() {
        activity = null;
    }

    public static class Builder {
        /**
         * The loading dialog stays on unless loadingIsShowDialog(false) is called.
         */
        private boolean isShowDialog = true;
        private ProductView productView;
        private RxAppCompatActivity rxAppCompatActivity;
        private String token;


        public Builder addProductView(ProductView productView) {
            this.productView = productView;
            return this;
        }

        public Builder loadingIsShowDialog(boolean isShowDialog) {
            this.isShowDialog = isShowDialog;
            return this;
        }

        public Builder addRxAppCompatActivity(RxAppCompatActivity rxAppCompatActivity) {
            this.rxAppCompatActivity = rxAppCompatActivity;
            return this;
        }

        public Builder addToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * Fields left unset reach the constructor as null.
         */
        public ProductRequest build() {
            return new ProductRequest(productView, isShowDialog, rxAppCompatActivity, token);
        }
    }
}
