/*
 * Shows the shopping cart as a list of stores, each holding partitions of cart items, and handles
 * the RxBus ShoppingCartEvent messages that the list adapter and other screens post to it. User
 * actions become requests on the cart, order-check, coupon and address presenters, and the
 * presenters' callbacks update shoppingCartBeanList, recompute the affected store's totals and
 * refresh the adapter. A quantity change first records the edited item's store, partition and item
 * indexes in fields, and modityShopResult later uses them to write the confirmed quantity back.
 * The fragment registers on RxBus in onStart and unregisters in onDestroyView, where it also
 * detaches three of its presenters.
 */
package app.zalletix.zpage.shopcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseFragment;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.common.utils.PopUtils;
import app.zalletix.common.utils.ProductStockUtils;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.StoreCouponReceiveBean;
import app.zalletix.model.javabean.addressbean.AddressListBean;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;
import app.zalletix.model.javabean.shopcart.TempBean;
import app.zalletix.presenter.address.AddressListPresenter;
import app.zalletix.presenter.address.AddressListView;
import app.zalletix.presenter.confirmorder.ConfirmPresenter;
import app.zalletix.presenter.confirmorder.ConfirmSubmitModule;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.confirmorder.ConfirmView;
import app.zalletix.presenter.coupon.StoreCouponModule;
import app.zalletix.presenter.coupon.StoreCouponPresenter;
import app.zalletix.presenter.coupon.StoreCouponView;
import app.zalletix.presenter.shopcart.ModityCartShopModule;
import app.zalletix.presenter.shopcart.ShopCartPresenter;
import app.zalletix.presenter.shopcart.ShopCartView;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.view.customeview.PlaceholderView;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.view.customeview.dialog.LoadingDialog;
import app.zalletix.view.customeview.dialog.ShopCartDeleteDialog;
import app.zalletix.view.customeview.pop.ProDetailsCouponPopWindow;
import app.zalletix.zpage.address.AddressSearchActivity;
import app.zalletix.zpage.address.AddressSearchEvent;
import app.zalletix.zpage.address.BuildAddressActivity;
import app.zalletix.zpage.confirmorder.ConfirmOrderActivity;
import app.zalletix.zpage.message.activity.IMActivity;
import app.zalletix.zpage.shopcart.adapter.CartListAdapter;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.zalletix.zpage.store.StoreActivity;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.rxbus.Subscribe;
import app.quanqiuwa.bussinessutils.rxbus.ThreadMode;
import app.quanqiuwa.bussinessutils.utils.Debug;
import app.quanqiuwa.bussinessutils.utils.Kv;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 购物车页面
 */

public class ModityShopCartFragment extends BaseFragment implements ShopCartView, ConfirmView, View.OnClickListener, StoreCouponView, ProDetailsCouponPopWindow.OnItemClickListener, AddressListView {

    /**
     * ButterKnife fills these view fields from the layout ids given in each BindView annotation.
     */
    @BindView(R.id.rv_mod_shop_cart_fragment_shopList)
    RecyclerView rvShopCartList;
    @BindView(R.id.ck_shop_cart_fragment_check_all)
    CheckBox ckAll;
    @BindView(R.id.tv_cart_edit)
    CheckedTextView tvEdit;
    @BindView(R.id.bt_shop_cart_fragment_delete)
    Button btDelete;
    @BindView(R.id.tv_shop_cart_fragment_location)
    TextView locationName;
    @BindView(R.id.ll_shop_cart_fragment_delete_all)
    LinearLayout llDelete;
    @BindView(R.id.ll_empty_shop)
    LinearLayout mEmptyShop;
    @BindView(R.id.ll_shop_cart_fragment_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_cart_unRead)
    TextView tvUnRead;
    @BindView(R.id.iv_cart_message)
    ImageView ivMsg;
    /**
     * Shown with a network notice by onNetBreakUp and hidden again by onNetReConnected.
     */
    @BindView(R.id.placeholderView)
    PlaceholderView mPlaceholderView;


    private ShopCartPresenter mPresenter;
    private ConfirmPresenter confirmPresenter;
    /**
     * Stays null until the first showShoppingCartList call; onCheckedChanged and showLoadingDialog
     * use that null as a "not loaded yet" guard.
     */
    private List<ShoppingCartBean> shoppingCartBeanList;
    private CartListAdapter mCartAdapter;

