/*
 * Custom FrameLayout that fills the store-pickup header of an order details screen: store name,
 * address, pickup window, multi-package banner and an auto-refund notice. A bindData overload
 * stores the order in mDetailData and wires the call, navigation and package clicks.
 * bindPickBackTimeData and the bindWriteData overloads read that stored order afterwards, so
 * bindData has to run first. bindWriteData swaps the shown store for a write-off store and opens
 * ChooseStoreActivity to pick another. Calls go through showDialog, and a time-over event from the
 * embedded status layout is relayed to the registered OnHeaderReachListener.
 */
package app.zalletix.zpage.order.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.TimeCenter;
import app.zalletix.center.UIHelper;
import app.zalletix.common.SpManager;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.model.javabean.SelfPickBackTimeVo;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.model.javabean.order.OrderDetailsDepositBean;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.model.javabean.order.orderdetails.OrderItem;
import app.zalletix.view.controls.OrderDetailsTopPickSelfLayout;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.zpage.order.activity.MultiPackageActivity;
import app.zalletix.zpage.order.activity.OrderDetailsReachActivity;
import app.zalletix.zpage.prodetails.ChooseStoreActivity;
import app.quanqiuwa.bussinessutils.utils.DateUtils;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrotia.point.BPSDK;
import com.google.gson.Gson;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 到店自提客户端外上角的头部信息
 */

