/*
 * Serves a product-detail screen by sending its network requests and handing each successful
 * result to the ProNContact.View given at construction. Each request method builds its arguments
 * (single-item lists, keyed maps or module objects), subscribes an observer bound to this
 * presenter, and in the success callback forwards the data to the matching view method. Calls that
 * receive a BaseResultEntity wrapper check for code "0" first, and several of them show the
 * wrapper's message as a centred toast otherwise. The commodity detail is reshaped by
 * dealDetailData before the view sees it, turning a map of spec-combination entries into a stock
 * list. A CommodityRequest helper is created on the first getPerson call and reused after that.
 */
package app.zalletix.zpage.prodetails.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;

import app.zalletix.center.BmpCenter;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.dialog.SharePopDialog;
import app.zalletix.entity.resulte.AllPublishNumberResult;
import app.zalletix.entity.resulte.AllPublishResult;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.FightTogetherEntity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.StoreCommodityDetailVoBean;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.model.javabean.GroupBuyInfoBean;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.model.javabean.prodetails.CommodityOrderDetailListBean;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.presenter.confirmorder.BuyShopNowModule;
import app.zalletix.presenter.coupon.StoreCouponModule;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.presenter.storeid.GoodsStoreModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.prodetails.contact.ProNContact;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the product-detail contract; every request method passes `this` to its observer,
 * so the base presenter is linked to each subscription.
 */
public class ProNPresenter extends BaseNPresenter implements ProNContact.Presenter {
    /**
     * Single callback target for every response; it is set only in the constructor.
     */
    private ProNContact.View mProView;
    /**
     * Created on the first getPerson call and reused by later ones; null until then.
     */
    private CommodityRequest commodityRequest;

    public ProNPresenter(ProNContact.View mProView) {
        this.mProView = mProView;
    }

    @Override
    public void getGoodsDetails(String commodityId, Activity activity) {
        // Uses the dialog observer bound to the activity, and passes the detail through
        // dealDetailData before the view receives it.
        NetFactory.SERVICE_API.
                getGoodsDetails(commodityId).
                subscribe(new BDialogObserver<CategoryCommoditiesResult.ListBean>(this, activity) {
                    @Override
                    public void onSuccess(CategoryCommoditiesResult.ListBean categoryCommoditiesResult) {
                        // dealDetailData fills in the stock list on the same object and returns
                        // it, so the view gets the enriched bean.
                        categoryCommoditiesResult = dealDetailData(categoryCommoditiesResult);
                        mProView.onProDetailSuccess(categoryCommoditiesResult);
                    }
                });
    }

