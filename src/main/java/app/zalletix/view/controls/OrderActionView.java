/*
 * Shows the action buttons under one order in a list and carries out each action. The host picks
 * the buttons for the order's state through one of the setVisible methods. setData stores the
 * order, its goods and the activity, loads the first item's picture for sharing and sets up the
 * evaluate button. setData must run first, because two setVisible methods and every click read the
 * stored order. setData and the setVisible methods both write the evaluate button's visibility, so
 * the later call decides it. Taps open payment, evaluation, pick-up code, share and more screens,
 * and the reorder tap sends items through ComeBatchPresenter, whose result returns to
 * dealComeBatchResult.
 */
package app.zalletix.view.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.BmpCenter;
import app.zalletix.center.UIHelper;
import app.zalletix.common.LoginManager;
import app.zalletix.common.SpManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.dialog.SharePopDialog;
import app.zalletix.entity.resulte.OrderComeBatchResult;
import app.zalletix.model.javabean.order.CommodityInfo;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.order.ComeBatchContract;
import app.zalletix.presenter.order.ComeBatchPresenter;
import app.zalletix.view.customeview.dialog.PickGoodsCodeDialog;
import app.zalletix.zpage.me.activity.PublishAssessmentCenterActivity;
import app.zalletix.zpage.me.activity.SeeEvaluationActivity;
import app.zalletix.zpage.order.widget.OrderMorePop;
import app.zalletix.zpage.pay.PayActivity;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.FastClickAvoider;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.belrotia.point.BPSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：订单入口
 */
public class OrderActionView extends RelativeLayout implements View.OnClickListener, ComeBatchContract.View {
    /**
     * Clicks cast this to Activity or BaseActivity, so those taps need the view to live in such an
     * activity.
     */
    private Context context;
    private OrderBeanRequest.ListBean orderBean;
    private ArrayList<CommodityInfo> data;
    /**
     * Filled in the background by getMainBmp and null until that load delivers.
     */
    private Bitmap mainPicBmp;
    /**
     * Set only by setData; the share tap does nothing while it is null.
     */
    private Activity mActivity;
    /**
     * Guards only the reorder tap against repeats.
     */
    private FastClickAvoider mFastClickAvoider;

    /**
     * The confirm-receipt button is not in the click list below, so this view handles no tap on
     * it. Only setVisibleDeliver shows it, for delivery type 1.
     */
    @BindView(R.id.tv_order_action_confirm) TextView tv_order_action_affirm;       /**确认收货**/
    @BindView(R.id.tv_order_action_pay) TextView tv_order_action_pay;               /**立即支付**/
    @BindView(R.id.tv_order_action_evaluate) TextView tv_order_action_evaluate;     /**评价**/
    @BindView(R.id.tv_come_again)
    TextView tv_come_again;                     /**再来一单**/
    @BindView(R.id.tv_come_again2)
    TextView tv_come_again2;                     /**再来一单**/
    @BindView(R.id.tv_order_action_examine) TextView tv_order_action_examine;       /**查看核销码**/
    @BindView(R.id.tv_share_order)          TextView tv_share_order;
    @BindView(R.id.tv_notEnabled) TextView tvNoEnabled;
    @BindView(R.id.tv_more)
    TextView tv_more;
    /**
     * Created on the first reorder tap, with this view as its callback target.
     */
    private ComeBatchPresenter mComeBatchPresenter;
    /**
     * Set through setDepositData; the pay tap reads its type, status and amounts.
     */
    private OrderBeanRequest.ListBean listBean;
    private OnDeleteClickListener listener;

