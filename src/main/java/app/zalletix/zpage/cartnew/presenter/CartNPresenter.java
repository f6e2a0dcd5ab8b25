/*
 * Drives the shopping cart screen: it fetches the cart from the server, turns each shop into a
 * store header, a commodity list and a settle row, adds one adapter for expired items, and hands
 * the whole adapter list to the view. Checkbox changes from the commodity adapters and from the
 * select-all box come back through onSelect, which sends the current selected ids and refetches
 * the cart, so every selection change is a round trip. Quantity changes and deletions also end
 * with a refetch. The adapter lists and the selectDuck flag are shared state, rebuilt or consumed
 * on each fetch. The edit toggle and the select-all checkbox should be set before data arrives.
 */
package app.zalletix.zpage.cartnew.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.common.utils.ProductStockUtils;
import app.zalletix.dialog.NewUserDialog;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.listener.OnSelectListener;
import app.zalletix.entity.resulte.CouponNewResult;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.presenter.confirmorder.ConfirmSubmitModule;
import app.zalletix.presenter.search.GoodsSearchModule;
import app.zalletix.presenter.shopcart.ModityCartShopModule;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.view.customeview.dialog.ShopCartDeleteDialog;
import app.zalletix.zpage.cartnew.adapter.CartCommodityAdapter;
import app.zalletix.zpage.cartnew.adapter.CartSettleAdapter;
import app.zalletix.zpage.cartnew.adapter.CartStoreAdapter;
import app.zalletix.zpage.cartnew.adapter.ExpiredCommodityAdapter;
import app.zalletix.zpage.cartnew.contact.CartContact;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车p
 */

public class CartNPresenter extends BaseNPresenter implements CartContact.Presenter, OnSelectListener {
    /**
     * View that receives the built adapters, coupon lists, checkout results and loading-dialog
     * calls.
     */
    private CartContact.View mView;
    private Activity mActivity;
    /**
     * Edit toggle; its checked state decides whether newly built settle rows start with the delete
     * button shown.
     */
    private CheckedTextView tvEdit;
    /**
     * Global select-all checkbox; the settle rows' listener writes to it without a null check, so
     * setAllSecectCheckBox must be called before a fetch completes.
     */
    private CheckBox cb_all;
    private OnSelectListener onSelectListener;
    /**
     * One settle adapter per shop that has valid items; cleared and refilled on each successful
     * fetch, and walked by selectAll and showDelete.
     */
    private List<CartSettleAdapter> settleAdapters = new ArrayList<>();
    /**
     * Only shops that produced at least one row get an entry here; these adapters are the sole
     * source of selected item ids.
     */
    private List<CartCommodityAdapter> commodityAdapters = new ArrayList<>();
    /**
     * Null when the last fetch had no invalid items, in which case deleteAll adds no expired ids.
     */
    private ExpiredCommodityAdapter expiredCommodityAdapter;
    private CommodityRequest mCommodityRequest;
    private NewUserDialog newUserDialog;
    private ShopCartDeleteDialog cartDeleteDialog;
    /**
     * Set by getSelectedCommodityWithDuck when nothing is selected, and read and reset once by
     * buildQueryMap.
     */
    private boolean selectDuck = false;

    public CartNPresenter(CartContact.View v, Activity act) {
        this.mView = v;
        this.mActivity = act;
        // Handed to every commodity adapter; it does the same as onSelect, refetching with the
        // current selection and recording whether it is empty.
        onSelectListener = () -> getCartData(getSelectedCommodityWithDuck(), true);
        // Created up front so the same delete dialog can be shared with every commodity adapter
        // built later.
        cartDeleteDialog = new ShopCartDeleteDialog(act);

    }

    public void setEditView(CheckedTextView tvedit) {
        this.tvEdit = tvedit;
    }

    public void setAllSecectCheckBox(CheckBox allSecectCheckBox) {
        this.cb_all = allSecectCheckBox;
    }


    /**
     * Concatenates the selected ids of each commodity adapter in display order; returns an empty
     * list when nothing is selected and leaves selectDuck untouched, so it is used for refreshes
     * that are not selection changes.
     */
    public List<String> getSelectedCommodity() {
        List<String> list = new ArrayList<>();
        if (commodityAdapters == null) {
            return list;
        } else {
            for (CartCommodityAdapter cartCommodityAdapter : commodityAdapters) {
                List<String> ids = cartCommodityAdapter.getSelectIds();
                if (!ids.isEmpty()) {
                    list.addAll(ids);
                }
            }
            return list;
        }
    }