public class Header_ReachLayout extends FrameLayout {
    @BindView(R.id.tv_store_adress)
    TextView tvStoreAdress;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.iv_nav)
    TextView iv_nav;
    @BindView(R.id.iv_call)
    TextView ivCall;
    @BindView(R.id.layout_details_status_zt)
    OrderDetailsTopPickSelfLayout  layoutDetailsStatusZt;
    @BindView(R.id.ll_multipackage)
    LinearLayout ll_multipackage;
    @BindView(R.id.tv_reach_time)
    TextView tv_reach_time;
    @BindView(R.id.tv_multipackage)
    TextView tv_multipackage;
    @BindView(R.id.tv_notice)
    TextView         tv_notice;
    @BindView(R.id.tv_reach_title)
    TextView tv_reach_title;
    @BindView(R.id.tv_write_all)
    TextView         tv_write_all;

    /**
     * Set only by the Activity constructor. showDialog, checkPermission and the navigation clicks
     * use it as the Activity, so those paths need a view built with that constructor.
     */
    private Activity      mActivity;
    /**
     * The order last passed to a bindData overload. bindPickBackTimeData and the store-picker
     * clicks in bindWriteData read its first split and its first item.
     */
    private OrderDetailsBeanRequest mDetailData;
    /**
     * Read from SpManager once, when the instance is created and before init runs, so an existing
     * view does not see a later change to the stored setting. It gates both the refund notice and
     * the timed-out label.
     */
    private boolean         isOpenReach = SpManager.getInstance().getIsSelfPickOrderCancelDays();
    /**
     * Receives onTimeOver from the status layout. It is set through setOnHeaderReachListener and
     * needs to be set before that event fires.
     */
    private OnHeaderReachListener mlistener;
    public Header_ReachLayout(Activity context) {
        super(context);
        mActivity = context;
        init();
    }

    public Header_ReachLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Header_ReachLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated from the view's context and attached directly to this FrameLayout.
        // ButterKnife then binds the fields from that tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_order_details_reach, this, true);
        ButterKnife.bind(this, view);
    }
    /**
     * Shows the auto-refund notice only when an order is bound and isOpenReach holds; otherwise
     * the notice is hidden. The overOne result picks the wording: true gives a deadline from
     * getOverTime, and false gives a day count from getOverDays, so getOverDays of 3 reads
     * '超3天后未提货,将自动退款'. It reads the first order split directly, so the bound order needs at least
     * one split.
     */
    public void bindPickBackTimeData(SelfPickBackTimeVo backTimeData) {
        if (mDetailData!=null &&isOpenReach) {
            boolean overOne = DateUtils.isDateOneBigger(DateUtils.formatLong2String(TimeCenter.getRealCurrentTime()), mDetailData.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeTo());
            if (overOne) {
                tv_notice.setVisibility(VISIBLE);
                tv_notice.setText("请在" + backTimeData.getOverTime() + "前提货，超时将自动退款");
            } else {
                tv_notice.setVisibility(VISIBLE);
                tv_notice.setText("超" + backTimeData.getOverDays() + "天后未提货,将自动退款");
            }
        } else {
            tv_notice.setVisibility(GONE);
        }
    }

    /**
     * Switches the card to the write-off store list. It retitles the card, shows the first store's
     * name and address, and points the call and navigation buttons at that store. The 'see all'
     * entry is visible only for two or more stores; its click passes the first order item's
     * commodity ID and the first store's ID to ChooseStoreActivity. For an empty list only the
     * title and the hidden button change, and the earlier store text stays.
     */
    public void bindWriteData(List<WriteStoreVo.ListBean> list){
        //核销
        tv_reach_title.setText("核销门店");
        tv_write_all.setVisibility(list.size()>1?VISIBLE:GONE);
        tv_write_all.setOnClickListener(v->{
            // getContext is cast to OrderDetailsReachActivity, so this view has to sit inside that
            // activity.
            ChooseStoreActivity.startForOrder((OrderDetailsReachActivity) getContext(), mDetailData.getOrderItems().get(0).getCommodityId(),list.get(0).getStoreId() );
        });

      if (list.size()>0){
          tvStoreName.setText(list.get(0).getStoreName());
          tvStoreAdress.setText(list.get(0).getStoreAddress());
          ivCall.setOnClickListener(v -> showDialog(list.get(0).getContactMobile()));
          iv_nav.setOnClickListener(v -> {
              OrderDetailsReachActivity a = (OrderDetailsReachActivity) mActivity;
              DialogUtils.getInstance().getNaviDialog(list.get(0).getLat(), list.get(0).getLng()).show(a.getSupportFragmentManager(), null);
          });
      }
    }

    /**
     * Shows one chosen store in place of the current one and rebinds call, navigation and 'see
     * all' to it, so the picker is reopened with this store's ID. A null store leaves everything
     * as it was.
     */
    public void bindWriteData(WriteStoreVo.ListBean store){
       if (store!=null){
           tvStoreName.setText(store.getStoreName());
           tvStoreAdress.setText(store.getStoreAddress());
           ivCall.setOnClickListener(v -> showDialog(store.getContactMobile()));
           iv_nav.setOnClickListener(v -> {
               OrderDetailsReachActivity a = (OrderDetailsReachActivity) mActivity;
               DialogUtils.getInstance().getNaviDialog(store.getLat(), store.getLng()).show(a.getSupportFragmentManager(), null);
           });
           tv_write_all.setOnClickListener(v->{
               ChooseStoreActivity.startForOrder((OrderDetailsReachActivity) getContext(), mDetailData.getOrderItems().get(0).getCommodityId(),store.getStoreId() );
           });
       }
    }

    @SuppressLint("SetTextI18n")
    public void bindData(OrderDetailsDepositBean bean) {
        if (bean == null || bean.getDepositInfoBean() == null||bean.getDetailsBean()==null) return;
        mDetailData = bean.getDetailsBean();
        ivCall.setOnClickListener(v -> showDialog(mDetailData.getStore().getStoreContact()));
        iv_nav.setOnClickListener(v -> {
            OrderDetailsReachActivity a = (OrderDetailsReachActivity) mActivity;
            DialogUtils.getInstance().getNaviDialog(
                    mDetailData.getStore().getLatitude(),
                    mDetailData.getStore().getLongitude()).show(a.getSupportFragmentManager(), null);

        });
        // The multi-package banner needs status 3 and a non-empty package list. A not-sent count
        // of 2 makes the text end in '2个包裹待提货', while a count of 0 gives the generic wording that
        // packages still await pickup.
        if (mDetailData.getOrderStatus() == 3 && mDetailData.getOrderPackage() != null && mDetailData.getOrderPackage().getPackageList() != null && mDetailData.getOrderPackage().getPackageList().size() > 0) {
            ll_multipackage.setVisibility(VISIBLE);
            if (mDetailData.getOrderPackage().getNotSendPackageNum() == 0) {
                tv_multipackage.setText("该订单已拆成多个包裹备货," + "还有包裹待提货");
            } else {
                tv_multipackage.setText("该订单已拆成多个包裹备货，" + mDetailData.getOrderPackage().getNotSendPackageNum() + "个包裹待提货");
            }
        } else {
            ll_multipackage.setVisibility(GONE);
        }
        // The pick-up window is checked where it is read (the delivery info is null for a pick-up)
        if (!ListUtils.isEmpty(mDetailData.getOrderSplits()) && mDetailData.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeTo() != null) {
            // The window end is expected to contain a space. time[1] is the piece after the first
            // space, so the label reads the full start value, a dash, then only that second piece
            // of the end value.
            String time[] = mDetailData.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeTo().split(" ");
            boolean overOne = DateUtils.isDateOneBigger(DateUtils.formatLong2String(TimeCenter.getRealCurrentTime()), mDetailData.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeTo());
            // The red timed-out label needs all four conditions: overOne, order status 3,
            // first-split outbound status 6 and isOpenReach. Any other combination shows the plain
            // window in black.
            if (overOne && mDetailData.getOrderStatus() == 3 && mDetailData.getOrderSplits().get(0).getOutboundStatus() == 6 && isOpenReach) {
                tv_reach_time.setText("已超时  " + mDetailData.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeFrom() + " - " + time[1]);
                tv_reach_time.setTextColor(getResources().getColor(R.color.price_color));
            } else {
                tv_reach_time.setText(mDetailData.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeFrom() + " - " + time[1]);
                tv_reach_time.setTextColor(getResources().getColor(R.color.tv_color_black));
            }
        }

        tv_multipackage.setOnClickListener(v -> {
            BPSDK.getInstance().track(getContext(),"order detail_multi package_click");

            MultiPackageActivity.start(getContext(), mDetailData.getOrderNo());
        });

        // Chooses where the store text comes from. An empty storeDeliveryInfo falls back to the
        // order's store, or puts the no-store placeholder in both fields. A non-empty one is
        // parsed by Gson as a SelfPickConfigVos JSON object, and its address and name are shown.
        List<OrderDetailsBeanRequest.OrderSplit> splits = mDetailData.getOrderSplits();
        if (!ListUtils.isEmpty(splits)) {
            OrderDetailsBeanRequest.OrderSplit.SelfPickUpInfo selfPickInfo = splits.get(0).getSelfPickUpInfo();
            if (StringUtils.isEmpty(selfPickInfo.getStoreDeliveryInfo())) {
                if (mDetailData.getStore() != null) {
                    tvStoreAdress.setText("地址:" + mDetailData.getStore().getStoreAddress());
                    tvStoreName.setText(mDetailData.getStore().getName());
                } else {
                    tvStoreAdress.setText("暂无门店信息");
                    tvStoreName.setText("暂无门店信息");
                }
            } else {
                ConfirmShopBean.StoreDeliveryInfoBean.StoreDeliveryConfig.SelfPickConfigVos storeDelivery = new Gson().fromJson(selfPickInfo.getStoreDeliveryInfo(), ConfirmShopBean.StoreDeliveryInfoBean.StoreDeliveryConfig.SelfPickConfigVos.class);
                tvStoreAdress.setText("地址:" + storeDelivery.getAddress());
                tvStoreName.setText(storeDelivery.getName());
            }
        }

        // tvStore shows the order's store name when there is one, even when the JSON config
        // overrode the other two fields.
        if (mDetailData.getStore() != null) {
            tvStore.setText(mDetailData.getStore().getName());
        }
        // The status layout receives the whole bean, and its time-over callback is forwarded to
        // mlistener.
        layoutDetailsStatusZt.setData(bean);
        layoutDetailsStatusZt.setOnTimeOverListener(() -> {
            mlistener.onTimeOver();
        });

    }

    /**
     * Same steps as the deposit overload, but for a bare order. The lambdas capture data itself
     * rather than the field, so each keeps the order it was bound with. The window check reads the
     * first split before the splits list is tested, so data must be non-null, with a store for the
     * click handlers and at least one split.
     */
    public void bindData(OrderDetailsBeanRequest data) {
        mDetailData = data;
        ivCall.setOnClickListener(v -> showDialog(data.getStore().getStoreContact()));
        iv_nav.setOnClickListener(v -> {
            OrderDetailsReachActivity a = (OrderDetailsReachActivity) mActivity;
            DialogUtils.getInstance().getNaviDialog(
                    data.getStore().getLatitude(),
                    data.getStore().getLongitude()).show(a.getSupportFragmentManager(), null);
        });

        if (data.getOrderStatus() == 3 && data.getOrderPackage() != null && data.getOrderPackage().getPackageList() != null && data.getOrderPackage().getPackageList().size() > 0) {
            ll_multipackage.setVisibility(VISIBLE);
            if (data.getOrderPackage().getNotSendPackageNum() == 0) {
                tv_multipackage.setText("该订单已拆成多个包裹备货," + "还有包裹待提货");
            } else {
                tv_multipackage.setText("该订单已拆成多个包裹备货，" + data.getOrderPackage().getNotSendPackageNum() + "个包裹待提货");
            }
        } else {
            ll_multipackage.setVisibility(GONE);
        }

        // The pick-up window is checked where it is read (the delivery info is null for a pick-up)
        if (data.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeTo() != null) {
            String time[] = data.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeTo().split(" ");
            boolean overOne = DateUtils.isDateOneBigger(DateUtils.formatLong2String(TimeCenter.getRealCurrentTime()), data.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeTo());
            if (overOne && data.getOrderStatus() == 3 && data.getOrderSplits().get(0).getOutboundStatus() == 6 && isOpenReach) {
                tv_reach_time.setText("已超时  " + data.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeFrom() + " - " + time[1]);
                tv_reach_time.setTextColor(getResources().getColor(R.color.price_color));
            } else {
                tv_reach_time.setText(data.getOrderSplits().get(0).getSelfPickUpInfo().getBespokeTimeFrom() + " - " + time[1]);
                tv_reach_time.setTextColor(getResources().getColor(R.color.tv_color_black));
            }
        }
        tv_multipackage.setOnClickListener(v -> {
            BPSDK.getInstance().track(getContext(),"order detail_multi package_click");
            MultiPackageActivity.start(getContext(), data.getOrderNo());
        });

        List<OrderDetailsBeanRequest.OrderSplit> splits = data.getOrderSplits();
        if (!ListUtils.isEmpty(splits)) {
            OrderDetailsBeanRequest.OrderSplit.SelfPickUpInfo selfPickInfo = splits.get(0).getSelfPickUpInfo();
            if (StringUtils.isEmpty(selfPickInfo.getStoreDeliveryInfo())) {
                if (data.getStore() != null) {
                    tvStoreAdress.setText("地址:" + data.getStore().getStoreAddress());
                    tvStoreName.setText(data.getStore().getName());
                } else {
                    tvStoreAdress.setText("暂无门店信息");
                    tvStoreName.setText("暂无门店信息");
                }
            } else {
                ConfirmShopBean.StoreDeliveryInfoBean.StoreDeliveryConfig.SelfPickConfigVos storeDelivery = new Gson().fromJson(selfPickInfo.getStoreDeliveryInfo(), ConfirmShopBean.StoreDeliveryInfoBean.StoreDeliveryConfig.SelfPickConfigVos.class);
                tvStoreAdress.setText("地址:" + storeDelivery.getAddress());
                tvStoreName.setText(storeDelivery.getName());
            }
        }
        if (data.getStore() != null) {
            tvStore.setText(data.getStore().getName());
        }
        layoutDetailsStatusZt.setData(data);
        layoutDetailsStatusZt.setOnTimeOverListener(() -> {
            mlistener.onTimeOver();
        });
    }

    /**
     * Asks before calling. A null or empty phone does nothing; otherwise a hint dialog shows the
     * number with cancel on the left and call on the right. The right button dismisses the dialog
     * first and then hands the number to UIHelper.startToPhone; the centre button does nothing.
     */
    public void showDialog(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(mActivity, phone, "", "取消", "呼叫", null);
            hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
                @Override
                public void onLeftClickListener() {
                    hintDialog.dismiss();
                }

                @Override
                public void onRightClickListener() {
                    hintDialog.dismiss();
                    UIHelper.startToPhone(mActivity, phone);
                }

                @Override
                public void onCentreClickListener() {
                }
            });
            hintDialog.show();
        }
    }


    /**
     * Places a direct call only when CALL_PHONE is already granted, and the ActivityCompat check
     * repeats the grant test right before startActivity. Without the grant it requests the
     * permission with request code 0 and a rationale text, and this call does not dial afterwards.
     */
    public void checkPermission(String phone) {
        boolean hasPermission = EasyPermissions.hasPermissions(mActivity, Manifest.permission.CALL_PHONE);
        if (hasPermission) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                mActivity.startActivity(intent);
            }
        } else {
            EasyPermissions.requestPermissions(mActivity, "需要获取您的电话使用权限", 0, Manifest.permission.CALL_PHONE);
        }
    }

    /**
     * Forwards the pay time to the status layout, skipping the call when that bound view is null.
     */
    public void setPayTime(String payTime) {
        if (layoutDetailsStatusZt != null) {
            layoutDetailsStatusZt.setPayTime(payTime);
        }
    }

    /**
     * Callback for the status layout's time-over event, relayed by both bindData overloads.
     */
    public interface OnHeaderReachListener {
        void onTimeOver();
    }

    public void setOnHeaderReachListener(OnHeaderReachListener listener) {
        this.mlistener = listener;
    }
}
