/*
 * Hosts a JsBridge WebView that loads the H5 store page, answers its bridge calls with login,
 * location and page data, and sends its navigation and add-to-cart requests to the native router
 * and presenters. initPrepare wires the views, presenters, WebView clients and bridge handlers,
 * initData loads the URL, and lazyLoad requests the home store list. A timer started on each page
 * load shows the load-error tip unless the page calls appCloseLoading within timeOut seconds.
 * isLoaded is shared by startTimer, the timer's completion and that handler. An add-to-cart
 * request either adds one unit directly or fetches SKUs first, after which getSkuSuccess opens a
 * SKU popup whose add action reaches the cart presenter.
 */
package app.zalletix.zpage.store.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BasePrepareLazyFragment;
import app.zalletix.common.utils.PopUtils;
import app.zalletix.common.utils.ProductStockUtils;
import app.zalletix.entity.resulte.HomePageResult;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.MerHomeFramePageResult;
import app.zalletix.model.javabean.addressbean.AddressBean;
import app.zalletix.model.javabean.goods.GoodsSkuBeanRequest;
import app.zalletix.model.javabean.prodetails.SkuModel;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.presenter.goods.SkuPresenter;
import app.zalletix.presenter.goods.SkuView;
import app.zalletix.presenter.home.HomePagePresenter;
import app.zalletix.presenter.home.HomePageView;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.presenter.shopcart.AddShopCartPresenter;
import app.zalletix.presenter.shopcart.AddShopCartView;
import app.zalletix.rn.module.RnRouter;
import app.zalletix.rn.module.result.AddCartResult;
import app.zalletix.rn.module.result.MarkResultData;
import app.zalletix.view.customeview.pop.SkuPopWindow;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.zalletix.zpage.store.event.RefreshLoadingEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.rxbus.Subscribe;
import app.quanqiuwa.bussinessutils.rxbus.ThreadMode;
import app.quanqiuwa.bussinessutils.utils.Debug;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 商家部分页面信息
 */
public class StoreTabItemFragment extends BasePrepareLazyFragment implements AddShopCartView, SkuView, View.OnClickListener, HomePageView {
    /**
     * Set through setMark; initData shows the loading indicator only when this is nonzero, so the
     * default 0 loads the page without it.
     */
    private int mMark;
    private AddShopCartPresenter mAddShopCartPresenter;
    private SkuPresenter skuPresenter;
    private HomePagePresenter mHomePagePresenter;

    /**
     * Product fields stored by the addToShoppingCart handler just before it requests SKUs and read
     * later in getSkuSuccess; a second request made before the first answer arrives overwrites
     * them.
     */
    private int mCommodityId;
    private String mCommodityName;
    private String mCommodityUrl;
    private int mStoreId;
    private RnRouter mRnRouter;
    private BridgeWebView mBridgeWebView;
    /**
     * Error codes passed to showErrorTip, which maps ERROR_NET to index 0 and ERROR_NET_LOAD to
     * index 1 of errorImageArray and errorTipArray.
     */
    private static final int ERROR_NET = 1;
    private static final int ERROR_NET_LOAD = 2;
    /**
     * 加载超时
     */
    private static final int timeOut = 8;
    /**
     * The running timeout timer, if any; startTimer disposes the previous one before replacing it.
     */
    private Disposable disposable;
    private RelativeLayout errorLayout;
    private ImageView errorImage;
    private TextView errorContent;
    private Button refresh;

    private RelativeLayout ll_root;
    /**
     * Cleared by startTimer and set by the appCloseLoading handler; when the timer completes, the
     * error tip is shown only if this is still false.
     */
    private boolean isLoaded = false;
    private String TAG = getClass().getSimpleName();


    public StoreTabItemFragment() {
    }