    /**
     * Same collection as getSelectedCommodity, but also records whether the result is empty. For
     * example, if the user unchecks the last checked item, the list is empty and selectDuck
     * becomes true, so the next query still carries isChangeCheckStatus true.
     */
    public List<String> getSelectedCommodityWithDuck() {
        List<String> list = new ArrayList<>();
        if (commodityAdapters == null) {
            return list;
        } else {
            for (CartCommodityAdapter cartCommodityAdapter : commodityAdapters) {
                List<String> ids = cartCommodityAdapter.getSelectIds();
                if (!ids.isEmpty()) {
                    list.addAll(ids);
                }
            }
            selectDuck = list.isEmpty();
        }
        return list;
    }


    /**
     * Pushes the select-all state into every settle adapter first, then calls onSelect so the
     * request carries the selection that results.
     */
    public void selectAll(boolean isAllChecked) {
        if (settleAdapters == null) {
            return;
        } else {
            for (CartSettleAdapter settleAdapter : settleAdapters) {
                settleAdapter.selectAllCheckBoxByOutSide(isAllChecked);
            }
            onSelect();
        }
    }

    /**
     * Switches every settle row between normal and delete mode; rows built later take their mode
     * from tvEdit instead.
     */
    public void showDelete(boolean isShowDelete, boolean isSelectAll) {
        if (settleAdapters == null) {
            return;
        } else {
            for (CartSettleAdapter settleAdapter : settleAdapters) {
                settleAdapter.showDelete(isShowDelete, isSelectAll);
            }
        }
    }

    /**
     * The listener is set again on each call, so the ids are read when the user confirms, not when
     * the dialog opens. Selected valid items and all expired items are deleted together, whether
     * or not the expired ones are selected.
     */
    public void deleteAll() {
        if(cartDeleteDialog==null){
            cartDeleteDialog = new ShopCartDeleteDialog(mActivity);
        }
        cartDeleteDialog.setListener(() -> {
            List<String> ids = getSelectedCommodity();
            if (expiredCommodityAdapter != null) {
                ids.addAll(expiredCommodityAdapter.getAllIds());
            }
            deleteShopCartItems(ids);
        });
        // Guards against stacking a second show on a dialog that is already visible.
        if(!cartDeleteDialog.isShowing()){
            cartDeleteDialog.show();
        }
    }


    /**
     * Builds the cart-list query. With null itemIds, neither itemIds nor isChangeCheckStatus is
     * sent. With ids, isChangeCheckStatus is true. With an empty list, it is false unless
     * selectDuck is set.
     */
    private HashMap<String, Object> buildQueryMap(int startPage, List<String> itemIds) {
        HashMap<String, Object> productMap = new HashMap<>();
        productMap.put("cartType", 1);
        productMap.put("storeId", App.getContext().storeId);
        if (itemIds != null) {
            productMap.put("itemIds", itemIds.toArray());
            if (!itemIds.isEmpty()) {
                productMap.put("isChangeCheckStatus", true);
            } else {
                productMap.put("isChangeCheckStatus", false);
                // An empty selection after the user cleared everything is still sent as a status
                // change; resetting the flag here makes that apply to one request only.
                if(selectDuck){
                    productMap.put("isChangeCheckStatus", true);
                    selectDuck = false;
                }
            }

        }
        // Store and delivery config come from the application context on every call, so the query
        // always reflects the current store.
        productMap.put("deliveryConfigId", App.getContext().configId);
        return productMap;
    }

