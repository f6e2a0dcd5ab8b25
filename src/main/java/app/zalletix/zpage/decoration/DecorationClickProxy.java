/*
 * Routes taps on decorated page modules to their destinations. A numeric link type on a decoration
 * detail chooses what happens: a screen opens, a network lookup runs, a dialog appears or a
 * customer service chat starts. Module clicks are first reported to the analytics tracker. A
 * single shared instance holds a click gate flag that every jump and add-to-cart method checks
 * first, so callers can switch all navigation off through setCanDealClick. Most launches pass
 * through one private helper that handles activity and non-activity contexts. Adding to cart
 * checks local stock counts, may play an animation, posts the request, then refreshes the cart
 * count through an event bus or a direct count request.
 */
package app.zalletix.zpage.decoration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.center.UIHelper;
import app.zalletix.common.App;
import app.zalletix.common.AppManager;
import app.zalletix.common.BusinessCommon;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.SpManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.common.utils.CardAnim;
import app.zalletix.common.utils.ProductStockUtils;
import app.zalletix.dialog.HomeDecCouponDialog;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.DecorationExtendEntity;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.HomePageEntity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.h5.presenter.WebPageHandlePresenter;
import app.zalletix.listener.OnAddShopCartListener;
import app.zalletix.model.javabean.CouponInfoVo;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.more.MoreProductActivity;
import app.zalletix.more.eat.EatMoreActivity;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.product.coupon.CouponProductActivity;
import app.zalletix.remote.NetFactory;
import app.zalletix.rn.module.event.ClassifyEvent;
import app.zalletix.rn.module.result.DiscountResult;
import app.zalletix.xiaonengchat.CustomerServiceChatUtils;
import app.zalletix.zpage.active.activity.ActiveMoneyOffActivity;
import app.zalletix.zpage.balance.BalanceActivity;
import app.zalletix.zpage.commodity.SpecialCommodityActivity;
import app.zalletix.zpage.confirmorder.ConfirmHelp;
import app.zalletix.zpage.integral.IntegralActivity;
import app.zalletix.zpage.live.LiveActivity;
import app.zalletix.zpage.me.activity.CouponActivity;
import app.zalletix.zpage.me.activity.PlatinumActivity;
import app.zalletix.zpage.me.activity.RiseCardActivity;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.zalletix.zpage.pull_new.PullNewH5Activity;
import app.zalletix.zpage.search.SearchResultActivity;
import app.zalletix.zpage.sharenew.ShareNewActivity;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.zalletix.zpage.spike.SpikeActivity;
import app.zalletix.zpage.store.activity.DiscountCouponActivity;
import app.zalletix.zpage.store.activity.StoreClassifyActivity;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import cn.ntalker.manager.bean.ChatParamsBody;

import com.belrotia.point.BPSDK;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Objects;

/**
 * Process-wide singleton, so its click gate flag and its cached helpers are shared by every screen
 * that uses it.
 */
public class DecorationClickProxy {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile DecorationClickProxy instance = null;

