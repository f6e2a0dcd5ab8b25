/*
 * Presenter for a goods detail screen. Two GET requests keyed by store commodity id go through
 * HttpManager. The view's loading dialog is shown before each request and hidden on success, error
 * or cancel, and each result is passed on to GoodsDetailsView. It also drives a share popup:
 * getMainBmp loads the main image into a field in the background, and showSharePop later builds a
 * mini-program path from a JSON of IDs and sends it with that bitmap. destroy hides the popup and
 * drops the bitmap.
 */
package app.zalletix.presenter.goods;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import app.zalletix.R;
import app.zalletix.center.BmpCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.base.BaseView;
import app.zalletix.common.base.TokenErrorInterceptor;
import app.zalletix.dialog.SharePopDialog;
import app.zalletix.entity.HttpGetService;
import app.zalletix.model.javabean.goods.GoodsDetailsBeanRequest;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.HashMap;

import retrofit2.Retrofit;

import rx.Observable;

public class GoodsDetailsPresenter extends BasePresenter {

    /**
     * Cast from the constructor's baseView, so the caller must pass an object that implements
     * GoodsDetailsView, or construction throws ClassCastException.
     */
    private GoodsDetailsView goodsDetailsView;
    private SharePopDialog sharePopDialog;
    /**
     * Only the getMainBmp callback assigns this field, so it stays null until that load delivers a
     * bitmap.
     */
    private Bitmap mainPicBmp;
    /**
     * Created lazily on the first share and then reused.
     */
    private Gson gson;
    /**
     * A single map reused on every share call rather than a new map per call.
     */
    private HashMap<String, Object> map;

    public GoodsDetailsPresenter(BaseView baseView, RxAppCompatActivity activity) {
        super(baseView, activity);
        goodsDetailsView = (GoodsDetailsView) baseView;
        sharePopDialog = new SharePopDialog(activity, R.style.PopAnim);
        sharePopDialog.setOnDismissListener(activity);
    }

    public void getGoodsDetails(final String storeCommodityId) {
        HttpOnNextListener<GoodsDetailsBeanRequest> httpOnNextListener = new HttpOnNextListener<GoodsDetailsBeanRequest>() {
            @Override
            public void onNext(GoodsDetailsBeanRequest data) {
                // Each callback hides the loading dialog before handing data or errors to the
                // view, which pairs with the show call made before dispatch.
                goodsDetailsView.hintLoadingDialog();
                goodsDetailsView.getGoodsDetailsSuccess(data);
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                goodsDetailsView.hintLoadingDialog();
                goodsDetailsView.onError(e);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                goodsDetailsView.hintLoadingDialog();
            }
        };

        // Shown before the request is dispatched, so any of the three callbacks that hides it
        // always follows this show.
        goodsDetailsView.showLoadingDialog();

        BaseApi<GoodsDetailsBeanRequest> baseApi = new BaseApi<GoodsDetailsBeanRequest>(httpOnNextListener, activity) {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                // HttpManager calls this with its Retrofit instance, and the id is captured from
                // the final parameter.
                return retrofit.create(HttpGetService.class).getGoodsDetails(storeCommodityId);
            }
        };
        // The token field comes from BasePresenter, and a new TokenErrorInterceptor is created for
        // each request.
        HttpManager.getInstance().doHttpDeal(baseApi, token, new TokenErrorInterceptor());
    }

    public void getCommodityDescription(final String storeCommodityId) {
        HttpOnNextListener<String> httpOnNextListener = new HttpOnNextListener<String>() {
            @Override
            public void onNext(String data) {
                goodsDetailsView.hintLoadingDialog();
                goodsDetailsView.getCommodityDescriptionSuccess(data);
            }

            @Override
            public void onError(String e) {
                super.onError(e);
                goodsDetailsView.hintLoadingDialog();
                goodsDetailsView.onError(e);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                goodsDetailsView.hintLoadingDialog();
            }
        };

        goodsDetailsView.showLoadingDialog();
        BaseApi<String> baseApi = new BaseApi<String>(httpOnNextListener, activity) {
            @Override
            public Observable getObservable(Retrofit retrofit) {
                return retrofit.create(HttpGetService.class).getCommodityDescription(storeCommodityId);
            }
        };
        HttpManager.getInstance().doHttpDeal(baseApi, token, new TokenErrorInterceptor());
    }

    /**
     * The popup opens only if it is not already showing, but the share message is rebuilt on every
     * call.
     */
    public void showSharePop(View bottom, String storeId, String commodityId, String storeCommodityId, String brief) {
        if (gson == null) {
            gson = new Gson();
        }
        if (!sharePopDialog.isShowing()) {
            sharePopDialog.showAtLocation(bottom, Gravity.BOTTOM, 0, 0);
        }
        // With storeId "s1", commodityId "c1" and storeCommodityId "sc1", info becomes JSON
        // holding those three keys, channelId and "isShare":true. HashMap gives no ordering, so
        // the key order in the JSON can vary.
        String wxPath = "/pages/goodsDetail/goodsDetail?info=" + gson.toJson(getMap(storeId, commodityId, storeCommodityId));
        // If getMainBmp has not delivered yet, mainPicBmp is still null when it is passed here.
        sharePopDialog.buildWxMsg("", wxPath, brief, mainPicBmp);
    }

    public void hideSharePop() {
        if (sharePopDialog != null && sharePopDialog.isShowing()) {
            sharePopDialog.dismiss();
        }
    }

    public void destroy() {
        hideSharePop();
        // Only clears the reference, and the bitmap is not recycled here.
        if (mainPicBmp != null) {
            mainPicBmp = null;
        }
    }

    @SuppressLint("CheckResult")
    public void getMainBmp(RequestManager with, String mainImg) {
        // The load is asynchronous and only onNext stores the result, so a failed load leaves
        // mainPicBmp unchanged.
        BmpCenter.getBmpByUrl(with, mainImg, new BaseObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                super.onNext(bitmap);
                mainPicBmp = bitmap;
            }
        });
    }

    /**
     * Overwrites the same five keys in the one shared map, so the returned map reflects only the
     * latest call. Gson skips null values by default, so a null storeId leaves that key out of the
     * JSON.
     */
    private HashMap<String, Object> getMap(String storeId, String commodityId, String storeCommodityId) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("storeId", storeId);
        map.put("commodityId", commodityId);
        map.put("storeCommodityId", storeCommodityId);
        map.put("channelId", Constants.getChannelId());
        map.put("isShare", true);
        return map;
    }

}