    /**
     * 修改购物车商品数量
     */
    @SuppressLint("CheckResult")
    public void changeShopItemCount(ModityCartShopModule module, boolean isShowingHint) {
        // The loading dialog stays up on success, because the refetch it starts hides it; only the
        // failure paths hide it here.
        mView.showLoadingDialog();
        NetFactory.SERVICE_API_2.modityCartShop(module)
                .subscribe(new SuccessObserver<BaseResultEntity<String>>() {
                    @Override
                    public void onSuccess(BaseResultEntity<String> model) {
                        if (model != null && model.getCode().equals("0")) {
                            // Tells other listeners to refresh the cart badge count before the
                            // list itself is reloaded.
                            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
                            //刷新购物车数据
                            getCartData(getSelectedCommodity(), isShowingHint);
                        } else {
                            mView.hintLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hintLoadingDialog();
                    }
                });
    }


    @Override
    public void getCartData(List<String> selectItemIds, boolean isShowingHint) {
        mView.showLoadingDialog();
        NetFactory.SERVICE_API_2.getCartList(buildQueryMap(1, selectItemIds))
                .subscribe(new SuccessObserver<BaseResultEntity<List<ShoppingCartBean>>>() {
                    @Override
                    public void onSuccess(BaseResultEntity<List<ShoppingCartBean>> model) {
                        mView.hintLoadingDialog();
                        if (model != null) {
                            // Only messages prefixed MS102020 are shown, and only when the caller
                            // asks for hints. The text after the first hyphen is shown, so
                            // "MS102020-x" shows "x". With no hyphen, indexOf gives -1 and the
                            // whole message is shown.
                            if (!TextUtils.isEmpty(model.getMsg()) && isShowingHint) {
                                String msg = model.getMsg();
                                if (msg.startsWith("MS102020")) {
                                    ToastCenter.init().showCenter(msg.substring(msg.indexOf("-") + 1));
                                }
                            }
                            List<ShoppingCartBean> shoppingCartBeanList = model.getData();
                            //更新属性选择本地数据
                            ProductStockUtils.getInstance().saveCartItemNum(shoppingCartBeanList);
                            //转大类列表
                            List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
                            // Both lists are cleared before rebuilding so that selection lookups
                            // and select-all only see adapters from this response.
                            settleAdapters.clear();
                            commodityAdapters.clear();
                            List<ShoppingCartBean.InvalidPartitionBean> expiredCommodity;
                            if (shoppingCartBeanList != null) {
                                expiredCommodity = new ArrayList<>();
                                for (ShoppingCartBean shop : shoppingCartBeanList) {
                                    // A shop with no valid partition gets no header or settle row,
                                    // but its invalid items are still collected below.
                                    if (!ListUtils.isEmpty(shop.getValidPartition())) {
                                        CartStoreAdapter cartStoreAdapter = new CartStoreAdapter(shop.getTitle(), shop.getLabel());
                                        adapters.add(cartStoreAdapter);
                                        List<ShoppingCartBean.ValidPartitionBean.CartItemsBean> cartItems = new ArrayList<>();
                                        int itemCount = 0;
                                        String picUrl = "";
                                        // Each partition contributes an optional promotion header
                                        // row (itemType 0) followed by its items.
                                        for (ShoppingCartBean.ValidPartitionBean activity : shop.getValidPartition()) {
                                            if (activity.getPromotion() != null) {
                                                ShoppingCartBean.ValidPartitionBean.CartItemsBean front = new ShoppingCartBean.ValidPartitionBean.CartItemsBean();
                                                front.setItemType(0);
                                                front.setPromotionTitle(activity.getPromotion());
                                                cartItems.add(front);
                                            }
                                            if (!ListUtils.isEmpty(activity.getCartItems())) {
                                                // 单活动商品
                                                itemCount += activity.getCartItems().size();
                                                // Overwritten per partition, so the share picture
                                                // ends up being the first item of the last partition
                                                // that has items.
                                                picUrl = activity.getCartItems().get(0).getPicUrl();
                                                cartItems.addAll(activity.getCartItems());
                                            }

                                        }
                                        CartCommodityAdapter cartCommodityAdapter = null;
                                        // A shop whose partitions carry neither promotions nor
                                        // items gets no commodity adapter but still gets a settle
                                        // row.
                                        if (!cartItems.isEmpty()) {
                                            cartCommodityAdapter = new CartCommodityAdapter(mActivity, cartItems, itemCount);
                                            cartCommodityAdapter.setmCartDeleteDialog(cartDeleteDialog);
                                            cartCommodityAdapter.setSharePicUrl(picUrl);
                                            cartCommodityAdapter.setSelectListener(onSelectListener);
                                            commodityAdapters.add(cartCommodityAdapter);
                                            // The adapter is given this presenter so that its row
                                            // actions can call back here.
                                            cartCommodityAdapter.bindP(CartNPresenter.this);
                                            adapters.add(cartCommodityAdapter);
                                        }
                                        CartSettleAdapter settleAdapter = new CartSettleAdapter(shop, CartNPresenter.this, mActivity);
                                        if (tvEdit != null) {
                                            // Keeps the delete button visible across refreshes
                                            // while the edit toggle is on.
                                            settleAdapter.setShowDeleteBtn(tvEdit.isChecked());
                                        }
                                        settleAdapter.setOnSettleChildListener(new CartSettleAdapter.OnSettleChildListener() {
                                            @Override
                                            public void onSelectAllListener(boolean isAllSelect) {
                                                // Recomputes select-all from this response's data,
                                                // which the listener captures, rather than from the
                                                // adapters' current state.
                                                cb_all.setChecked(isAllSelected(model.getData()));
                                            }
                                        });
                                        settleAdapters.add(settleAdapter);
                                        if (cartCommodityAdapter != null) {
                                            // Links the settle row to its items and seeds the
                                            // settle checkbox from whether every item of the shop
                                            // is selected.
                                            settleAdapter.bindCartCommodityAdapter(cartCommodityAdapter);
                                            settleAdapter.selectAllCheckBox(cartCommodityAdapter.isSelectAll());
                                        }

                                        adapters.add(settleAdapter);
                                    }

                                    if (!ListUtils.isEmpty(shop.getInvalidPartition())) {
                                        expiredCommodity.addAll(shop.getInvalidPartition());
                                    }
                                }
                                if (!expiredCommodity.isEmpty()) {
                                    // A new expired adapter replaces the old one on each fetch
                                    // that has invalid items.
                                    expiredCommodityAdapter = new ExpiredCommodityAdapter(expiredCommodity);
                                    expiredCommodityAdapter.bindP(CartNPresenter.this);
                                    adapters.add(expiredCommodityAdapter);
                                } else {
                                    expiredCommodityAdapter = null;
                                }
                            }


                            // If the response data is null, the view gets an empty adapter list.
                            mView.dealResult(adapters);
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // Hides the loading dialog on a server-side failure before the base
                        // handling runs.
                        mView.hintLoadingDialog();
                        return super.onFail(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Returns true only if every cart item in every valid partition of every shop is checked; an
     * empty list gives true. The break leaves only the innermost loop, but once false, the result
     * stays false.
     */
    private boolean isAllSelected(List<ShoppingCartBean> data) {
        boolean allChecked = true;
        for (ShoppingCartBean bean : data) {
            for (ShoppingCartBean.ValidPartitionBean activity : bean.getValidPartition()) {
                for (ShoppingCartBean.ValidPartitionBean.CartItemsBean item : activity.getCartItems()) {
                    if (!item.isCheck()) {
                        allChecked = false;
                        break;
                    }
                }
            }
        }
        return allChecked;
    }


    /**
     * 删除购物车商品
     */
    @Override
    public void deleteShopCartItems(List<String> cartIds) {
        // As with quantity changes, on success the loading dialog is left for the refetch to hide.
        mView.showLoadingDialog();
        NetFactory.SERVICE_API_2.deleteCartItems(cartIds)
                .subscribe(new SuccessObserver<BaseResultEntity<String>>() {
                    @Override
                    public void onSuccess(BaseResultEntity<String> model) {
                        if (model != null && model.getCode().equals("0")) {
                            // The view is told about the deletion before the badge event and the
                            // reload.
                            mView.onDeleteSuccess();
                            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
                            //刷新购物车数据
                            getCartData(getSelectedCommodity(), true);
                        } else {
                            mView.hintLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hintLoadingDialog();
                    }
                });
    }


    /**
     * 获取新人专享商品
     */

    @Override
    public void getOptimalPromotion(BaseObserver<Boolean> observer, Activity activity) {
        if (mCommodityRequest == null) {
            mCommodityRequest = new CommodityRequest();
        }
        mCommodityRequest.getOptimalPromotion(null, 6, 2, new BaseObserver<PromotionEntity>() {
            @Override
            public void onNext(PromotionEntity promotionEntity) {
                super.onNext(promotionEntity);
                if (promotionEntity != null) {
                    // The promotion id is turned into a string by concatenation before the second
                    // request.
                    mCommodityRequest.getPromotionCommodityById(promotionEntity.getPromotionId() + "", 1, 0, new BaseObserver<HashMap<Integer, CategoryCommoditiesResult>>() {
                        @Override
                        public void onNext(HashMap<Integer, CategoryCommoditiesResult> commoditiesResultHashMap) {
                            super.onNext(commoditiesResultHashMap);
                            if (commoditiesResultHashMap != null) {
                                CategoryCommoditiesResult result = commoditiesResultHashMap.get(0);
                                if (result != null && !ListUtils.isEmpty(result.getList())) {
                                    if (newUserDialog == null) {
                                        newUserDialog = new NewUserDialog(activity);
                                    }
                                    newUserDialog.setData(result.getList());
                                    if (!newUserDialog.isShowing()) {
                                        newUserDialog.show();
                                    }
                                } else {
                                    if (observer != null) {
                                        observer.onNext(false);
                                    }
                                }
                            } else {
                                if (observer != null) {
                                    observer.onNext(false);
                                }
                            }
                        }
                    });
                } else {
                    if (observer != null) {
                        observer.onNext(false);
                    }
                }
            }
        });
    }

    /**
     * 获取店铺优惠卷
     */

    @Override
    public void getStoreCouponList() {
        // Sends page 1 with 10 entries, as strings, for the current store and logged-in customer.
        // The user info is used without a null check.
        String storeId = Constants.getStoreId();
        LoginResult.CustomerInfoBean customerInfoBean = LoginManager.getInstance().getUserInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", "1");
        map.put("pageSize", "10");
        map.put("customerId", customerInfoBean.getCustomerId());
        map.put("storeId", storeId);
        map.put("channelId", customerInfoBean.getChannelId());
        NetFactory.SERVICE_API_2.getCartCoupon(map)
                .subscribe(new BSuccessObserver<BaseResultEntity<CouponNewResult>>(this) {
                    @Override
                    public void onSuccess(BaseResultEntity<CouponNewResult> model) {
                        // Only code "0" reaches the view; other codes are dropped silently here.
                        if (model.getCode().equals("0")) {
                            mView.showStoreCouponList(model.getData().getList());
                        }
                    }
                });
    }


    @Override
    public void getCardVoucher(DiscountCouponModule module) {
        // Passes the voucher result to the view unchanged.
        NetFactory.SERVICE_API.getCardVoucher(module)
                .subscribe(new BSuccessObserver<DiscountCouponResult>(this) {
                    @Override
                    public void onSuccess(DiscountCouponResult model) {
                        mView.getCardVoucher(model);
                    }
                });

    }


    /**
     * 结算接口
     */
    @Override
    public void checkOrder(ConfirmSubmitModule module, Activity ac, boolean isC2m) {
        // The observer is given the activity, so the request is tied to that screen. On code "0",
        // a MS102020-prefixed message is trimmed after its first hyphen and passed along with the
        // data. The view is only called when the data list is non-empty.
        NetFactory.SERVICE_API_2.orderCheckOut(module)
                .subscribe(new BDialogObserver<BaseResultEntity<List<ConfirmShopBean>>>(this, ac) {
                    @Override
                    public void onSuccess(BaseResultEntity<List<ConfirmShopBean>> model) {
                        if (model != null) {
                            String msg = "";
                            if ("0".equals(model.getCode())) {
                                if (!TextUtils.isEmpty(model.getMsg())) {
                                    String str = model.getMsg();
                                    if (str.startsWith("MS102020")) {
                                        msg = str.substring(str.indexOf("-") + 1);
                                    }
                                }
                                if (!ListUtils.isEmpty(model.getData())) {
                                    mView.orderCheck(model.getData(), msg, isC2m, module);
                                }

                            } else if ("990407".equals(model.getCode())) {
                                // Code 990407 (too many buyers right now) shows the limiting dialog.
                                mView.onLimitingError();
                            } else {
                                // Any other non-zero code shows the server message as a toast.
                                ToastCenter.init().showCenter(model.getMsg());
                            }
                        }
                    }
                });
    }


    /**
     * 为你推荐接口
     */
    @Override
    public void getCartForU(String storeId, int pageIndex, int pageSize) {
        // Builds a paged search by store for the recommendation list, using the caller's page
        // values as given.
        GoodsSearchModule goodsSearchModule = new GoodsSearchModule();
        goodsSearchModule.setStoreId(storeId);
        goodsSearchModule.setPageSize(pageSize);
        goodsSearchModule.setPageIndex(pageIndex);
        NetFactory.SERVICE_API.getSearchGoodsList(goodsSearchModule)
                .subscribe(new BSuccessObserver<CategoryCommoditiesResult>(this) {
                    @Override
                    public void onSuccess(CategoryCommoditiesResult model) {
                        mView.onCartForUSuccess(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // Forwards the error text to the view; returning false is passed back to
                        // the observer.
                        mView.onError(errorMsg);
                        return false;
                    }
                });
    }

    @Override
    public void onSelect() {
        getCartData(getSelectedCommodityWithDuck(), true);
    }

    /**
     * Non-null only while a hint is open; it is cleared when the centre button is pressed.
     */
    private HintDialog hintDialog;

    public boolean isHasHintDialog(){
        return hintDialog!=null;
    }
    /**
     * Does nothing while a hint is already open. Otherwise it builds a dialog whose text includes
     * the limit, for example 2, with only the centre button acting, and that button closes it.
     */
    public void showHint(Context context, int limit) {
        if(!isHasHintDialog()){
            hintDialog = new HintDialog(context, "温馨提示", "新人商品只可选中"+limit+"份哦","", "", "确定");
            hintDialog.setCentreColor(context.getResources().getColor(R.color.color_copy));
            hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
                @Override
                public void onLeftClickListener() {

                }

                @Override
                public void onRightClickListener() {

                }

                @Override
                public void onCentreClickListener() {
                    hintDialog.dismiss();
                    hintDialog = null;
                }
            });
            hintDialog.show();
        }
    }
}