    /**
     * Created lazily in notifyShop, and only when the main activity is not alive to receive the
     * refresh event.
     */
    private BusinessCommon businessCommon;
    /**
     * Created lazily by link types 5, 16 and 27 and then reused, but addShopCart replaces it with
     * a fresh instance on every call.
     */
    private CommodityRequest commodityRequest;
    private Gson gson = new Gson();
    private String TAG = getClass().getSimpleName();
    /**
     * Global click gate, true by default; when false, every jump and add-to-cart entry point
     * returns at once without doing anything.
     */
    private boolean isCanDealClick = true;

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static DecorationClickProxy getInstance() {
        if (null == instance) {
            synchronized (DecorationClickProxy.class) {
                if (null == instance) {
                    instance = new DecorationClickProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Because the instance is shared, turning this off blocks clicks from every caller until some
     * caller turns it back on.
     */
    public void setCanDealClick(boolean canDealClick) {
        isCanDealClick = canDealClick;
    }

    /**
     * 跳转判断
     *
     * @param context
     * @param detail
     */
    public void jumpByLinkType(Context context, DecorationEntity.DecorationDetail detail) {
        // Passes a null module, so no analytics event is sent and no page tag is added for link
        // type 25.
        jumpByLinkType(context, detail, null);
    }

    /**
     * Dispatches on detail.getLinkType(); link types not listed in the switch fall through and do
     * nothing. A position of -1 means the click has no banner index.
     */
    public void jumpByLinkType(Context context, DecorationEntity.DecorationDetail detail, DecorationEntity.DecorationModule module, int position) {
        // A null detail is ignored as quietly as a blocked click.
        if (!isCanDealClick || detail == null) {
            return;
        }
        int linkType = detail.getLinkType();
        Log.e(TAG, "jumpByLinkType：" + linkType + "，" + detail.getLinkValue());
        // Tracking is skipped when no module is given, so clicks coming from the two-argument
        // overload are never reported.
        if (module != null) {
            HashMap<String, Object> map = MapFactory.ofObjectMap();
            map.put("storeID", Constants.getStoreId());
            map.put("pageID", module.getPageId());
            map.put("sort", module.getSort());
            map.put("模块ID", module.getModuleType());
            // Banner_index is recorded only for real positions: the three-argument overload passes
            // -1 and records none, while a tap on banner 0 records 0.
            if (position != -1)
                map.put("Banner_index", position);
            map.put("styleID", module.getStyle());
            map.put("title", module.getTitle());
            map.put("linkType", linkType);
            map.put("linkValue", detail.getValue());
            BPSDK.getInstance().track(context, "module_click", map);
        }
        // One Intent is shared by every case; only the branches that open a screen fill in its
        // target class and extras.
        Intent intent = new Intent();
        String linkValueUrl;
        switch (linkType) {
            case 2:
                //跳转链接
                linkValueUrl = detail.getLinkValue();
                // A URL that contains "pullCustomer" opens the pull-new screen with the URL passed
                // as an extra; any other URL goes to the web page presenter.
                if (linkValueUrl.contains("pullCustomer")) {
                    intent.setClass(context, PullNewH5Activity.class);
                    intent.putExtra("pull_new", linkValueUrl);
                    context.startActivity(intent);
                } else {
                    WebPageHandlePresenter presenter = new WebPageHandlePresenter(context);
                    presenter.startPage(linkValueUrl);
                }

                break;
            case 3:
            case 4:
                //按会员类型跳转
                LoginResult.CustomerInfoBean infoBean = gson.fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);
                if (infoBean.getVipType().getVipType() == 1) {
                    intent.setClass(context, RiseCardActivity.class);
                    context.startActivity(intent);
                } else if (infoBean.getVipType().getVipType() == 2) {
                    intent.setClass(context, PlatinumActivity.class);
                    context.startActivity(intent);
                }
                break;
            case 5:
                //商品详情
                if (!StringUtils.isEmpty(detail.getLinkValue())) {
                    if (commodityRequest == null)
                        commodityRequest = new CommodityRequest();

                    commodityRequest.getCommodityData(context, detail.getLinkValue(), Constants.getStoreId(), new BaseObserver<CategoryCommoditiesResult.ListBean>() {
                        @Override
                        public void onNext(CategoryCommoditiesResult.ListBean listBean) {
                            super.onNext(listBean);
                            // A null result is ignored. An unavailable commodity shows the
                            // server's buy error text in place of the detail screen.
                            if (listBean == null)
                                return;
                            if (listBean.isAvailable())
                                jumpProDetail(context, listBean.getStoreCommodityId());
                            else
                                showMessage(listBean.getBuyError());
                        }
                    });
                }
                break;
            case 8:
            case 9:
            case 10:
                //分类 二级页面 三级页面
                intent.setClass(context, DecorationSecondActivity.class);
                Constants.cachePageId(detail.getLinkValue());
                Constants.cacheIsStorePageId(true);
                startActivity(context, intent);
                break;
            case 11:
            case 12:
                // For types 11 and 12 the link value is itself a JSON object. Its activity type
                // and id string are forwarded to jumpByActivityType, which checks the click gate
                // again.
                DiscountResult activeResult = gson.fromJson(detail.getLinkValue(), DiscountResult.class);
                int activityType = activeResult.getActivityType();
                jumpByActivityType(context, activityType, activeResult.getIdStr());
                break;
            case 14:
                //店铺优惠券
                intent.setClass(context, DiscountCouponActivity.class);
                startActivity(context, intent);
                break;
            case 16:
                // 普通卡券领取
                if (!StringUtils.isEmpty(detail.getLinkValue())) {
                    if (commodityRequest == null) commodityRequest = new CommodityRequest();
                    // Claims a voucher by the link value id. A non-null response shows a success
                    // toast, and a failure shows the exception message as a toast.
                    commodityRequest.getCardVoucher(
                            new DiscountCouponModule(detail.getLinkValue(), Constants.getStoreId()),
                            new BaseObserver<DiscountCouponResult>() {
                                @Override
                                public void onNext(DiscountCouponResult baseResponse) {
                                    super.onNext(baseResponse);
                                    if (baseResponse != null)
                                        showMessage("领取卡券成功！");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    showMessage(e.getMessage());
                                }
                            }
                    );
                }
                break;
            case 21:
                //跳转分类
                String linkValue = detail.getLinkValue();
                // The category code is stored on the application object before the classify screen
                // starts. The same code is also posted in a refresh event on the bus.
                App.getContext().catageCode = linkValue;

                StoreClassifyActivity.start(context);
                RxBus.getDefault().post(Objects.requireNonNull(new ClassifyEvent())
                        .new RefreshClassifyEvent(true, linkValue));
                break;
            case 23:
                //余额
                intent.setClass(context, BalanceActivity.class);
                startActivity(context, intent);
                break;
            case 24:
                //直播
                intent.setClass(context, LiveActivity.class);
                // The link value must be a decimal integer string; for example "12" becomes the
                // live id 12.
                intent.putExtra("liveId", Integer.valueOf(detail.getLinkValue()));
                startActivity(context, intent);
                break;
            case 25:
                //新品券列表
                intent.setClass(context, CouponListActivity.class);
                // The raw extend string is passed through unparsed. The page tag is added only
                // when a module is known, so the two-argument overload never sends it.
                intent.putExtra("extra_data", detail.getExtendStr());
                if (module != null)
                    intent.putExtra("pageTag", module.getPageType());
                startActivity(context, intent);
                break;
            case 26:
                //优惠券
                intent.setClass(context, CouponActivity.class);
                startActivity(context, intent);
                break;
            case 27:
                //c2m商品详情
                if (!StringUtils.isEmpty(detail.getLinkValue())) {
                    if (commodityRequest == null)
                        commodityRequest = new CommodityRequest();

                    // Same flow as type 5, but it uses the c2m lookup, which takes no context.
                    commodityRequest.getC2mCommodityData(detail.getLinkValue(), Constants.getStoreId(), new BaseObserver<CategoryCommoditiesResult.ListBean>() {
                        @Override
                        public void onNext(CategoryCommoditiesResult.ListBean listBean) {
                            super.onNext(listBean);
                            if (listBean == null)
                                return;
                            if (listBean.isAvailable())
                                jumpProDetail(context, listBean.getStoreCommodityId());
                            else
                                showMessage(listBean.getBuyError());
                        }
                    });
                }
                break;
            case 28:
                //弹出优惠券弹框
                NetFactory.SERVICE_API.getCouponInfo(detail.getLinkValue(), Constants.getStoreId())
                        .subscribe(new SuccessObserver<CouponInfoVo>() {
                            @Override
                            public void onSuccess(CouponInfoVo model) {
                                if (model != null) {
                                    HomeDecCouponDialog dialog = new HomeDecCouponDialog(context);
                                    dialog.setData(model);
                                    dialog.show();
                                }
                            }
                        });
                break;
            case 29:
                //分享优惠券
                NetFactory.SERVICE_API.getCouponInfo(detail.getLinkValue(), Constants.getStoreId())
                        .subscribe(new SuccessObserver<CouponInfoVo>() {
                            @Override
                            public void onSuccess(CouponInfoVo model) {
                                if (model != null) {
                                    // The coupon id is passed on as a string, so an id of 305
                                    // becomes "305".
                                    ShareNewActivity.start(context, model.getId() + "");
                                }
                            }
                        });
                break;
            case 30:
                //积分商城
                if (SpManager.getInstance().getIsOpenIntegral()) {
                    intent.setClass(context, IntegralActivity.class);
                    startActivity(context, intent);
                } else {
                    ToastCenter.init().showCenter("积分商城正在创建中，敬请期待");
                }
                break;
            case 31:
                //商圈和平台客服电话
                String platForm = context.getResources().getString(R.string.commercial);
                // 平台
                if ("0".equals(platForm)) {
                    // Chat starts only if UIHelper allows the service and a platform template id
                    // is cached; with no template id a toast is shown.
                    if (UIHelper.isShowService(context)) {
                        if (!StringUtils.isEmpty(Constants.getPlatFormTemplatedId())) {
                            LoginResult.CustomerInfoBean infoBean2 = LoginManager.getInstance().getUserInfo();
                            ChatParamsBody chatParamsBody = new ChatParamsBody();
                            chatParamsBody.templateId = Constants.getPlatFormTemplatedId();
                            // The chat parameter joins seven fields with underscores: customer id,
                            // "2", the fixed version text, "Android", the app name, the phone and
                            // the channel id. Customer 42 would give "42_2_1.8.5_Android_"
                            // followed by the app name, phone and channel.
                            String erpParam = infoBean2.getCustomerId() + "_" +
                                    "2" + "_" +
                                    "1.8.5" + "_" +
                                    "Android_" +
                                    context.getResources().getString(R.string.app_name) + "_" +
                                    infoBean2.getPhone() + "_" +
                                    Constants.getChannelId();
                            chatParamsBody.erpparam = erpParam;
                            CustomerServiceChatUtils.getInstance().startChat(context, chatParamsBody);
                        } else {
                            ToastCenter.init().showCenter("当前门店暂未开通在线客服业务，请联系平台客服");
                        }
                    }
                }

                // 商圈
                else if ("1".equals(platForm)) {
                    // The phone number falls back in steps: first the resource value, then the
                    // store's contact tel if set, then the store's contact phone if set. When both
                    // store fields are set, the contact phone wins.
                    String priorPhone = context.getResources().getString(R.string.channel_phone);
                    HomePageEntity.MatchedStore currentStore = SpManager.getInstance().getCurrentStore();
                    if (currentStore != null) {
                        if (!TextUtils.isEmpty(currentStore.getContactTel()))
                            priorPhone = currentStore.getContactTel();
                        if (!TextUtils.isEmpty(currentStore.getContactPhone()))
                            priorPhone = currentStore.getContactPhone();
                    }
                    // This branch casts the context to Activity, so a caller in this mode must
                    // pass an activity context.
                    ConfirmHelp.getInstance().showHintDialog(priorPhone, (Activity) context);
                }
                break;
        }
    }

    /**
     * Convenience overload with no banner position, which sends -1 so that Banner_index is left
     * out of the tracking map.
     */
    public void jumpByLinkType(Context context, DecorationEntity.DecorationDetail detail, DecorationEntity.DecorationModule module) {
        jumpByLinkType(context, detail, module, -1);
    }

    /**
     * Activity type 1 opens the promotion list for the given id. Types 5 and 6 open the same
     * money-off screen, told apart only by the "mark" extra. Any other type is ignored.
     */
    public void jumpByActivityType(Context context, int activityType, String bundlePara) {
        if (!isCanDealClick)
            return;
        Intent intent = new Intent();
        switch (activityType) {
            case 1:
                //商品列表
                UIHelper.startToPromotionPage(context, bundlePara, null, null, null, 1);
                break;
            case 5:
                //满折满减
                intent.setClass(context, ActiveMoneyOffActivity.class);
                intent.putExtra("mark", 5);
                startActivity(context, intent);
                break;
            case 6:
                //满折满减
                intent.setClass(context, ActiveMoneyOffActivity.class);
                intent.putExtra("mark", 6);
                startActivity(context, intent);
                break;

        }
    }

    /**
     * Opens the "more products" list for a module, reporting a module_more_click event first when
     * a module is given.
     */
    public void jumpMore(Context context, String productId, DecorationEntity.DecorationModule module) {
        if (!isCanDealClick)
            return;
        if (module != null) {
            HashMap<String, Object> map = MapFactory.ofObjectMap();
            map.put("storeID", Constants.getStoreId());
            map.put("pageID", module.getPageId());
            map.put("sort", module.getSort());
            map.put("模块ID", module.getModuleType());
            map.put("styleID", module.getStyle());
            map.put("title", module.getTitle());
            BPSDK.getInstance().track(context, "module_more_click", map);
        }
        Intent intent = new Intent();
        intent.setClass(context, MoreProductActivity.class);
        intent.putExtra("products", productId);
        if (module != null) {
            intent.putExtra("pageType", module.getPageType());
            // The module's extend JSON supplies the look-more image URL. If link info is present,
            // it is wrapped in a new detail that carries only its link type and value and is sent
            // as an extra, so the detail type must be serializable or parcelable.
            DecorationExtendEntity entity = gson.fromJson(module.getExtend(), DecorationExtendEntity.class);
            if (entity != null) {
                intent.putExtra("extra_data", entity.getLookMoreImgUrl());
                DecorationExtendEntity.LookMoreLinkInfo info = entity.getLookMoreLinkInfo();
                if (info != null) {
                    DecorationEntity.DecorationDetail detail = new DecorationEntity.DecorationDetail();
                    detail.setLinkType(info.getLinkType());
                    detail.setLinkValue(info.getLinkValue());
                    intent.putExtra("extra_data_other", detail);
                }
            }
        }
        startActivity(context, intent);
    }

    /**
     * Every screen launch in this class goes through here, except the pull-new page and the static
     * start helpers.
     */
    private void startActivity(Context context, Intent intent) {
        // A BaseActivity context uses its own two-argument start method and gets no new-task flag.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivity(intent, false);
        } else {
            // Any other context, such as the application context, needs FLAG_ACTIVITY_NEW_TASK;
            // without it Android refuses to start an activity from outside an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转商品详情
     *
     * @param context
     * @param id
     */
    public void jumpProDetail(Context context, String id) {
        // Also called from the async callbacks of link types 5 and 27, so a click gate closed
        // after the request was sent still blocks the launch.
        if (!isCanDealClick)
            return;
        Intent intent = new Intent();
        intent.setClass(context, ProDetailsActivity.class);
        intent.putExtra("storeCommodityId", id);
        startActivity(context, intent);
    }

    /**
     * 跳转秒杀
     *
     * @param context
     */
    public void jumpSpike(Context context, String promotionIds) {
        if (!isCanDealClick)
            return;
        Intent intent = new Intent();
        intent.setClass(context, SpikeActivity.class);
        intent.putExtra("promotionIds", promotionIds);
        startActivity(context, intent);
    }

    /**
     * 跳转吃货精选（更多）
     *
     * @param context
     */
    public void jumpEatMore(Context context, String eat) {
        if (!isCanDealClick)
            return;
        Intent intent = new Intent();
        intent.setClass(context, EatMoreActivity.class);
        intent.putExtra("eat", eat);
        startActivity(context, intent);
    }

    /**
     * 跳转吃货精选（详情）
     *
     * @param context
     */
    public void jumpEatProDetail(Context context, String pageId, int pageTag) {
        if (!isCanDealClick)
            return;
        // Unlike link types 8 to 10, this caches only the page id and leaves the store-page flag
        // as it was. It also passes the page tag as an extra.
        Constants.cachePageId(pageId);
        Intent intent = new Intent();
        intent.setClass(context, DecorationSecondActivity.class);
        intent.putExtra("pageTag", pageTag);
        startActivity(context, intent);
    }


    /**
     * 跳转疯狂赠送
     *
     * @param context
     */
    public void jumpSpecialCommodity(Context context, int type, String data, boolean isShowAll) {
        if (!isCanDealClick)
            return;
        Intent intent = new Intent();
        intent.setClass(context, SpecialCommodityActivity.class);
        intent.putExtra("buy_gifts", type);
        intent.putExtra("buy_gifts_data", data);
        intent.putExtra("show_all", isShowAll);
        startActivity(context, intent);
    }


    /**
     * 添加购物车（view 是用来做添加动画的）
     *
     * @param view
     * @param cartResult
     */
    public void addShopCart(View view, CategoryCommoditiesResult.ListBean cartResult) {
        // Defaults to a quantity of 1 with the animation on and no listener.
        addShopCart(view, cartResult, 1, true, null);
    }

    public void addShopCart(View view, CategoryCommoditiesResult.ListBean cartResult, boolean isAnim) {
        // Same defaults as above, with the caller choosing whether to animate.
        addShopCart(view, cartResult, 1, isAnim, null);
    }

    public void addShopCart(View view, CategoryCommoditiesResult.ListBean cartResult, int num, boolean isAnim, OnAddShopCartListener listener) {
        if (!isCanDealClick)
            return;
        // The stock check compares the item's stock with the quantity stored locally for this
        // store commodity id. When it fails, only a "stock short" toast is shown and nothing is
        // sent.
        if (!ProductStockUtils.getInstance().isAddCard(cartResult.getStock(), ProductStockUtils.getInstance().getCartNumber(cartResult.getStoreCommodityId())))
            showMessage("库存不足！");
        else if (cartResult.isAvailable()) {
            Context context = view.getContext();
            AddShopCartModule shopCart = new AddShopCartModule();
            shopCart.setCartType(1);
            // A quantity of zero or less is raised to 1; for example 0 or -3 both send 1.
            shopCart.setQuantity(num <= 0 ? 1 : num);
            shopCart.setCommodityId(cartResult.getCommodityId() + "");
            shopCart.setStoreId(Constants.getStoreId());
            //加入购物车动画
            if (isAnim) {
                // The fly-to-cart animation runs only in the main or product detail screens, using
                // each one's cart view as the target; other contexts skip it silently.
                if (context instanceof MainActivity) {
                    MainActivity activity = (MainActivity) context;
                    CardAnim.addPicCard(activity, view, activity.getShopCart());
                }
                if (context instanceof ProDetailsActivity) {
                    ProDetailsActivity activity = (ProDetailsActivity) context;
                    CardAnim.addPicCard(activity, view, activity.getShopCart());
                }
            }
            // A fresh request helper is made for each add, replacing the cached one used by the
            // link-type lookups.
            commodityRequest = new CommodityRequest();
            commodityRequest.addShopCartSingle(shopCart, new BaseObserver<AddShopBeanRequest>() {
                @Override
                public void onNext(AddShopBeanRequest addShopBeanRequest) {
                    super.onNext(addShopBeanRequest);
                    if (listener != null)
                        listener.onSuccess(addShopBeanRequest);
                    //刷新购物车的条数
                    if ((context instanceof MainActivity) || (context instanceof ProDetailsActivity) ||
                            (context instanceof SpikeActivity) || (context instanceof CouponProductActivity) ||
                            (context instanceof SearchResultActivity))
                        notifyShop("");
                    else
                        notifyShop();
                    // Stores this request's quantity as a string, for example "2", as the local
                    // number for the commodity. It replaces the stored value; it does not add to
                    // it.
                    ProductStockUtils.getInstance().saveItemNumber(cartResult.getStoreCommodityId(), shopCart.getQuantity() + "");
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On failure only the listener is told; no toast is shown here beyond whatever
                    // BaseObserver does.
                    if (listener != null)
                        listener.onFail();
                }
            });
        } else
            showMessage("该商品不能加入购物车");
    }

    /**
     * Refreshes the cart count and shows the default success message.
     */
    public void notifyShop() {
        notifyShop("加入购物车成功");
    }

    public void notifyShop(String msg) {
        //刷新购物车的条数
        Activity mainActivity = AppManager.getActivity(MainActivity.class);
        if (null != mainActivity) {
            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
        }else {
            if (null == businessCommon) {
                businessCommon = new BusinessCommon();
            }
            businessCommon.getShopCarNum();
        }
        // An empty or null message suppresses the toast, which lets callers refresh the badge
        // silently.
        if (!TextUtils.isEmpty(msg))
            showMessage(msg);
    }

    /**
     * All user messages from this class go through a centered toast.
     */
    private void showMessage(String msg) {
        ToastCenter.init().showCenter(msg);
    }
}