    @Override
    public void getH5(String commodityId) {
        // The endpoint returns a wrapped string; only code "0" reaches onH5Success.
        NetFactory.SERVICE_API_2.
                getH5(commodityId)
                .subscribe(new BSuccessObserver<BaseResultEntity<String>>(this) {
                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseResultEntity<String> baseResultEntity) {
                        // A response with any code other than "0" gets neither a view callback nor
                        // a toast in this method.
                        if (baseResultEntity.getCode().equals("0")) {
                            mProView.onH5Success(baseResultEntity.getData());
                        }
                    }
                });
    }

    @Override
    public void getPeopleBuy(String commodityId) {
        NetFactory.SERVICE_API.
                getPeopleBuy(commodityId).
                subscribe(new BSuccessObserver<List<CategoryCommoditiesResult.ListBean>>(this) {
                    @Override
                    public void onSuccess(List<CategoryCommoditiesResult.ListBean> buyList) {
                        mProView.onPeopleBuySuccess(buyList);
                    }
                });
    }

    @Override
    public void getCartNumber() {
        NetFactory.SERVICE_API.
                getCartNum()
                .subscribe(new BSuccessObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer integer) {
                        // String.valueOf with an Integer argument uses the Object overload, so a
                        // count of 3 shows as "3" and a null value would show as "null".
                        mProView.showCartNumber(String.valueOf(integer));
                    }
                });
    }

    @Override
    public void addCart(AddShopCartModule addShopCartModule) {
        NetFactory.SERVICE_API.
                addShopCartList(addShopCartModule)
                .subscribe(new BSuccessObserver<AddShopBeanRequest>(this) {
                    @Override
                    public void onSuccess(AddShopBeanRequest addShopBeanRequest) {
                        mProView.addCartSuccess(addShopBeanRequest);
                    }
                });
    }

    @Override
    public void getGoodsIdSwitchStoreId(int storeId, int goodsId) {
        // The endpoint takes lists, so each id is wrapped alone; storeId 12 and goodsId 34 become
        // [12] and [34], and the reply is a list of Long ids.
        List<Integer> storeIdList = new ArrayList<>();
        storeIdList.add(storeId);
        List<Integer> goodsIdList = new ArrayList<>();
        goodsIdList.add(goodsId);
        NetFactory.SERVICE_API.getGoodsIdSwitchStoreId(new GoodsStoreModule(storeIdList, goodsIdList))
                .subscribe(new BSuccessObserver<List<Long>>(this) {
                    @Override
                    public void onSuccess(List<Long> storeCommodityIdList) {
                        mProView.GoodsIdSwitchStoreIdSuccess(storeCommodityIdList);
                    }
                });
    }

    @Override
    public void checkout(final BuyShopNowModule shopNowModule, Activity activity) {
        NetFactory.SERVICE_API_2.
                checkout(shopNowModule)
                .subscribe(new BDialogObserver<BaseResultEntity<List<ConfirmShopBean>>>(this, activity) {
                    @Override
                    public void onSuccess(BaseResultEntity<List<ConfirmShopBean>> baseResultEntity) {
                        // Code "0" forwards the confirmed item list; any other code only shows the
                        // server message as a toast.
                        if (baseResultEntity.getCode().equals("0")) {
                            mProView.onCheckoutSuccess(shopNowModule, baseResultEntity.getData());
                        } else {
                            ToastCenter.init().showCenter(baseResultEntity.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getStoreCouponList(String storeId, String commodityId) {
        // An empty storeId skips the request, and the view gets no callback at all; a non-numeric
        // storeId makes Integer.parseInt throw NumberFormatException before anything is sent.
        if (!StringUtils.isEmpty(storeId)) {
            List<Integer> useScenesList = new ArrayList<>();
            List<String> commodityIdList = new ArrayList<>();
            // One fixed use-scene value and the single commodity id go into the request lists, so
            // the coupon query covers only this product.
            useScenesList.add(4);
            commodityIdList.add(commodityId);
            StoreCouponModule coupon = new StoreCouponModule(Integer.parseInt(storeId), useScenesList, commodityIdList);

            NetFactory.SERVICE_API_2.
                    getStoreCouponList(coupon)
                    .subscribe(new BSuccessObserver<BaseResultEntity<List<CouponNewVo>>>(this) {
                        @Override
                        public void onSuccess(BaseResultEntity<List<CouponNewVo>> baseResultEntity) {
                            // Code "0" hands the coupon list to the view; otherwise the server
                            // message is shown as a toast.
                            if (baseResultEntity.getCode().equals("0")) {
                                mProView.showStoreCouponList(baseResultEntity.getData());
                            } else {
                                ToastCenter.init().showCenter(baseResultEntity.getMsg());

                            }
                        }
                    });
        }
    }

    @Override
    public void getCardVoucher(DiscountCouponModule discountCouponModule, Activity activity) {
        // Coupon data is fetched under the dialog observer tied to the activity and passed to the
        // view unchanged.
        NetFactory.SERVICE_API.getCardVoucher(discountCouponModule)
                .subscribe(new BDialogObserver<DiscountCouponResult>(this, activity) {
                    @Override
                    public void onSuccess(DiscountCouponResult discountCouponResult) {
                        mProView.getCardVoucher(discountCouponResult);
                    }
                });
    }

    @Override
    public void getAllPublish(int commodityId, int type, int pageIndex, int pageSize) {
        // The page arguments go through unchanged, with the channel id from Constants appended as
        // the last argument.
        NetFactory.SERVICE_API.
                getAllPublish(commodityId, type, pageIndex, pageSize, Constants.getChannelId())
                .subscribe(new BSuccessObserver<AllPublishResult>(this) {
                    @Override
                    public void onSuccess(AllPublishResult allPublishResult) {
                        mProView.onAllPublishSuccess(allPublishResult);
                    }
                });
    }

    @Override
    public void getAllPublishNumber(int commodityId) {
        // Only the count for the commodity is requested, using the same channel id as
        // getAllPublish.
        NetFactory.SERVICE_API.getAllPublishNumber(commodityId, Constants.getChannelId())
                .subscribe(new BSuccessObserver<AllPublishNumberResult>(this) {
                    @Override
                    public void onSuccess(AllPublishNumberResult number) {
                        mProView.onAllNumberSuccess(number);
                    }
                });
    }

    @Override
    public void getGroupBuyInfo(String commodityId, String promotionId) {
        // Both ids go in as longs; a null or non-numeric string makes Long.parseLong throw before
        // the request is sent.
        HashMap<String, Long> map = new HashMap<>();
        map.put("promotionId", Long.parseLong(promotionId));
        map.put("commodityId", Long.parseLong(commodityId));
        NetFactory.SERVICE_API.getGroupInfo(map)
                .subscribe(new BSuccessObserver<GroupBuyInfoBean>(this) {
                    @Override
                    public void onSuccess(GroupBuyInfoBean groupBuyInfoBean) {
                        // Only the list inside the group-buy bean reaches the view.
                        mProView.onGroupBuySuccess(groupBuyInfoBean.getList());
                    }
                });
    }

    /**
     * Always asks for page 1 with 20 rows, so at most the first twenty order entries are shown.
     */
    public void getCommodityOrderDetailList(String commodityId) {
        HashMap<String, Object> params = MapFactory.ofObjectMap();
        params.put("channelId", Constants.getChannelId());
        params.put("commodityId", commodityId);
        params.put("pageIndex", 1);
        params.put("pageSize", 20);
        NetFactory.SERVICE_API.getCommodityOrderDetailList(params)
                .subscribe(new BSuccessObserver<CommodityOrderDetailListBean>(this) {
                    @Override
                    public void onSuccess(CommodityOrderDetailListBean commodityOrderDetailListBean) {
                        mProView.onCommodityOrderDetailSuccess(commodityOrderDetailListBean.getList());
                    }
                });
    }

    /**
     * 获取拼团参与人
     */
    @Override
    public void getPerson(int num) {
        if (commodityRequest == null) {
            commodityRequest = new CommodityRequest();
        }
        // The int is turned into a string by concatenation, e.g. 5 becomes "5".
        commodityRequest.getHasFightTogether(num + "", new BaseObserver<List<FightTogetherEntity>>() {
            @Override
            public void onNext(List<FightTogetherEntity> strings) {
                // The base observer's onNext runs before the view is updated.
                super.onNext(strings);
                mProView.showHasFightTogether(strings);
            }
        });
    }

    @Override
    public void checkGroupAccess(final AddShopCartModule addShopCartModule, String groupNo, String customerId) {
        // The returned Boolean is not checked: any successful response, true or false, passes the
        // original cart module back to the view.
        NetFactory.SERVICE_API.
                checkGroupAccess(groupNo, customerId)
                .subscribe(new BSuccessObserver<Boolean>(this) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        mProView.onGroupAccessSuccess(addShopCartModule);
                    }
                });
    }

    @Override
    public void getWriteList(String channelId, String commodityId, Activity activity, int pageIndex, int pageSize) {
        // Longitude and latitude are read from the App context at call time, so the list follows
        // the location stored when the request is made.
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("commodityId", commodityId);
        params.put("lng", App.getContext().customerLng);
        params.put("lat", App.getContext().customerLat);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        NetFactory.SERVICE_API.getStoreList(params)
                .subscribe(new BDialogObserver<WriteStoreVo>(this, activity) {
                    @Override
                    public void onSuccess(WriteStoreVo writeStoreVo) {
                        mProView.onWriteListSuccess(writeStoreVo.getList());
                    }
                });
    }

    @Override
    public void getUnRegions(String supplierId) {
        // The supplier's region string is forwarded as received.
        NetFactory.SERVICE_API.unRegions(supplierId)
                .subscribe(new BSuccessObserver<String>(this) {
                    @Override
                    public void onSuccess(String s) {
                        mProView.onUnRegionSuccess(s);
                    }
                });
    }

    /**
     * Builds the purchasable stock list from the spec map. An entry counts when its key contains a
     * comma or the product has exactly one spec dimension, and when its split key has as many
     * parts as there are spec dimensions. It must also carry accessibility 1; optInt gives 0 when
     * that field is missing, so such entries are dropped. Example: with specs colour and size, key
     * "red,L" splits into 2 parts and is kept if accessible. Key "red" is kept only when the
     * product has a single spec dimension.
     */
    public CategoryCommoditiesResult.ListBean dealDetailData(CategoryCommoditiesResult.ListBean categoryCommoditiesResult) {
        Map<String, Object> mapSpec = categoryCommoditiesResult.getMap();
        // With no spec map the stock list is left untouched and the bean is returned as it was.
        if (mapSpec != null) {
            List<CategoryCommoditiesResult.ListBean.StockGoodsBean> stockGoods = new ArrayList<>();
            Gson gson = new Gson();

            for (Map.Entry<String, Object> maps : mapSpec.entrySet()) {
                if (maps.getKey().contains(",")
                        || (categoryCommoditiesResult.getSpecInfo() != null && categoryCommoditiesResult.getSpecInfo().size() == 1)) {
                    // "red,L" gives ["red","L"]; a key with no comma gives a one-element array,
                    // which matches only a single-dimension spec list.
                    String[] keys = maps.getKey().split(",");
                    try {
                        // The map value is a generic Gson-deserialised object, so it is serialised
                        // back to JSON to be read as a JSONObject.
                        String gsonStr = gson.toJson(maps.getValue());
                        JSONObject jb = new JSONObject(gsonStr);
                        if (keys.length == categoryCommoditiesResult.getSpecInfo().size()) {
                            if (1 == jb.optInt("accessibility")) {
                                CategoryCommoditiesResult.ListBean.StockGoodsBean stockGoodsBean = new CategoryCommoditiesResult.ListBean.StockGoodsBean();
                                // getJSONObject throws JSONException when storeCommodityDetailVo
                                // is missing or is not an object; the catch below then skips just
                                // this entry.
                                JSONObject commodityJSON = jb.getJSONObject("storeCommodityDetailVo");
                                // The nested object is parsed again with Gson into a typed bean,
                                // whose spec values, stock count and whole bean fill the stock
                                // entry.
                                StoreCommodityDetailVoBean storeCommodityDetailVo = gson.fromJson(commodityJSON.toString(), StoreCommodityDetailVoBean.class);

                                List<StoreCommodityDetailVoBean.SpecNameValuesBean> specNameValuesBeans = storeCommodityDetailVo.getSpecNameValues();
                                stockGoodsBean.setGoodsInfo(specNameValuesBeans);
                                stockGoodsBean.setGoodsCount(storeCommodityDetailVo.getStock());
                                stockGoodsBean.setBean(storeCommodityDetailVo);
                                stockGoods.add(stockGoodsBean);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed entry is logged and skipped, and the loop goes on with the
                        // remaining entries.
                        e.printStackTrace();
                    }
                }
            }
            // Replaces any earlier stock list; when no entry qualifies, the result is an empty
            // list, not null.
            categoryCommoditiesResult.setStockGoods(stockGoods);
        }
        return categoryCommoditiesResult;
    }

    /**
     * destroy sets this reference to null.
     */
    private Bitmap mainPicBmp;

    @SuppressLint("CheckResult")
    public void getMainBmp(RequestManager requestManager, String picUrl) {
        // Loads the image through BmpCenter with the given Glide RequestManager and passes the
        // bitmap straight to the view.
        BmpCenter.getBmpByUrl(requestManager, picUrl, new BaseObserver<Bitmap>() {
            @Override
            public void onNext(Bitmap bitmap) {
                super.onNext(bitmap);
                mProView.onMainPicSuccess(bitmap);
            }
        });
    }

    /**
     * Builds share parameters for the caller, who decides what to send; isShare is always true.
     * shareCustomerId is added only when LoginManager returns user info, so a guest share has no
     * such key.
     */
    public HashMap<String, Object> getMap(String storeId, String commodityId, String storeCommodityId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        params.put("commodityId", commodityId);
        params.put("storeCommodityId", storeCommodityId);
        params.put("channelId", Constants.getChannelId());
        params.put("isShare", true);
        LoginResult.CustomerInfoBean customerInfoBean = LoginManager.getInstance().getUserInfo();
        if (customerInfoBean != null) {
            params.put("shareCustomerId", customerInfoBean.getCustomerId());
        }
        return params;
    }

    /**
     * destroy dismisses this dialog if it is showing.
     */
    private SharePopDialog sharePopDialog;

    public void destroy() {
        // dismiss is called only when the dialog exists and is showing.
        if (sharePopDialog != null && sharePopDialog.isShowing()) {
            sharePopDialog.dismiss();
        }
        if (mainPicBmp != null) {
            mainPicBmp = null;
        }
    }

    /**
     * Requests a share code for one commodity under the activity's dialog observer.
     */
    public void getShareCode(String commodityId, Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("commodityId", commodityId);
        NetFactory.SERVICE_API_2.getShareCode(params)
                .subscribe(new BDialogObserver<BaseResultEntity<String>>(this, activity) {
                    @Override
                    public void onSuccess(BaseResultEntity<String> baseResultEntity) {
                        // Code "0" gives the code string to the view; other codes show the server
                        // message as a toast.
                        if (baseResultEntity.getCode().equals("0")) {
                            mProView.onShareCodeSuccess(baseResultEntity.getData());
                        } else {
                            ToastCenter.init().showCenter(baseResultEntity.getMsg());
                        }
                    }
                });
    }
}