    /**
     * currentNum and the three index fields below are set by onEvent case 3 before the quantity
     * request is sent, and read back in modityShopResult.
     */
    private int currentNum;
    private String goodsNumEditType;
    private int currentPosition;
    private int currentShopPosition;
    private int currentActivePosition;
    /**
     * Flipped by the tvEdit click handler and copied into tempBean so the adapter can draw the
     * edit state.
     */
    private boolean isEditor;//编辑状态标示
    private TempBean tempBean = new TempBean();//标记编辑状态对象

    /**
     * Kept across view recreation so onCreateView inflates the layout only once.
     */
    private View rootView;
    /**
     * Chosen in onEvent case 4 from the store's cart group or its default delivery type.
     */
    private int deliveryTypeId;
    /**
     * The module from the latest checkout, kept so the hint dialog's left button can submit it
     * later.
     */
    private ConfirmSubmitModule selectModule;
    private LoadingDialog loadingDialog;
    //返回首页按钮
    private Button btHome;
    private StoreCouponPresenter couponPresenter;
    private ProDetailsCouponPopWindow couponPopup;
    private AddressListPresenter mAddressListPresenter;
    /**
     * Set from an AddressListFragment event; showAddressList uses it to pick the matching address.
     */
    private String deliveryId;
    //程序同步全选框时为 true
    private boolean isSyncingCheckAll;

    @Override
    public void onStart() {
        super.onStart();
        // Once registered, the fragment receives events again, and sticky events posted earlier
        // are delivered to its sticky subscribers.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onNetBreakUp() {
        super.onNetBreakUp();
        // Hides the title and list and fills the empty container with the network placeholder;
        // onNetReConnected reverses this but does not reload the cart.
        llTitle.setVisibility(View.GONE);
        rvShopCartList.setVisibility(View.GONE);
        mEmptyShop.setVisibility(View.VISIBLE);
        mPlaceholderView.setVisibility(View.VISIBLE);
        mPlaceholderView.showNetworkView(getContext());
    }

