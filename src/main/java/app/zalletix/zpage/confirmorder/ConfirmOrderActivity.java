/*
 * Shows one store's checked-out order and keeps it in step as the buyer changes options. initView
 * reads the intent extras and the ConfirmShopBean, then showOrder fills every section and finishes
 * with showTotal. showTotal recomputes the payable amount locally from the chosen coupon and the
 * points switch. Switching delivery mode or address writes the change into whichever request
 * module the page holds, and recheck fetches a fresh bean from the server and redraws through
 * showOrder. Choices held in fields (coupon, time slot, stock option, real name) carry over those
 * redraws where still valid and feed submit, which validates them and posts the order.
 */
package app.zalletix.zpage.confirmorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.dialog.RealNamePop;
import app.zalletix.entity.resulte.RealNameResult;
import app.zalletix.model.javabean.CouponBean;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.presenter.confirmorder.BuyShopNowModule;
import app.zalletix.presenter.confirmorder.ConfirmSubmitModule;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.proxy.ConfirmDataProxy;
import app.zalletix.remote.NetFactory;
import app.zalletix.view.customeview.SwitchButton;
import app.zalletix.view.customeview.pop.CheckOrderUseCouponPopWindow;
import app.zalletix.zpage.address.AddressSearchActivity;
import app.zalletix.zpage.address.AddressSearchEvent;
import app.zalletix.zpage.address.BuildAddressActivity;
import app.zalletix.zpage.pay.PayActivity;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.rxbus.Subscribe;
import app.quanqiuwa.bussinessutils.rxbus.ThreadMode;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;
import io.reactivex.Observable;

/**
 * 确认订单: the checked-out order of one store (address or self-pickup, goods, coupon, points,
 * fees and total) with a remark; commit places the order and opens PayActivity.
 * Extras: confirmType "addCart" (module: ConfirmSubmitModule, msg, commodityType) or "buyNow"
 * (buyNowModule: BuyShopNowModule, groupOrderNo), both with the order in ConfirmDataProxy; older
 * callers pass confirmBean (ConfirmShopBean) and module. type: true for C2M goods.
 */