    public OrderActionView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public OrderActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public OrderActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_action, this);
        // Inflating with this as parent returns this view, so binding fills the fields above from
        // its own children and wires the listed click ids to onClick.
        ButterKnife.bind(view,this);
        if (null==mFastClickAvoider){
            mFastClickAvoider=new FastClickAvoider();
        }
    }

    /**
     * 可支付状态
     */
    public void setVisibleUnpay() {
        tv_order_action_pay.setVisibility(VISIBLE);
        tv_order_action_pay.setText("立即支付");
        tv_order_action_examine.setVisibility(GONE);
        tv_order_action_evaluate.setVisibility(GONE);
        tv_come_again.setVisibility(GONE);
        tv_come_again2.setVisibility(GONE);
        tv_share_order.setVisibility(GONE);
        tv_order_action_affirm.setVisibility(GONE);
        tvNoEnabled.setVisibility(GONE);
        tv_more.setVisibility(GONE);
    }

    /**
     * 已取消状态
     */
    public void setVisibleCancel() {
        tv_order_action_pay.setVisibility(GONE);
        tv_order_action_examine.setVisibility(GONE);
        tv_order_action_evaluate.setVisibility(GONE);
        tv_come_again.setVisibility(VISIBLE);
        tv_come_again2.setVisibility(GONE);
        tv_share_order.setVisibility(GONE);
        tv_order_action_affirm.setVisibility(GONE);
        tvNoEnabled.setVisibility(GONE);
        tv_more.setVisibility(VISIBLE);
    }


    /**
     * 已支付但未接单/备货完成
     */
    public void setVisibleUnDeliver() {
        tv_order_action_pay.setVisibility(GONE);
        tv_order_action_examine.setVisibility(GONE);
        tv_order_action_evaluate.setVisibility(GONE);
        tv_come_again.setVisibility(VISIBLE);
        tv_come_again2.setVisibility(GONE);
        tv_share_order.setVisibility(VISIBLE);
        tv_order_action_affirm.setVisibility(GONE);
        // Reads the stored order, so setData must run before this call.
        if (orderBean.getDeliveryType() == 3) {    //大件自提
            tv_come_again.setVisibility(GONE);
            tv_come_again2.setVisibility(VISIBLE);
            tv_order_action_examine.setVisibility(VISIBLE);
        }
        tvNoEnabled.setVisibility(GONE);
        tv_more.setVisibility(GONE);
    }

    /**
     * 已经发／接单状态
     */
    public void setVisibleDeliver() {
        tv_order_action_pay.setVisibility(GONE);
        tv_order_action_examine.setVisibility(GONE);
        tv_order_action_evaluate.setVisibility(GONE);
        tv_come_again.setVisibility(GONE);
        tv_share_order.setVisibility(VISIBLE);
        tv_come_again2.setVisibility(VISIBLE);
        tv_order_action_affirm.setVisibility(GONE);
        if (orderBean.getDeliveryType() == 1) {  //送货上门
            tv_order_action_affirm.setVisibility(VISIBLE);
        }
        tvNoEnabled.setVisibility(GONE);
        tv_more.setVisibility(GONE);
    }

    /**
     * 已完成状态
     */
    public void setVisibleFinish() {
        tv_order_action_pay.setVisibility(GONE);
        tv_order_action_examine.setVisibility(GONE);
        if (SpManager.getInstance().getIsOpenEvaluation()) {
            tv_order_action_evaluate.setVisibility(VISIBLE);
        } else {
            tv_order_action_evaluate.setVisibility(GONE);
        }
        tv_come_again.setVisibility(VISIBLE);
        tv_come_again2.setVisibility(GONE);
        tv_share_order.setVisibility(VISIBLE);
        tv_order_action_affirm.setVisibility(GONE);
        tvNoEnabled.setVisibility(GONE);
        tv_more.setVisibility(VISIBLE);
    }


    /**
     * 无效状态
     */
    public void setVisibleNoEnabled() {
        tv_order_action_pay.setVisibility(GONE);
        tv_order_action_examine.setVisibility(GONE);
        tv_order_action_evaluate.setVisibility(GONE);
        tv_come_again.setVisibility(GONE);
        tv_come_again2.setVisibility(GONE);
        tv_share_order.setVisibility(GONE);
        tv_order_action_affirm.setVisibility(GONE);
        tvNoEnabled.setVisibility(VISIBLE);
        tv_more.setVisibility(GONE);
    }


    /**
     * 支付定金或尾款
     */
    public void setVisiblePayDepositOrFinal(int orderStatus) {
        tv_order_action_examine.setVisibility(GONE);
        tv_order_action_evaluate.setVisibility(GONE);
        tv_come_again.setVisibility(GONE);
        tv_come_again2.setVisibility(GONE);
        tv_order_action_affirm.setVisibility(GONE);
        tvNoEnabled.setVisibility(GONE);
        tv_share_order.setVisibility(GONE);

        tv_order_action_pay.setVisibility(VISIBLE);
        // Status 0 labels the button for the deposit payment; any other status labels it for the
        // final payment.
        tv_order_action_pay.setText(orderStatus == 0 ? "支付定金" : "支付尾款");
        tv_more.setVisibility(GONE);
    }

    /**
     * Hides both reorder buttons and restyles the pick-up code button without changing its
     * visibility, so it pairs with a state call that shows that button.
     */
    public void setYiye() {
        tv_come_again.setVisibility(GONE);
        tv_come_again2.setVisibility(GONE);
        tv_order_action_examine.setText("查看核销码");
        tv_order_action_examine.setBackgroundResource(R.drawable.bg_orderlist_btn);
        tv_order_action_examine.setTextColor(getContext().getResources().getColor(R.color.support_color));
    }

    public void setData(OrderBeanRequest.ListBean orderBean, List<CommodityInfo> list,Activity activity) {
        this.mActivity=activity;
        this.orderBean = orderBean;
        // The cast throws unless the caller passes an ArrayList.
        this.data = (ArrayList<CommodityInfo>) list;
        if (orderBean.getCommodityInfos().size() > 0) {
            // Only the first item's picture is loaded, for the share card.
            getMainBmp(Glide.with(context), orderBean.getCommodityInfos().get(0).getPicUrl());
        }

        // Value 1 shows the view-evaluation label. Value 0 shows the evaluate label when
        // evaluation is switched on in settings. Value 2 hides the button, and any other value
        // leaves it as it was.
        if (orderBean.getIsEvaluate() == 1) {
            tv_order_action_evaluate.setVisibility(VISIBLE);
            tv_order_action_evaluate.setText("查看评价");
        } else if (orderBean.getIsEvaluate() == 0) {
            if (SpManager.getInstance().getIsOpenEvaluation()) {
                tv_order_action_evaluate.setVisibility(VISIBLE);
            } else {
                tv_order_action_evaluate.setVisibility(GONE);
            }
            tv_order_action_evaluate.setText("    评价    ");
        } else if (orderBean.getIsEvaluate() == 2) {
            tv_order_action_evaluate.setVisibility(GONE);
        }
    }

    /**
     * The older order list's form: the host activity, and no goods for the evaluation screen.
     */
    public void setData(OrderBeanRequest.ListBean orderBean) {
        setData(orderBean, new ArrayList<>(), (Activity) context);
    }

    public void setDepositData(OrderBeanRequest.ListBean bean) {
       // A null bean is ignored, so the earlier deposit order stays in use for the pay tap.
       if (bean != null) {
            this.listBean = bean;
        }
    }

    @Override
    @OnClick({R.id.tv_order_action_evaluate, R.id.tv_come_again, R.id.tv_come_again2,
            R.id.tv_order_action_pay,R.id.tv_order_action_examine,R.id.tv_share_order,R.id.tv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                final OrderMorePop morePop = new OrderMorePop(context);
                // Example: a popup 200 pixels tall over a 40-pixel button gives a yoff of -240.
                // Because the drop-down sits below its anchor, this shift puts the popup's bottom
                // at the button's top. The delete callback reads orderBean at the time of the tap.
                int height = morePop.getContentView().getMeasuredHeight();
                int yoff = -(height+tv_more.getHeight());
                morePop.setOnDeleteClickListener(() -> {
                    if (listener != null) listener.onDeleteClick(orderBean);
                });
                PopupWindowCompat.showAsDropDown(morePop,tv_more,0,yoff,GravityCompat.START);
                break;
            case R.id.tv_share_order:
                if (mActivity!=null && orderBean!=null && tv_share_order!=null){
                    shareClick(mActivity,tv_share_order,orderBean.getOrderNo());
                }
                break;
            case R.id.tv_order_action_pay:
                   //前往支付页
                String payNeedMoney="0";
                // For order type 10, status 1 takes the deposit, status 14 takes the final amount,
                // and any other status leaves "0". Every other field sent to the payment screen
                // comes from orderBean, not listBean.
                if (listBean!=null && listBean.getOrderType() == 10) {
                    if (listBean.getOrderStatus() == 1) {   //定金
                        payNeedMoney=listBean.getDepositMoney();
                    } else if (listBean.getOrderStatus() == 14) {   //尾款
                        payNeedMoney=listBean.getFinalMoney();
                    }
                }else{
                    payNeedMoney=orderBean.getOrderAmount();
                }
                Intent toPayIntent = new Intent(context, PayActivity.class);
                ConfirmSuccessBean successBean = new ConfirmSuccessBean();
                successBean.setAmount(payNeedMoney);
                successBean.setOrderNo(orderBean.getOrderNo());
                successBean.setDeliveryType(orderBean.getDeliveryType());
                successBean.setOrderType(orderBean.getOrderType());
                successBean.setOrderGroupNo(orderBean.getGroupOrderNo());
                if (!ListUtils.isEmpty(orderBean.getCommodityInfos())) {
                    successBean.setPicUrl(orderBean.getCommodityInfos().get(0).getPicUrl());
                }
                toPayIntent.putExtra("successBean", successBean);
                context.startActivity(toPayIntent);
                BPSDK.getInstance().track(context, "order_pay");
                break;
            case R.id.tv_order_action_evaluate:
                // Value 1 opens the existing evaluation, value 0 opens the form with the order and
                // its goods, and any other value does nothing.
                if (orderBean.getIsEvaluate() == 1) {
                    Intent intent = new Intent(context, SeeEvaluationActivity.class);
                    intent.putExtra("orderId", orderBean.getOrderId());
                    intent.putExtra("deliveryType", orderBean.getDeliveryType());
                    context.startActivity(intent);
                } else if (orderBean.getIsEvaluate() == 0) {
                    Intent intent = new Intent(context, PublishAssessmentCenterActivity.class);
                    intent.putExtra("orderBean", orderBean);
                    intent.putExtra("data", data);
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_come_again:
            case R.id.tv_come_again2:
                //再来一单
                if (!mFastClickAvoider.isFastClick()) {
                    //防重复点击
                    if (mComeBatchPresenter == null) {
                        mComeBatchPresenter = new ComeBatchPresenter(this);
                    }
                    List<HashMap<String, Object>> list=new ArrayList<>();
                    for (int i = 0; i < orderBean.getCommodityInfos().size(); i++) {
                        OrderBeanRequest.CommodityInfo bean = orderBean.getCommodityInfos().get(i);
                        HashMap<String, Object> hashMap;
                        // Gifts are left out. Each other item becomes one cart entry with its id,
                        // the order's store, its count and cart type 1. Example: two items plus
                        // one gift send two entries.
                        if (!bean.isGift()){
                            hashMap = new HashMap<>();
                            hashMap.put("commodityId",bean.getCommodityId());
                            hashMap.put("storeId", orderBean.getStore().getStoreId());
                            hashMap.put("quantity",bean.getCount());
                            hashMap.put("cartType",1);
                            list.add(hashMap);
                        }
                    }
                    mComeBatchPresenter.getComeBatch(list,(Activity) context);
                }
                // Runs on every tap, including fast repeats that the guard above skips.
                BPSDK.getInstance().track(getContext(), "order_reoder_click");
                break;
            case R.id.tv_order_action_examine:

                // The context must be a BaseActivity. The dialog gets the order number and whether
                // the order ships in several packages.
                final PickGoodsCodeDialog pickGoodsCodeDialog =
                        DialogUtils.getInstance().getPickGoodsCodeDialog((BaseActivity) context, orderBean.getOrderNo(),orderBean.isMultiPackage());
                pickGoodsCodeDialog.show();
                break;
        }

    }

    @Override
    public void dealComeBatchResult(List<OrderComeBatchResult> list) {
        // An empty result does nothing. Otherwise two events ask the cart screens to reload their
        // list and count, and then the shop screen opens.
        if (!ListUtils.isEmpty(list)){
            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartListDataEvent(true));
            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
            UIHelper.startShop(((Activity)getContext()));
        }
    }

    /**
     * The presenter's loading and error callbacks have no effect on this view.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * The dialog is shown before the message is built. If the main picture has not loaded yet, the
     * card goes without a picture.
     */
    public void shareClick(Activity activity,View rl_root,String orderNo) {
        SharePopDialog sharePopDialog = new SharePopDialog(activity, R.style.PopAnim);
        sharePopDialog.setOnDismissListener(activity);
        if (!sharePopDialog.isShowing()) {
            sharePopDialog.showAtLocation(rl_root, Gravity.BOTTOM, 0, 0);
        }
        // The shared link points to a store list page and carries the order number and the
        // logged-in user's avatar URL as query values.
        final String path = "/pages/stores-list/stores-list?shareOrderNo=" + orderNo
                + "&shareHeaderImg=" + LoginManager.getInstance().getUserInfo().getAvatarUrl();
        sharePopDialog.buildWxMsg("", path, "这些超值好物推荐给你，大家一起买", mainPicBmp);
    }

    /**
     * Each call replaces mainPicBmp when its own load delivers, so after repeated setData calls
     * the last load to finish wins.
     */
    @SuppressLint("CheckResult")
    public void getMainBmp(RequestManager requestManager,String url) {
        BmpCenter.getBmpByUrl(requestManager,url,
                new BaseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        super.onNext(bitmap);
                        mainPicBmp = bitmap;
                    }
                });
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Invoked from the more popup's delete action with the order stored at the time of the tap.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(OrderBeanRequest.ListBean bean);
    }
}