    /**
     * The id is stored under "id" and read back in initPrepare as pageId, with 0 if it is absent,
     * then handed to the page.
     */
    public static StoreTabItemFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        StoreTabItemFragment fragment = new StoreTabItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parallel arrays indexed by showErrorTip: index 0 holds the network-error image and tip,
     * index 1 the page-load-error image and tip, so both must keep the same order and length.
     */
    private int[] errorImageArray = {R.drawable.net_error, R.drawable.net_load_error};
    private String[] errorTipArray = {"网络异常，请切换网络~", "页面加载错误，刷新试试～"};

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_tab_home, container, false);
    }


    /**
     * The presenter is normally created in initPrepare; the null check covers a call made before
     * that. Coordinates come from the app's customerLat and customerLng as strings, and the result
     * arrives in getHomePageStoreList.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (mHomePagePresenter == null) {
            mHomePagePresenter = new HomePagePresenter(this, (RxAppCompatActivity) getContext());
        }
        mHomePagePresenter.getHomePageStoreList(String.valueOf(App.getContext().customerLat), String.valueOf(App.getContext().customerLng));
    }

    @Override
    public void addShopCartSuccess(AddShopBeanRequest addShopBeanRequest) {
        // Only a response with a non-empty id counts as added: two cart events are then posted,
        // one to refresh the count and one to refresh the list, followed by a centered toast.
        if (!StringUtils.isEmpty(addShopBeanRequest.getId())) {
            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartListDataEvent(true));
            FToastUtils.init().setGrivity(Gravity.CENTER);
            FToastUtils.init().show("添加成功！");
        }
    }


    /**
     * Combines the server's SKU details and properties with the product fields stored by the
     * bridge handler. It sets buy type 1 and opens the SKU popup at the bottom of ll_root. onBuy
     * does nothing; onAddCart passes the chosen module to the cart presenter, which answers
     * through addShopCartSuccess.
     */
    @Override
    public void getSkuSuccess(GoodsSkuBeanRequest skuBeanRequest) {
        final SkuModel skuModel = new SkuModel();
        skuModel.setCommoditySkuDetailList(skuBeanRequest.getCommoditySkuDetailList());
        skuModel.setSkuProps(skuBeanRequest.getSkuProps());
        skuModel.setBuyType(1);
        skuModel.setCommodityName(mCommodityName);
        skuModel.setCommodityId("" + mCommodityId);
        skuModel.setCommodityUrl(mCommodityUrl);
        skuModel.setStoreId("" + mStoreId);

        PopUtils.getInstance().getSkuPopWindow(getActivity(), R.style.PopAnim, skuModel, new SkuPopWindow.OnSkuPopBuyListener() {
            @Override
            public void onBuy(AddShopCartModule addShopCartModule) {}

            @Override
            public void onAddCart(AddShopCartModule addShopCartModule) {
                mAddShopCartPresenter.addShopCartList(addShopCartModule);
            }
        }).showAtLocation(ll_root, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The refresh button reruns lazyLoad, reloads the page through initData and restarts
            // the timeout. onPageStarted also calls startTimer, which disposes the earlier timer,
            // so only one timer runs.
            case R.id.refresh:
                lazyLoad();
                initData();
                startTimer();
                break;
        }
    }

    public void setMark(int mark) {
        this.mMark = mark;
    }

    /**
     * Catches the WebView's own error page by its title and shows the network-error tip; an empty
     * or null title is ignored.
     */
    class CustomWebChrome extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.e(TAG, "onReceivedTitle," + title);
            if (!TextUtils.isEmpty(title)) {
                if (title.contains("找不到网页") || title.contains("网页无法打开")) {
                    showErrorTip(ERROR_NET);
                }
            }
        }
    }

    public class CustomWebViewClient extends BridgeWebViewClient {

        public CustomWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * Each navigation restarts the timeout, which also resets isLoaded to false.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e(TAG, "onPageStarted");
            startTimer();
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            long drawingTime = view.getDrawingTime();
            Log.e(TAG, "onPageFinished," + drawingTime);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.e(TAG, "网络请求失败" + errorResponse);

        }

        /**
         * Only on API 23 and above does this raise a tip: a host lookup failure shows the network
         * tip and any other code shows the load-error tip. On older versions the timeout timer is
         * what shows an error.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= 23) {
                switch (errorCode) {
                    case ERROR_HOST_LOOKUP:
                        showErrorTip(ERROR_NET);
                        break;
                    default:
                        showErrorTip(ERROR_NET_LOAD);
                        break;
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels the request, so the page does not load from that
            // source and the timer's load-error tip follows unless another callback shows a tip
            // first.
            handler.cancel();
        }
    }

    /**
     * Order matters here: the presenters are created before the bridge handlers that call them.
     * The host must be an RxAppCompatActivity, since getContext is cast to it for the presenters.
     */
    @Override
    protected void initPrepare(View mRootView) {
        mRnRouter = new RnRouter(((Activity) getContext()));
        mBridgeWebView = (BridgeWebView) mRootView.findViewById(R.id.JsBridgeWebView);
        errorLayout = (RelativeLayout) mRootView.findViewById(R.id.errorLayout);
        errorImage = (ImageView) mRootView.findViewById(R.id.errorPic);
        errorContent = (TextView) mRootView.findViewById(R.id.errorTip);
        refresh = (Button) mRootView.findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        ll_root = (RelativeLayout) mRootView.findViewById(R.id.ll_root);
        mHomePagePresenter = new HomePagePresenter(this, ((RxAppCompatActivity) getContext()));
        mAddShopCartPresenter = new AddShopCartPresenter(this, ((RxAppCompatActivity) getContext()));
        skuPresenter = new SkuPresenter(this, (RxAppCompatActivity) getContext());
        int pageId = getArguments().getInt("id", 0);
        // The cache mode set last, LOAD_NO_CACHE, is the one in effect, so the page is fetched
        // from the network each time.
        WebSettings settings = mBridgeWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above, compatibility mode lets the page load some insecure resources
            // over a secure page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mBridgeWebView.setWebViewClient(new CustomWebViewClient(mBridgeWebView));
        mBridgeWebView.setWebChromeClient(new CustomWebChrome());


        Map<String, Object> map = new HashMap<>();
        Map<String, Object> mapSave = new HashMap<>();
        // Customer info is parsed from the JSON stored in Constants, and its vipType is read three
        // times below; a missing vipType object would fail here, before any handler is registered.
        LoginResult.CustomerInfoBean customerInfoBean = new Gson().fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);
        mapSave.put("adCode", Constants.getAdCode());
        mapSave.put("mark", "3");
        mapSave.put("vipType", customerInfoBean.getVipType().getVipType());
        mapSave.put("adCode", Constants.getAdCode());
        mapSave.put("token", Constants.getToken());
        mapSave.put("pageId", pageId);
        map.put("status", 0);
        map.put("message", "");
        map.put("data", mapSave);
        // The homePageData reply is built once, when the view is prepared, so its token, adCode
        // and vipType are the values at that moment. Each call from the page gets the same bean
        // serialized to JSON, and the data the page sends is ignored.
        final MarkResultData resultData = new MarkResultData();
        resultData.setMessage("");
        resultData.setStatus(0);
        MarkResultData.DataBean dataBean = new MarkResultData.DataBean();
        dataBean.setAdCode(Constants.getAdCode());
        dataBean.setMark("3");
        dataBean.setPageId(pageId + "");
        dataBean.setToken(Constants.getToken());
        // The stored store id is parsed as an integer, so a non-numeric value throws
        // NumberFormatException during initPrepare.
        dataBean.setStoreId(Integer.valueOf(Constants.getStoreId()));
        dataBean.setVipType(customerInfoBean.getVipType().getVipType());
        resultData.setData(dataBean);

        /*注册一个Handler prams（data参数， function回调定义）返回结果*/
        mBridgeWebView.registerHandler("homePageData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(new Gson().toJson(resultData));
            }
        });

        //**********************************位置********************************************

        Map<String, Object> map_Position = new HashMap<>();
        // The position is also read once, at prepare time; getPosition returns these coordinates
        // wrapped in status 0 and an empty message.
        Map<String, Object> positionSave = new HashMap<>();
        positionSave.put("lat", App.getContext().customerLat);
        positionSave.put("lng", App.getContext().customerLng);
        map_Position.put("status", 0);
        map_Position.put("message", "");
        map_Position.put("data", positionSave);

        mBridgeWebView.registerHandler("getPosition", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(new Gson().toJson(map_Position));
            }
        });
        //**********************************跳转********************************************

        /*注册一个Handler 跳转页面*/
        mBridgeWebView.registerHandler("jumpPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's raw data string is passed to the router unchanged; jumpMore and
                // jumpDetail below work the same way, each calling its own router method.
                mRnRouter.jumpPage(String.valueOf(data));
            }
        });
        /*注册一个Handler 跳转更多页面*/
        mBridgeWebView.registerHandler("jumpMore", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mRnRouter.jumpMore(String.valueOf(data));
            }
        });
        /*注册一个Handler 跳转详情*/
        mBridgeWebView.registerHandler("jumpDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                mRnRouter.jumpDetail(String.valueOf(data));
            }
        });

        /*注册一个Handler 添加购物车*/
        mBridgeWebView.registerHandler("addToShoppingCart", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's JSON is parsed into AddCartResult, and the SKU's stock is compared
                // with the quantity of that store commodity already in the cart. If adding is
                // allowed, a product with open SKUs stores its fields and fetches SKUs, continuing
                // in getSkuSuccess. Otherwise one unit of cart type 1 is added, but only when
                // isAddcart is true. If stock is insufficient, the user sees an out-of-stock
                // toast.
                AddCartResult addCartResult = new Gson().fromJson(String.valueOf(data), AddCartResult.class);
                AddCartResult.StoreCommoditySkuDtoBean storeCommoditySkuDto = addCartResult.getStoreCommoditySkuDto();
                int itemNumber = ProductStockUtils.getInstance().getCartNumber(String.valueOf(storeCommoditySkuDto.getStoreCommodityId()));
                boolean addCard = ProductStockUtils.getInstance().isAddCard(storeCommoditySkuDto.getStock(), itemNumber);
                if (addCard) {
                    if (addCartResult.isIsOpenSku()) {
                        mCommodityUrl = addCartResult.getCommodityUrl();
                        mCommodityId = addCartResult.getCommodityId();
                        mCommodityName = addCartResult.getCommodityName();
                        mStoreId = addCartResult.getStoreId();
                        skuPresenter.getGoodsSku("" + addCartResult.getStoreCommoditySkuDto().getStoreCommodityId());
                    } else {
                        AddShopCartModule addShopCartModule = new AddShopCartModule();
                        addShopCartModule.setStoreId("" + addCartResult.getStoreId());
                        addShopCartModule.setCommodityId("" + addCartResult.getCommodityId());
                        addShopCartModule.setCartType(1);
                        addShopCartModule.setQuantity(1);
                        if (addCartResult.isAddcart()) {
                            mAddShopCartPresenter.addShopCartList(addShopCartModule);
                        }
                    }
                } else {
                    FToastUtils.init().setGrivity(Gravity.CENTER);
                    FToastUtils.init().show("库存不足！");
                }
            }
        });

        /*关闭加载框*/
        mBridgeWebView.registerHandler("appCloseLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page's signal that it has loaded: setting isLoaded first keeps a timer
                // completing at the same time from showing an error. The handler then hides the
                // error panel, cancels the timer, hides loading and posts a refresh event.
                isLoaded = true;
                hideErrorTip();
                stopTimer();
                hintLoading();
                RxBus.getDefault().post(new RefreshLoadingEvent().new RefreshEvent(true));
            }
        });

        /*接口失败，显示错误提示*/
        mBridgeWebView.registerHandler("decorationApiFail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page reports that its data request failed, and the load-error tip is shown.
                showErrorTip(ERROR_NET_LOAD);
            }
        });

        // Sends the current token and vipType to the page's updateUser handler; the reply is only
        // logged.
        Map<String, Object> updateUser = new HashMap<>();
        Map<String, Object> updateUserSave = new HashMap<>();
        updateUserSave.put("token", Constants.getToken());
        updateUserSave.put("vipType", customerInfoBean.getVipType().getVipType());
        updateUser.put("status", 0);
        updateUser.put("message", "");
        updateUser.put("data", updateUserSave);

        mBridgeWebView.callHandler("updateUser", new Gson().toJson(updateUser), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Debug.d("updateUser",data);
            }
        });

    }

    @Override
    public void initData() {
        // The loading indicator depends on mMark, which the caller must set before this runs.
        // Loading the URL fires onPageStarted, which starts the timeout.
        if (mMark != 0) {
            showLoading();
        }
        mBridgeWebView.loadUrl(Constants.H5_URL);
    }


    /**
     * Stops the timer so a hidden tab does not show an error tip later; isLoaded is left
     * unchanged.
     */
    @Override
    protected void onInvisible() {
        stopTimer();
    }

    /**
     * Other components can post an AddShopCartModule on RxBus to add it to the cart through this
     * fragment's presenter, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddShopCartModule addShopCartModule) {
        mAddShopCartPresenter.addShopCartList(addShopCartModule);
    }

    /**
     * Detaches all three presenters so their later callbacks do not reach this destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAddShopCartPresenter.detachView();
        skuPresenter.detachView();
        mHomePagePresenter.detachView();
    }

    @Override
    public void getHomePageStoreList(HomePageResult list) {

    }

    @Override
    public void getAddressByLocation(AddressBean result) {

    }

    @Override
    public void getMerHomeFramePage(MerHomeFramePageResult merHomeFramePageResult) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {

    }


    /**
     * Hides loading and posts the same refresh event as appCloseLoading, then chooses the image
     * and tip. For example, ERROR_NET_LOAD (2) gives index 1, showing the second image and tip;
     * any unlisted code keeps index 0.
     */
    private void showErrorTip(int code) {

        hintLoading();
        RxBus.getDefault().post(new RefreshLoadingEvent().new RefreshEvent(true));

        int index = 0;
        switch (code) {
            case ERROR_NET:
                index = 0;
                break;
            case ERROR_NET_LOAD:
                index = 1;
                break;
        }

        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        errorContent.setText(errorTipArray[index]);
        errorImage.setImageResource(errorImageArray[index]);

    }

    private void hideErrorTip() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Emits once a second and stops after timeOut ticks, so it completes about 8 seconds after
     * starting. Completion is observed on the main thread, where the view can be changed, and
     * shows the load-error tip if the page has not reported loading by then.
     */
    private void startTimer() {
        isLoaded = false;
        stopTimer();
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(timeOut)
                .subscribeOn(Schedulers.io())             //定义被观察者工作在Io线程
                .observeOn(AndroidSchedulers.mainThread())//定义观察者工作在主线程
                .doOnComplete(() -> {
                    Log.e(TAG, "doOnComplete");
                    if (!isLoaded) {
                        showErrorTip(ERROR_NET_LOAD);
                    }
                })
                .subscribe();
    }

    /**
     * The field keeps the disposed timer; disposing it again in a later call does nothing more.
     */
    private void stopTimer() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

}