public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Delivery type code for self-pickup. Every other enabled code in the store's list counts as a
     * delivery option.
     */
    private static final int DELIVERY_PICKUP = 3;

    RelativeLayout root;
    RelativeLayout rl_address_delivery;
    TextView aName;
    TextView tvTitle;
    TextView aPhone;
    TextView aAddress;
    TextView tv_delivery_time;
    RelativeLayout llATime;
    LinearLayout llPickUp;
    EditText pName;
    EditText pPhone;
    TextView pTime;
    LinearLayout llTime;
    TextView pAddress;
    TextView pCall;
    TextView tvC2M;
    TextView tvStoreName;
    TextView pick_name;
    ImageView addressCut;
    TextView pick_address;
    TextView cartPlace;
    LinearLayout llValid;
    LinearLayout llInValid;
    RecyclerView rvShop;
    RecyclerView rvInvalidShop;
    TextView tvCouponNum;
    TextView ivCoupon;
    TextView tvAmount;
    TextView tvCarriage;
    TextView mTvHeft;
    ConstraintLayout mLinearLayoutHeft;
    ConstraintLayout mLinearLayoutCarriage;
    ConstraintLayout mLinearLayoutDiscount;
    ConstraintLayout shopPrice;
    ConstraintLayout ll_coupon;
    ConstraintLayout constraintSubtotal;
    ConstraintLayout orderRemark;
    ConstraintLayout constraintIntegral;
    TextView tvIntegral;
    TextView mDiscount;
    TextView mDealCarriage;
    TextView mDealHeft;
    TextView mNotice;
    TextView tvSubtotal;
    TextView tvTotal;
    TextView tvCommit;
    TextView mTextViewBj;
    ConstraintLayout mRelativeLayoutBj;
    RelativeLayout mAddressBuild;
    ConstraintLayout mAddressDetails;
    RelativeLayout pickRoot;
    ConstraintLayout sumTotal;
    RelativeLayout rl_address;
    ConstraintLayout llTilt;
    TextView tv_title_storeDelivery;
    TextView tv_title_storePick;
    TextView edOrderRemark;
    SpringScrollView scrollView;
    ImageView ivAccountBg;
    TextView storePickPhoneTop;
    ImageView storeDeliveryArrows;
    ConstraintLayout stockLayout;
    TextView tvStock;
    TextView allTotal;
    TextView tvAloneTilt;
    RelativeLayout llAloneTilt;
    RelativeLayout rlRealName;
    TextView tvRealName;
    TextView tvClose;
    RelativeLayout rlAgreement;
    CheckBox checkBox;
    TextView tvCheck;
    TextView newAddress;
    ImageButton back;
    TextView tvReplenish;
    View view1;
    LinearLayout llActual;
    LinearLayout llIntegral;
    TextView tvActualIntegral;
    ConstraintLayout constraintShopProtocol;
    SwitchButton btnSwitch;
    ConstraintLayout constraintEarnest;
    TextView tvEarnest;
    TextView tvStartPrice;
    TextView tvStartPayPrice;
    TextView tvPaymentTime;
    TextView tvPaymentPrice;
    TextView tvShopPrice;
    LinearLayout llDiscountLayout;
    ConstraintLayout constraintPackingFee;
    TextView tvPackingFee;
    LinearLayout ll_a;

    /**
     * What to do when goods are out of stock, as the stock row offers it.
     */
    private static final String[] STOCK_OPTIONS = {"其他商品继续配送（缺货商品退款）", "缺货时电话与我沟通"};

    /**
     * Null for older callers, which makes initView read the order from the confirmBean extra
     * instead of ConfirmDataProxy.
     */
    private String confirmType;
    /**
     * Cart checkout request. Delivery and address changes are written into it before a recheck.
     * recheck and submit prefer buyNowModule whenever both are set.
     */
    private ConfirmSubmitModule cartModule;
    /**
     * Buy-now checkout request. When present it decides the request recheck sends and the
     * confirmType that submit sends.
     */
    private BuyShopNowModule buyNowModule;
    private boolean isC2m;
    private int commodityType;
    /**
     * Only passed through to the submit parameters.
     */
    private String groupOrderNo;
    /**
     * The order currently on screen. It is replaced by each successful recheck, and every view
     * reads from it.
     */
    private ConfirmShopBean bean;
    /**
     * Copied from the bean on load and after each recheck. changeDelivery compares against it but
     * never sets it, so the tabs switch only after the server answers.
     */
    private int deliveryType;
    /**
     * The coupon the buyer picked, or null. showOrder drops it when a new coupon list no longer
     * holds its number.
     */
    private CouponBean selectedCoupon;
    /**
     * The chosen time slot. It is null when the bean offers no slots, which shows as 尽快送达 and is
     * submitted as null.
     */
    private String bespokeTime;
    /**
     * Index into STOCK_OPTIONS, 0 by default, sent as stockOption.
     */
    private int stockOption;
    /**
     * Set from the real-name pop-up along with idCardNo. submit requires it when the order needs
     * real names.
     */
    private String realName;
    private String idCardNo;
    /**
     * Both pop-ups are created on first use, reused afterwards and dismissed in onDestroy.
     */
    private CheckOrderUseCouponPopWindow couponPop;
    private RealNamePop realNamePop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_confirm_order, 0);
        // Registered so onEvent receives address changes. onDestroy unregisters it.
        RxBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        confirmType = intent.getStringExtra("confirmType");
        cartModule = (ConfirmSubmitModule) intent.getSerializableExtra("module");
        buyNowModule = (BuyShopNowModule) intent.getSerializableExtra("buyNowModule");
        isC2m = intent.getBooleanExtra("type", false);
        commodityType = intent.getIntExtra("commodityType", 0);
        groupOrderNo = intent.getStringExtra("groupOrderNo");
        // A non-null confirmType means the caller placed the order in ConfirmDataProxy; otherwise
        // it arrives serialized in the intent.
        bean = confirmType != null ? ConfirmDataProxy.getInstance().getConfirmData()
                : (ConfirmShopBean) intent.getSerializableExtra("confirmBean");
        tvTitle.setText("确认订单");
        rvShop.setLayoutManager(new LinearLayoutManager(this));
        rvInvalidShop.setLayoutManager(new LinearLayoutManager(this));
        String msg = intent.getStringExtra("msg");
        // The notice row appears only when the caller passed a message.
        mNotice.setVisibility(StringUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        mNotice.setText(msg);
        // Matches the default stockOption of 0.
        tvStock.setText(STOCK_OPTIONS[0]);
        // Toggling points only recomputes the total on screen; no recheck is sent.
        btnSwitch.setOnCheckedChangeListener((button, checked) -> showTotal());
        // With no order there is nothing to show or submit, so the page toasts and closes.
        // showTotal guards against this case because the switch listener is already attached.
        if (bean == null) {
            ToastCenter.init().showCenter("订单信息有误");
            finish();
            return;
        }
        // Seeded from the server's choice, so the tab shown first is the one the checkout used.
        deliveryType = bean.getDeliveryType();
        showOrder();
    }

    /**
     * Fills the page from the checked-out order.
     */
    private void showOrder() {
        // The store can be missing at either level. Every store text below then falls back to
        // empty.
        ConfirmShopBean.StoreDeliveryInfoBean.StoreInfoBean store = bean.getStoreDeliveryInfo() == null ? null
                : bean.getStoreDeliveryInfo().getStoreInfo();
        boolean canDeliver = false;
        boolean canPick = false;
        if (store != null && store.getSupportDeliveryList() != null) {
            // An enabled pickup type (3) turns on the pickup tab, and any other enabled type turns
            // on delivery. For example, with type 2 enabled and type 3 disabled, only the delivery
            // tab shows.
            for (ConfirmShopBean.StoreDeliveryInfoBean.StoreInfoBean.SupportDeliveryListBean type : store.getSupportDeliveryList()) {
                if (type.isEnable() && type.getType() == DELIVERY_PICKUP) {
                    canPick = true;
                } else if (type.isEnable()) {
                    canDeliver = true;
                }
            }
        }
        tv_title_storeDelivery.setVisibility(canDeliver ? View.VISIBLE : View.GONE);
        tv_title_storePick.setVisibility(canPick ? View.VISIBLE : View.GONE);
        // The selected tab follows deliveryType even when that tab is hidden.
        boolean pickup = deliveryType == DELIVERY_PICKUP;
        tv_title_storeDelivery.setSelected(!pickup);
        tv_title_storePick.setSelected(pickup);
        tvC2M.setVisibility(isC2m ? View.VISIBLE : View.GONE);

        String storeName = store == null ? "" : store.getStoreName();
        tvStoreName.setText(storeName);
        pick_name.setText(storeName);
        pick_address.setText(store == null ? "" : store.getStoreAddress());
        pAddress.setText(store == null ? "" : store.getStoreAddress());
        storePickPhoneTop.setText(store == null ? "" : store.getStorePhone());

        rl_address.setVisibility(pickup ? View.GONE : View.VISIBLE);
        llPickUp.setVisibility(pickup ? View.VISIBLE : View.GONE);
        pickRoot.setVisibility(pickup ? View.VISIBLE : View.GONE);
        llATime.setVisibility(pickup ? View.GONE : View.VISIBLE);
        ConfirmShopBean.AddressBean address = bean.getAddress();
        // An address without an id counts as none, so the page offers the build-address row
        // instead.
        boolean hasAddress = address != null && !StringUtils.isEmpty(address.getId());
        mAddressDetails.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        mAddressBuild.setVisibility(hasAddress ? View.GONE : View.VISIBLE);
        if (hasAddress) {
            aName.setText(address.getName());
            aPhone.setText(address.getMobile());
            aAddress.setText(address.getAddress());
        }
        // Without slots, the text falls back to 尽快送达 and an empty pickup time.
        if (ListUtils.isEmpty(bean.getDeliveryTimes())) {
            bespokeTime = null;
        } else if (bespokeTime == null || !bean.getDeliveryTimes().contains(bespokeTime)) {
            bespokeTime = bean.getDeliveryTimes().get(0);
        }
        tv_delivery_time.setText(bespokeTime == null ? "尽快送达" : bespokeTime);
        pTime.setText(bespokeTime == null ? "" : bespokeTime);

        // Valid and invalid goods are flattened from their partitions and listed apart. Only valid
        // goods count toward pieces and submit.
        List<ConfirmShopBean.CommodityBean> valid = commodities(bean.getValidPartition());
        List<ConfirmShopBean.CommodityBean> invalid = commodities(bean.getInvalidPartition());
        rvShop.setAdapter(new CommodityAdapter(valid));
        rvInvalidShop.setAdapter(new CommodityAdapter(invalid));
        llValid.setVisibility(valid.isEmpty() ? View.GONE : View.VISIBLE);
        llInValid.setVisibility(invalid.isEmpty() ? View.GONE : View.VISIBLE);
        // Adds quantities, not rows. Lines of 2 and 3 show 共5件.
        int pieces = 0;
        for (ConfirmShopBean.CommodityBean commodity : valid) {
            pieces += commodity.getQuantity();
        }
        cartPlace.setText("共" + pieces + "件");

        // Amounts from the server are shown as their raw strings, without rounding.
        tvAmount.setText("¥" + bean.getTotalAmount());
        tvCarriage.setText("¥" + bean.getPostFee());
        mLinearLayoutCarriage.setVisibility(pickup ? View.GONE : View.VISIBLE);
        mDealCarriage.setText("门店配送按订单金额计算运费");
        // positive treats empty or unreadable text as zero, so such a weight hides the row.
        boolean heavy = positive(bean.getWeight());
        mLinearLayoutHeft.setVisibility(heavy ? View.VISIBLE : View.GONE);
        mTvHeft.setText(bean.getWeight() + "kg");
        mDealHeft.setText("商品总重量");
        constraintPackingFee.setVisibility(positive(bean.getPackingFee()) ? View.VISIBLE : View.GONE);
        tvPackingFee.setText("¥" + bean.getPackingFee());
        mRelativeLayoutBj.setVisibility(positive(bean.getVipSave()) ? View.VISIBLE : View.GONE);
        mTextViewBj.setText("-¥" + bean.getVipSave());
        // The deposit row is always hidden on this page.
        constraintEarnest.setVisibility(View.GONE);

        List<CouponBean> coupons = bean.getCoupons();
        // Drops a chosen coupon that the new order no longer offers, so the total and submit never
        // use a stale coupon number.
        if (selectedCoupon != null && (coupons == null || !containsCoupon(coupons, selectedCoupon.getCouponNo()))) {
            selectedCoupon = null;
        }
        tvCouponNum.setText(ListUtils.isEmpty(coupons) ? "暂无可用" : coupons.size() + "张可用");

        // Usable points and their money value show only when some are usable. llIntegral shows the
        // points this order earns.
        constraintIntegral.setVisibility(bean.getUsableIntegral() > 0 ? View.VISIBLE : View.GONE);
        tvIntegral.setText("可用" + bean.getUsableIntegral() + "积分，抵扣¥" + bean.getIntegralMoney());
        llIntegral.setVisibility(bean.getIntegral() > 0 ? View.VISIBLE : View.GONE);
        tvActualIntegral.setText("+" + bean.getIntegral() + "积分");

        // Both the real-name row and the agreement row depend on the same flag. submit relies on
        // this through the agreement row's visibility.
        rlRealName.setVisibility(bean.isNeedRealName() ? View.VISIBLE : View.GONE);
        rlAgreement.setVisibility(bean.isNeedRealName() ? View.VISIBLE : View.GONE);
        tvRealName.setText(realName == null ? "请选择实名信息" : realName);
        // Runs last, after the coupon choice has been settled for the new order.
        showTotal();
    }

    /**
     * Matches on coupon number alone, since a recheck brings new coupon objects.
     */
    private static boolean containsCoupon(List<CouponBean> coupons, String couponNo) {
        for (CouponBean coupon : coupons) {
            if (StringUtils.isEquals(coupon.getCouponNo(), couponNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null. Null partition lists and partitions without goods add nothing.
     */
    private static List<ConfirmShopBean.CommodityBean> commodities(List<ConfirmShopBean.ValidPartitionBean> partitions) {
        List<ConfirmShopBean.CommodityBean> list = new ArrayList<>();
        if (partitions != null) {
            for (ConfirmShopBean.ValidPartitionBean partition : partitions) {
                if (partition.getCommodities() != null) {
                    list.addAll(partition.getCommodities());
                }
            }
        }
        return list;
    }

    private static boolean positive(String amount) {
        return money(amount).signum() > 0;
    }

    /**
     * Empty or unreadable amounts count as zero instead of throwing, so a bad field hides a row or
     * leaves the total unchanged.
     */
    private static BigDecimal money(String amount) {
        try {
            return StringUtils.isEmpty(amount) ? BigDecimal.ZERO : new BigDecimal(amount);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * The total to pay: the order's amount less the chosen coupon and, when switched on, the
     * points; never below zero. The server computes the same when the order is placed.
     */
    private void showTotal() {
        if (bean == null) {
            return;
        }
        BigDecimal discount = selectedCoupon == null ? BigDecimal.ZERO : money(selectedCoupon.getDiscountMoney());
        // Starts from payAmount, not totalAmount. For example, payAmount 50, a coupon worth 10 and
        // points worth 5 with the switch on give 35.00.
        BigDecimal total = money(bean.getPayAmount()).subtract(discount);
        if (btnSwitch.isChecked()) {
            total = total.subtract(money(bean.getIntegralMoney()));
        }
        // A discount larger than the amount clamps to zero. For example, a 60 coupon on 50 shows
        // 0.00.
        if (total.signum() < 0) {
            total = BigDecimal.ZERO;
        }
        // Rounds half up to two places, so 35.5 shows as 35.50 and 35.456 as 35.46.
        String text = total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        // The coupon row shows the coupon's raw discount text, while the discount row below shows
        // the rounded value.
        ivCoupon.setText(selectedCoupon == null ? "未使用" : "-¥" + selectedCoupon.getDiscountMoney());
        mDiscount.setText("-¥" + discount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        mLinearLayoutDiscount.setVisibility(discount.signum() > 0 ? View.VISIBLE : View.GONE);
        // The goods price is the order's raw totalAmount, unaffected by the coupon or points.
        tvShopPrice.setText("¥" + bean.getTotalAmount());
        tvSubtotal.setText("¥" + text);
        tvTotal.setText("¥" + text);
        allTotal.setText("合计：");
    }

    /**
     * Dispatches the page's taps by view id. Ids not listed here do nothing.
     */
    public void OnClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finishAnimation();
        } else if (id == R.id.tv_commit) {
            submit();
        } else if (id == R.id.tv_title_storeDelivery) {
            // The delivery tab asks for the first enabled non-pickup type, and the pickup tab asks
            // for 3.
            changeDelivery(firstDeliveryType());
        } else if (id == R.id.tv_title_storePick) {
            changeDelivery(DELIVERY_PICKUP);
        } else if (id == R.id.rl_address_details || id == R.id.addressCut) {
            Intent intent = new Intent(this, AddressSearchActivity.class);
            intent.putExtra("mark", 1);
            startActivity(intent, false);
        } else if (id == R.id.rl_address_build || id == R.id.btn_rl_address_build) {
            Intent intent = new Intent(this, BuildAddressActivity.class);
            intent.putExtra("mark", 1);
            startActivity(intent, false);
        } else if (id == R.id.ll_confirm_order_activity_coupon || id == R.id.ll_confirm_order_activity_discount) {
            showCoupons();
        } else if (id == R.id.tv_delivery_time || id == R.id.ll_confirm_order_activity_delivery_time
                || id == R.id.ll_confirm_order_activity_address_time) {
            chooseTime();
        } else if (id == R.id.tv_confirm_order_activity_pickUp_call || id == R.id.storePickPhoneTop) {
            callStore();
        } else if (id == R.id.pick_name || id == R.id.pickRoot) {
            pName.requestFocus();
        } else if (id == R.id.stockLayout) {
            new AlertDialog.Builder(this).setTitle("如遇缺货")
                    .setSingleChoiceItems(STOCK_OPTIONS, stockOption, (dialog, which) -> {
                        stockOption = which;
                        tvStock.setText(STOCK_OPTIONS[which]);
                        dialog.dismiss();
                    }).show();
        } else if (id == R.id.rl_realName) {
            showRealNames();
        } else if (id == R.id.tvCheck || id == R.id.constraintShopProtocol) {
            // Tapping the label or the protocol row toggles the agreement box as well.
            checkBox.setChecked(!checkBox.isChecked());
        } else if (id == R.id.sumTotal || id == R.id.ll_a) {
            // the price details under the total
            llDiscountLayout.setVisibility(llDiscountLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.edOrderRemark) {
            edOrderRemark.requestFocus();
        } else if (id == R.id.orderLayout) {
            // Tapping the page background closes the soft keyboard.
            hideKeyboard();
        }
    }

    /**
     * Returns the first enabled non-pickup type in the store's list, or 2 when the list is missing
     * or has none.
     */
    private int firstDeliveryType() {
        if (bean.getStoreDeliveryInfo() != null && bean.getStoreDeliveryInfo().getStoreInfo() != null
                && bean.getStoreDeliveryInfo().getStoreInfo().getSupportDeliveryList() != null) {
            for (ConfirmShopBean.StoreDeliveryInfoBean.StoreInfoBean.SupportDeliveryListBean type
                    : bean.getStoreDeliveryInfo().getStoreInfo().getSupportDeliveryList()) {
                if (type.isEnable() && type.getType() != DELIVERY_PICKUP) {
                    return type.getType();
                }
            }
        }
        return 2;
    }

    private void changeDelivery(int type) {
        // Sends no request when the tab tapped is already the current type.
        if (type == deliveryType) {
            return;
        }
        // Both modules are updated when present, although recheck sends only one of them.
        if (cartModule != null) {
            cartModule.setDeliveryType(type);
        }
        if (buyNowModule != null) {
            buyNowModule.setDeliveryType(type);
        }
        recheck();
    }

    /**
     * Checks the order out again (after the delivery type or the address changed) and shows the
     * new prices.
     */
    private void recheck() {
        // Buy-now wins over cart. With neither module there is nothing to re-request, and the page
        // stays as it is.
        Observable<BaseResultEntity<List<ConfirmShopBean>>> request;
        if (buyNowModule != null) {
            request = NetFactory.SERVICE_API_2.checkout(buyNowModule);
        } else if (cartModule != null) {
            request = NetFactory.SERVICE_API_2.orderCheckOut(cartModule);
        } else {
            return;
        }
        request.subscribe(new DialogObserver<BaseResultEntity<List<ConfirmShopBean>>>(this) {
            @Override
            public void onSuccess(BaseResultEntity<List<ConfirmShopBean>> result) {
                if (result.isSuccess() && !ListUtils.isEmpty(result.getData())) {
                    // The order type is carried over from the old bean when it had one, so a new
                    // bean without it still submits the old value.
                    String orderType = bean.getOrderType();
                    // Only the first store in the result is used.
                    bean = result.getData().get(0);
                    if (orderType != null) {
                        bean.setOrderType(orderType);
                    }
                    deliveryType = bean.getDeliveryType();
                    showOrder();
                } else {
                    // On failure or empty data the old bean and views stay, and deliveryType does
                    // not change.
                    ToastCenter.init().showCenter(result.getMsg());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSearchEvent.AddressChangeEvent event) {
        // Reacts only to real changes when the app holds an address id. The id comes from the app
        // context, not from the event.
        if (event.isChange && !StringUtils.isEmpty(App.getContext().addressId)) {
            if (cartModule != null) {
                cartModule.setAddressId(App.getContext().addressId);
            }
            if (buyNowModule != null) {
                buyNowModule.setAddressId(App.getContext().addressId);
            }
            // The server recalculates fees for the new address.
            recheck();
        }
    }

    private void showCoupons() {
        List<CouponBean> coupons = bean.getCoupons();
        if (ListUtils.isEmpty(coupons)) {
            ToastCenter.init().showCenter("暂无可用优惠券");
            return;
        }
        // Created once. Its listener reads bean.getCoupons() at tap time, so after a recheck the
        // position still indexes the list that setNewData just shown.
        if (couponPop == null) {
            couponPop = new CheckOrderUseCouponPopWindow(this, 0);
            couponPop.setListener(position -> {
                CouponBean picked = bean.getCoupons().get(position);
                // a second tap on the chosen coupon takes it off again
                boolean check = !picked.isCheck();
                // Unchecks every coupon first, so at most one is marked before the picked one is
                // set.
                for (CouponBean coupon : bean.getCoupons()) {
                    coupon.setCheck(false);
                }
                picked.setCheck(check);
                selectedCoupon = check ? picked : null;
                couponPop.refreshData();
                couponPop.dismiss();
                // Recomputes only locally; the coupon number reaches the server at submit.
                showTotal();
            });
        }
        couponPop.setNewData(coupons);
        couponPop.show(root);
    }

    private void chooseTime() {
        List<String> times = bean.getDeliveryTimes();
        if (ListUtils.isEmpty(times)) {
            return;
        }
        // The array keeps the dialog's indexes tied to the slots shown when it opened.
        String[] items = times.toArray(new String[0]);
        new AlertDialog.Builder(this).setTitle(deliveryType == DELIVERY_PICKUP ? "选择自提时间" : "选择送达时间")
                .setItems(items, (dialog, which) -> {
                    // Both delivery and pickup time texts follow the choice, so switching tabs
                    // shows the same slot.
                    bespokeTime = items[which];
                    tv_delivery_time.setText(bespokeTime);
                    pTime.setText(bespokeTime);
                }).show();
    }

    private void callStore() {
        ConfirmShopBean.StoreDeliveryInfoBean.StoreInfoBean store = bean.getStoreDeliveryInfo() == null ? null
                : bean.getStoreDeliveryInfo().getStoreInfo();
        if (store == null || StringUtils.isEmpty(store.getStorePhone())) {
            ToastCenter.init().showCenter("暂无门店电话");
            return;
        }
        // ACTION_DIAL only fills in the number; the buyer still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store.getStorePhone())));
    }

    private void showRealNames() {
        // Fetches the list on every open, so entries added elsewhere appear.
        NetFactory.SERVICE_API.getRealNameList()
                .subscribe(new DialogObserver<List<RealNameResult>>(this) {
                    @Override
                    public void onSuccess(List<RealNameResult> list) {
                        // Created once. Its listener keeps the name and ID number that submit
                        // sends.
                        if (realNamePop == null) {
                            realNamePop = new RealNamePop(ConfirmOrderActivity.this);
                            realNamePop.setPriorityListener((name, cardId, backUrl, frontUrl) -> {
                                realName = name;
                                idCardNo = cardId;
                                tvRealName.setText(name);
                            });
                        }
                        realNamePop.setData(list);
                        realNamePop.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                    }
                });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to close the keyboard from, so nothing
        // happens.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Places the order. Delivery needs an address, self-pickup the pickup person; goods that need
     * real names need one and the agreement.
     */
    private void submit() {
        // The checks run in order, and the first one that fails shows its toast and stops the
        // submit.
        if (commodities(bean.getValidPartition()).isEmpty()) {
            ToastCenter.init().showCenter("没有可购买的商品");
            return;
        }
        boolean pickup = deliveryType == DELIVERY_PICKUP;
        String addressId = bean.getAddress() == null ? null : bean.getAddress().getId();
        if (!pickup && StringUtils.isEmpty(addressId)) {
            ToastCenter.init().showCenter("请选择收货地址");
            return;
        }
        // Only empty text fails here; spaces alone pass.
        if (pickup && (TextUtils.isEmpty(pName.getText()) || TextUtils.isEmpty(pPhone.getText()))) {
            ToastCenter.init().showCenter("请填写提货人姓名和电话");
            return;
        }
        if (bean.isNeedRealName() && StringUtils.isEmpty(realName)) {
            ToastCenter.init().showCenter("请选择实名信息");
            return;
        }
        // Enforced only while the agreement row is visible, which showOrder ties to
        // isNeedRealName.
        if (rlAgreement.getVisibility() == View.VISIBLE && !checkBox.isChecked()) {
            ToastCenter.init().showCenter("请阅读并同意购买协议");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Tells which checkout the module belongs to, using the same buy-now-first rule as
        // recheck.
        params.put("confirmType", buyNowModule != null ? "buyNow" : "addCart");
        params.put("module", buyNowModule != null ? buyNowModule : cartModule);
        params.put("deliveryType", deliveryType);
        // Pickup orders send no address even when the bean holds one.
        params.put("addressId", pickup ? null : addressId);
        params.put("couponNo", selectedCoupon == null ? null : selectedCoupon.getCouponNo());
        params.put("useIntegral", btnSwitch.isChecked());
        // Sends the remark text as typed, so an empty remark is sent as an empty string.
        params.put("remark", edOrderRemark.getText().toString());
        params.put("bespokeTime", bespokeTime);
        params.put("stockOption", stockOption);
        params.put("orderType", bean.getOrderType());
        params.put("commodityType", commodityType);
        params.put("groupOrderNo", groupOrderNo);
        // Pickup name and phone are sent only for pickup orders.
        if (pickup) {
            params.put("pickName", pName.getText().toString());
            params.put("pickPhone", pPhone.getText().toString());
        }
        if (bean.isNeedRealName()) {
            params.put("realName", realName);
            params.put("idCardNo", idCardNo);
        }
        NetFactory.SERVICE_API.submitOrder(params)
                .subscribe(new DialogObserver<ConfirmSuccessBean>(this) {
                    @Override
                    public void onSuccess(ConfirmSuccessBean successBean) {
                        // Tells cart views to refresh their count once the order exists.
                        RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
                        Intent intent = new Intent(ConfirmOrderActivity.this, PayActivity.class);
                        // The pay page receives the server's result as its input.
                        intent.putExtra("successBean", successBean);
                        startActivity(intent, true);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops address events from reaching a destroyed page.
        RxBus.getDefault().unRegister(this);
        // Closes open pop-ups so none remains attached to the closed window.
        if (couponPop != null && couponPop.isShowing()) {
            couponPop.dismiss();
        }
        if (realNamePop != null && realNamePop.isShowing()) {
            realNamePop.dismiss();
        }
    }

    /**
     * The order's goods: name, quantity and price.
     */
    private static class CommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds the list as given; showOrder builds a new adapter for each redraw.
         */
        private final List<ConfirmShopBean.CommodityBean> list;

        CommodityAdapter(List<ConfirmShopBean.CommodityBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirm_order_commodity, parent, false);
            // Uses an empty holder subclass because binding looks up its views each time.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ConfirmShopBean.CommodityBean commodity = list.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.tv_confirm_commodity_name)).setText(commodity.getCommodityName());
            ((TextView) view.findViewById(R.id.tv_confirm_commodity_spec)).setText(commodity.getSpecDesc());
            ((TextView) view.findViewById(R.id.tv_confirm_commodity_num)).setText("x" + commodity.getQuantity());
            ((TextView) view.findViewById(R.id.tv_confirm_commodity_price)).setText("¥" + commodity.getSalesPrice());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