    @Override
    public void onNetReConnected() {
        super.onNetReConnected();
        llTitle.setVisibility(View.VISIBLE);
        rvShopCartList.setVisibility(View.VISIBLE);
        mEmptyShop.setVisibility(View.GONE);
        mPlaceholderView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout only the first time; later calls return the cached rootView.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, R.layout.fragment_modity_shop_cart, false, true);
        }
        //复用的根布局如果仍挂在父布局上，先移除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // Android throws IllegalStateException when a view that already has a parent is added to
        // another one, so the cached view is detached here.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        mAddressListPresenter = new AddressListPresenter(this, (RxAppCompatActivity) getContext());
        // The title bar is hidden under StoreActivity and shown under MainActivity or
        // ModityShopCartActivity; any other host keeps the layout's own setting.
        if (getActivity() instanceof StoreActivity) {
            llTitle.setVisibility(View.GONE);
        } else if (getActivity() instanceof MainActivity || getActivity() instanceof ModityShopCartActivity) {
            llTitle.setVisibility(View.VISIBLE);
        }

        loadingDialog = new LoadingDialog(mContext);
        mPresenter = new ShopCartPresenter(this);
        confirmPresenter = new ConfirmPresenter(this, (RxAppCompatActivity) getActivity());
        couponPresenter = new StoreCouponPresenter(this, (RxAppCompatActivity) getActivity());
        // Created with no data; rows arrive later through setNewData in showShoppingCartList.
        mCartAdapter = new CartListAdapter(R.layout.item_shop_cart_fragment_store, null);
        mCartAdapter.setActivity(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShopCartList.setLayoutManager(manager);
        // The list takes no focus in touch mode and does not take part in nested scrolling.
        rvShopCartList.setFocusableInTouchMode(false);
        rvShopCartList.setNestedScrollingEnabled(false);
        rvShopCartList.setAdapter(mCartAdapter);
        // Assigns btHome, which bindEvent subscribes to, so this has to run before bindEvent.
        initEmptyView();
    }

    private void initEmptyView() {
        // Inflated without a parent because the adapter takes it as its empty view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.empty_shop_cart, null);
        btHome = (Button) view.findViewById(R.id.bt_shop_cart_empty_home);
        mCartAdapter.setEmptyView(view);
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the app-wide address, or an empty label when none is set.
        locationName.setText(StringUtils.isEmpty(App.getContext().address) ? "" : App.getContext().address);
        // The cart list comes back in showShoppingCartList.
        mPresenter.showShoppingCartItemList(null, false);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        //编辑事件
        RxView.clicks(tvEdit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // CheckedTextView does not toggle itself on click, so the checked state is
                    // flipped here and everything else follows it.
                    tvEdit.setChecked(!tvEdit.isChecked());
                    isEditor = tvEdit.isChecked();
                    llDelete.setVisibility(isEditor ? View.VISIBLE : View.GONE);
                    tvEdit.setText(isEditor ? "完成" : "编辑");
                    // The adapter gets the flag through tempBean, and a full redraw shows or hides
                    // the edit controls on every row.
                    tempBean.setEditor(isEditor);
                    mCartAdapter.setTempBean(tempBean);
                    mCartAdapter.notifyDataSetChanged();
                });

        //返回首页事件
        RxView.clicks(btHome)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // The host screen handles the switch to the main page.
                    RxBus.getDefault().post(new ShoppingCartEvent().new ToMainFragment(true));
                });
        //多个删除
        RxView.clicks(btDelete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Goes back through the bus into onEvent case 2, which shows the confirm
                    // dialog; when nothing is checked the ids are null and case 2 stops early.
                    RxBus.getDefault().post(new ShoppingCartEvent(Kv.create("eventType", 2).set("itemCartIds", getCartSelectedItemIds())));

                });

    }

    @OnCheckedChanged(R.id.ck_shop_cart_fragment_check_all)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //全选
        if (null == shoppingCartBeanList || isSyncingCheckAll) return;
        for (ShoppingCartBean cartBean : shoppingCartBeanList) {
            for (ShoppingCartBean.ValidPartitionBean shop : cartBean.getValidPartition()) {
                for (ShoppingCartBean.ValidPartitionBean.CartItemsBean shopBean : shop.getCartItems()) {
                    shopBean.setCheck(isChecked);
                }
            }
            // The index comes from the bean's own getCurrentPosition, which is used to index
            // shoppingCartBeanList.
            calculateTotalPrice(cartBean.getCurrentPosition(), false);
        }
        mCartAdapter.notifyDataSetChanged();
    }


    /******************** network  animation  **************************/

    @Override
    public void showLoadingDialog() {
        // No dialog is shown during the very first load, only for requests made after a list has
        // arrived.
        if (null != shoppingCartBeanList)
            loadingDialog.show();
    }

    @Override
    public void hintLoadingDialog() {
        loadingDialog.dismiss();
    }

    @Override
    public void onError(String msg) {
        // The dialog may not be showing, so it is dismissed only when it is.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!StringUtils.isEmpty(msg)) {
            FToastUtils.init().show(msg);
        }


        // Only an exact match of this message reloads the whole cart.
        if ("商品已下架!".equals(msg)) {
            initData();
        }

    }

    /******************** req  callback  **************************/

    @Override
    public void showShoppingCartList(List<ShoppingCartBean> shopList) {
        Debug.d(TAG, shopList.size() + "---数据返回");
        // Stores item quantities in ProductStockUtils each time a new list arrives, and again
        // after every quantity change.
        ProductStockUtils.getInstance().saveItemNumber(shopList);
        shoppingCartBeanList = shopList;
        // tempBean is passed again so that edit mode survives a reload.
        mCartAdapter.setTempBean(tempBean);
        mCartAdapter.setNewData(shoppingCartBeanList);
    }

    @Override
    public void deleteShopCartItem(String result) {
        // An empty result string counts as success; any other value leaves the list and the delete
        // bar as they are.
        if (StringUtils.isEmpty(result)) {
            //删除成功，刷新数据
            initData();
            if (llDelete.getVisibility() == View.VISIBLE) {
                llDelete.setVisibility(View.GONE);
            }
            //更新商品数
            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
        }
    }

    @Override
    public void modityShopResult(String result) {
        // Sent before the result is checked, so the badge refreshes on failure as well.
        RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
        if (StringUtils.isEmpty(result)) {
            //购物车商品数量修改成功，更新本地数据
            shoppingCartBeanList.get(currentPosition).getValidPartition().get(currentActivePosition).getCartItems().get(currentShopPosition).setQuantity(currentNum);
            ProductStockUtils.getInstance().saveItemNumber(shoppingCartBeanList);
            mCartAdapter.notifyDataSetChanged();
            // Recomputes that store's totals and hands the whole list to the adapter again.
            calculateTotalPrice(currentPosition, true);

            // The reload checks below use these three values. With limitBuyNum 3 and
            // customerPurchasedNum 1, an "add" that reaches quantity 3 (3+1-1) has just gone one
            // past the remaining promotion allowance, and a "subtract" that reaches 2 (3-1) is
            // back at it; either case reloads the cart.
            int quantity = shoppingCartBeanList.get(currentPosition)
                    .getValidPartition().get(currentActivePosition)
                    .getCartItems().get(
                            currentShopPosition).getQuantity();

            //因为可能含有限购商品，数量越过限购边界时需要刷新数据
            int limitBuyNum = shoppingCartBeanList.get(currentPosition)
                    .getValidPartition().get(currentActivePosition)
                    .getCartItems().get(
                            currentShopPosition).getPromotionLimitNum();
            int customerPurchasedNum = shoppingCartBeanList.get(currentPosition)
                    .getValidPartition().get(currentActivePosition)
                    .getCartItems().get(
                            currentShopPosition).getCustomerPurchasedNum();

            Log.e("111111111111111", "-----quantity-----" + quantity + "----limitBuyNum---" + limitBuyNum + "=====customerPurchasedNum====" + customerPurchasedNum);
            if (StringUtils.isEquals("add", goodsNumEditType)) {
                if (quantity == (limitBuyNum + 1 - customerPurchasedNum)) {
                    initData();
                }
            } else if (StringUtils.isEquals("subtract", goodsNumEditType)) {
                if (quantity == (limitBuyNum - customerPurchasedNum)) {
                    initData();

                }
            }

        }
    }

    @Override
    public void orderCheck(List<ConfirmShopBean> confirmBean) {
        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
        intent.putExtra("confirmBean", confirmBean.get(0));
        intent.putExtra("module", selectModule);
        startActivity(intent);
    }

    @Override
    public void submitOrderSuccess(ConfirmSuccessBean bean) {

    }


    /**
     * View Click Event
     *
     * @param view
     */
    @Override
    @OnClick({R.id.tv_shop_cart_fragment_location, R.id.iv_cart_message})
    public void onClick(View view) {
        // The location label opens address search with a "mark" extra of 1, and the message icon
        // opens IMActivity.
        switch (view.getId()) {
            case R.id.tv_shop_cart_fragment_location:
                Intent intent = new Intent(mContext, AddressSearchActivity.class);
                intent.putExtra("mark", 1);
                startActivity(intent);
                break;
            case R.id.iv_cart_message:
                startActivity(new Intent(getContext(), IMActivity.class));
                break;
        }
    }


    /**
     * Because this subscriber is sticky, a ShoppingCartEvent posted before registration is still
     * delivered. Any event with params needs an int "eventType".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingCartEvent event) {
        if (event.getParams() == null) return;
        int type = (int) event.getParams().get("eventType");
        switch (type) {
            case 1:
                // The flag brackets setChecked so that onCheckedChanged ignores this change
                // instead of overwriting every item.
                isSyncingCheckAll = true;
                ckAll.setChecked(mCartAdapter.isSelect());
                isSyncingCheckAll = false;
                // Only the store whose item changed gets its totals recomputed and the adapter
                // reset.
                int position = (int) event.getParams().get("storePosition");
                calculateTotalPrice(position, true);
                break;

            case 2:
                //删除态删除
                List<String> idsList = new ArrayList<>();
                String cartItemIds = (String) event.getParams().get("itemCartIds");
                if (StringUtils.isEmpty(cartItemIds)) {
                    break;
                }
                // For an id string without commas, both branches produce the same one-element
                // list.
                if (cartItemIds.contains(",")) {
                    String[] split1 = cartItemIds.split(",");
                    idsList.addAll(Arrays.asList(split1));
                } else {
                    idsList.add(cartItemIds);
                }
                // Deletion runs only when the user confirms; the lambda captures idsList.
                ShopCartDeleteDialog cartDeleteDialog = DialogUtils.getInstance().getCartDeleteDialog(mContext);
                cartDeleteDialog.setListener(() -> {
                    mPresenter.deleteShopCartItem(idsList);
                });
                // The dialog comes from DialogUtils, so it may already be open; it is only shown
                // when it is not.
                if (!cartDeleteDialog.isShowing())
                    cartDeleteDialog.show();
                break;

            case 3:
                //修改商品数量
                int num = (int) event.getParams().get("goodsNum");
                int storePosition = (int) event.getParams().get("storePosition");
                int shopPosition = (int) event.getParams().get("shopPosition");
                int activePosition = (int) event.getParams().get("activePosition");
                int storeId = (int) event.getParams().get("storeId");
                ShoppingCartBean.ValidPartitionBean.CartItemsBean shopBean = (ShoppingCartBean.ValidPartitionBean.CartItemsBean) event.getParams().get("shopModel");
                // Recorded so that modityShopResult can find the item once the server accepts the
                // change.
                currentNum = num;
                currentPosition = storePosition;
                currentShopPosition = shopPosition;
                currentActivePosition = activePosition;
                goodsNumEditType = (String) event.getParams().get("goodsNumEditType");
                // The request carries the item id, the new quantity and the store id; local data
                // does not change until modityShopResult.
                ModityCartShopModule modityCartShopModule = new ModityCartShopModule();
                modityCartShopModule.setItemId(shopBean.getItemId());
                modityCartShopModule.setQuantity(num);
                modityCartShopModule.setStoreId(storeId);
                mPresenter.modityCartShop(modityCartShopModule);
                break;
            case 4:
                //结算，校验订单
                if (!StringUtils.isEmpty(Constants.getStoreId()) && !StringUtils.isEmpty(App.getContext().storeId)) {
                    String cartItemIds0 = (String) event.getParams().get("itemCartIds");
                    ShoppingCartBean cartBean = (ShoppingCartBean) event.getParams().get("storeModel");
                    // Cart group "2" always uses delivery type 1; any other group uses the store's
                    // default delivery type.
                    if (StringUtils.isEquals("2", cartBean.getCartGroup())) {
                        deliveryTypeId = 1;
                    } else {
                        deliveryTypeId = cartBean.getStoreDeliveryInfo().getDefaultDeliveryTypeId();
                    }

                    List<String> ids = new ArrayList<>();
                    // With an empty id string the module gets an empty item list rather than a
                    // list holding one empty id.
                    if (!StringUtils.isEmpty(cartItemIds0)) {
                        ids.addAll(Arrays.asList(cartItemIds0.split(",")));
                    }
                    ConfirmSubmitModule module = new ConfirmSubmitModule();
                    module.setItemIds(ids);
                    // With an address the module gets its id and the chosen delivery type; without
                    // one it gets type 3 and no address id.
                    if (!StringUtils.isEmpty(App.getContext().addressId)) {
                        module.setAddressId(App.getContext().addressId);
                        module.setDeliveryType(deliveryTypeId);
                    } else {
                        //未开通的自取地址
                        module.setDeliveryType(3);
                    }

                    selectModule = module;
                    //提交订单,地址为空，弹窗提示 Dialog
                    if (StringUtils.isEmpty(App.getContext().addressId)) {
                        showHintDialog();
                    } else {
                        confirmPresenter.checkOrder(module);
                    }
                } else {
                    FToastUtils.init().setGrivity(Gravity.CENTER);
                    FToastUtils.init().show("超出配送范围");
                }
                break;
            case 5:
                //门店优惠券
                storeId = (int) event.getParams().get("storeId");
                List<Integer> list = new ArrayList<>();
                list.add(4);
                // The popup is built once, gets this fragment as its click listener, and is reused
                // for later stores.
                if (null == couponPopup) {
                    couponPopup = PopUtils.getInstance().getProDetailsCouponPopWindow(mContext, R.style.PopAnim);
                    couponPopup.setListener(this);
                }
                // Coupons come back in showStoreCouponList, which shows the popup.
                couponPresenter.getStoreCouponList(new StoreCouponModule(storeId, list));
                break;
            case 6:
                // Unlike case 2, this deletes right away with no confirm dialog.
                List<String> idsLists = new ArrayList<>();
                // This is the cartItemIds declared in case 2; all cases of a switch share one
                // scope, so it is assigned here rather than declared again.
                cartItemIds = (String) event.getParams().get("itemCartIds");
                if (cartItemIds.contains(",")) {
                    idsLists.addAll(Arrays.asList(cartItemIds.split(",")));
                } else {
                    idsLists.add(cartItemIds);
                }
                mPresenter.deleteShopCartItem(idsLists);
                break;
            default:

                break;
        }


    }

    /**
     * 收货地址为空弹窗选项
     */
    private void showHintDialog() {
        // The left button submits the saved module, which already has delivery type 3 and no
        // address. The right button opens BuildAddressActivity with "mark" and "refreshCard"
        // extras, and the centre button does nothing.
        final HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(getContext(), "当前位置没有配送地址，\n" +
                " \t \t\t \t\t \t 是否新建?", "", "门店自提", "新建地址", null);
        hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
            @Override
            public void onLeftClickListener() {
                hintDialog.dismiss();
                confirmPresenter.checkOrder(selectModule);
            }

            @Override
            public void onRightClickListener() {
                hintDialog.dismiss();
                Intent intent = new Intent(mContext, BuildAddressActivity.class);
                intent.putExtra("mark", 1);
                intent.putExtra("refreshCard", 1);
                startActivity(intent);
            }

            @Override
            public void onCentreClickListener() {
                //do nothing
            }
        });
        hintDialog.show();
    }


    /**
     * 计算总价
     *
     * @param position
     */
    private void calculateTotalPrice(int position, boolean isTotalShop) {
        BigDecimal price = new BigDecimal(0);
        BigDecimal save = new BigDecimal(0);
        for (ShoppingCartBean.ValidPartitionBean shop : shoppingCartBeanList.get(position).getValidPartition()) {
            for (ShoppingCartBean.ValidPartitionBean.CartItemsBean shopBean : shop.getCartItems()) {
                if (shopBean.isCheck()) {
                    price = price.add(new BigDecimal(shopBean.getPriceMap().getSalesPrice()).multiply(new BigDecimal(shopBean.getQuantity())));
                    save = save.add(new BigDecimal(shopBean.getPriceMap().getNormalPrice()).subtract(new BigDecimal(shopBean.getPriceMap().getPlatinumVipPrice())).multiply(new BigDecimal(shopBean.getQuantity())));

                }
            }
        }
        // Both sums are stored on the store bean as BigDecimal.toString() strings.
        shoppingCartBeanList.get(position).setTotalPrice(price.toString());
        shoppingCartBeanList.get(position).setSavePrice(save.toString());
        // Callers that pass false, such as onCheckedChanged, must refresh the adapter themselves.
        if (isTotalShop)
            mCartAdapter.setNewData(shoppingCartBeanList);
    }


    /**
     * 得到选中的商品ID
     *
     * @return
     */
    private String getCartSelectedItemIds() {
        // Joins the ids of every checked item in every store with commas and then drops the
        // trailing comma, so items 7 and 9 give "7,9". It returns null when nothing is checked.
        String itemCartId = "";
        for (ShoppingCartBean cartBean : shoppingCartBeanList) {
            for (ShoppingCartBean.ValidPartitionBean shop : cartBean.getValidPartition()) {
                for (ShoppingCartBean.ValidPartitionBean.CartItemsBean shopBean : shop.getCartItems()) {
                    if (shopBean.isCheck()) {
                        itemCartId += shopBean.getItemId() + ",";
                    }
                }
            }
        }
        if (StringUtils.isEmpty(itemCartId)) {
            itemCartId = null;
        } else {
            itemCartId = itemCartId.substring(0, itemCartId.length() - 1);
        }
        return itemCartId;
    }

    /**
     * 切换收货地址
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSearchEvent.AddressChangeEvent event) {
        // Waits 500 ms, then reloads only when the event reports a change and the fragment is
        // visible.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    if (event.isChange) {
                        if (isVisible()) {
                            initData();
                        }
                    }
                });


    }

    /**
     * 刷新购物车列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingCartEvent.RefreshCartListDataEvent event) {
        // Not sticky, so a refresh posted while the fragment is unregistered is missed.
        if (event.isRefresh) {
            this.initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mAddressListPresenter is not detached here.
        mPresenter.detachView();
        confirmPresenter.detachView();
        couponPresenter.detachView();
        RxBus.getDefault().unRegister(this);
        // Clears the bus's sticky events so they are not replayed when the fragment registers
        // again.
        RxBus.getDefault().removeAllStickyEvents();
    }

    @Override
    public void showStoreCouponList(List<StoreCouponReceiveBean> coupons) {
        Debug.d(TAG, coupons.size() + "");
        if (!ListUtils.isEmpty(coupons)) {
            // Shows the popup at the bottom of pageView with the claimable coupons; an empty list
            // shows a toast instead.
            couponPopup.setNewData(coupons);
            couponPopup.showAtLocation(pageView, Gravity.BOTTOM, 0, 0);
        } else {
            FToastUtils.init().show("该门店暂无可领取的优惠券");
        }
    }

    @Override
    public void getCardVoucher(DiscountCouponResult discountCouponResult) {
        // A non-null result counts as a successful claim and closes the popup.
        if (null != discountCouponResult) {
            FToastUtils.init().show("领取成功");
            couponPopup.dismiss();
        }
    }

    @Override
    public void showCouponCenterList(List<StoreCouponReceiveBean> coupons) {

    }


    @Override
    public void OnItemClick(StoreCouponReceiveBean bean) {
        // The claim uses the coupon number and Constants.getStoreId(), not the store id from
        // onEvent case 5.
        couponPresenter.getCardVoucher(new DiscountCouponModule(bean.getCouponNo(), Constants.getStoreId()));

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingCartEvent.ToHintFragment event) {
        // Shows the centred delivery-range notice 500 ms after delivery, only when isHint is set.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    if (event.isHint) {
                        FToastUtils.init().setGrivity(Gravity.CENTER);
                        FToastUtils.init().show("【配送范围变更，可能有商品失效，请重新下单】");
                    }
                });

    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ShoppingCartEvent.AddressListFragment event) {
        // After 500 ms, stores the delivery id and requests the address list; showAddressList then
        // picks the entry with that id.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> {
                    if (!StringUtils.isEmpty(event.deliveryId)) {
                        deliveryId = event.deliveryId;
                        mAddressListPresenter.requestAddressList(null);

                    }
                });

    }

    /**
     * 切换/新增地址成功,刷新购物车列表
     *
     * @param addressList
     */
    @Override
    public void showAddressList(List<AddressListBean> addressList) {
        // Uses the address whose id matches deliveryId, or the first address when there is no
        // match.
        if (!ListUtils.isEmpty(addressList)) {
            AddressListBean addressListBean = null;
            for (int i = 0; i < addressList.size(); i++) {
                if (StringUtils.isEquals(deliveryId, addressList.get(i).getId())) {
                    addressListBean = addressList.get(i);
                    break;
                }
            }
            if (null == addressListBean) {
                addressListBean = addressList.get(0);
            }

            // Copies the chosen address into the app-wide fields that initData and checkout read;
            // the label uses the area, or the full address when the area is empty.
            App.getContext().customerLng = addressListBean.getLng();
            App.getContext().customerLat = addressListBean.getLat();
            App.getContext().customerCityType = addressListBean.getDistrictCode();
            App.getContext().addressId = addressListBean.getId();
            App.getContext().address = StringUtils.isEmpty(addressListBean.getArea()) ? addressListBean.getAddress() : addressListBean.getArea();
            App.getContext().addressDetails = addressListBean.getAddress();
            App.getContext().cityName = addressListBean.getCity();
            //通知地址已变更
            RxBus.getDefault().post(new AddressSearchEvent().new AddressChangeEvent(true));
            RxBus.getDefault().post(new ShoppingCartEvent().new ToClassifyFragment(true));
            // Also saves coordinates, city type, address and city name through Constants.
            Constants.cacheLocationData(addressListBean.getLat(), addressListBean.getLng());
            Constants.cacheCityType(App.getContext().customerCityType);
            Constants.cacheAddress(addressListBean.getAddress());
            Constants.cacheCityName(addressListBean.getCity());

        } else {
            // An empty address list leaves every app-wide field unchanged.
            FToastUtils.init().show("收货地址为空,请新建收货地址");
        }

    }

    @Override
    public void onDeleteSuccess(String msg) {

    }

    @Override
    public void setDefaultAddress(String msg) {

    }
}
