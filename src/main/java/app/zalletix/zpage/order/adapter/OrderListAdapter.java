/*
 * Builds an order list for a RecyclerView with two row kinds: type 0 rows show one order, and any
 * other type shows a strip of three frequently bought products fed separately through
 * setOftenBuyData. Every list given to the constructor, setNewData or addData first passes through
 * dealData, which inserts each product's gifts right after it and flags them as gifts. convert
 * then reads the adapter-wide mode from setType (1 shows order status and action buttons, 2 shows
 * invoice actions) together with invoiceType to choose labels, visible sections and click targets.
 * Delete and receipt actions go back to the caller through OnReceiptGoodsClickListener. The mode
 * fields and listener are read on each bind, so changing them affects rows when they are next
 * bound.
 */
package app.zalletix.zpage.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.TimeCenter;
import app.zalletix.center.UIHelper;
import app.zalletix.common.SpManager;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.common.utils.DisplayUtils;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.order.CommodityInfo;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.remote.NetFactory;
import app.zalletix.view.controls.OrderActionView;
import app.zalletix.zpage.confirmorder.adapter.ConfirmShopAdapter;
import app.zalletix.zpage.decoration.help.TimerHelper;
import app.zalletix.zpage.invoice.BuildInvoiceActivity;
import app.zalletix.zpage.invoice.InvoiceDetailActivity;
import app.zalletix.zpage.order.activity.MultiPackageActivity;
import app.zalletix.zpage.order.activity.OrderDetailsExpressActivity;
import app.zalletix.zpage.order.activity.OrderDetailsReachActivity;
import app.zalletix.zpage.order.activity.OrderDetailsStoreDeliveryActivity;
import app.zalletix.zpage.order.widget.OftenBuyLayout;
import app.quanqiuwa.bussinessutils.utils.DateUtils;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.belrotia.point.BPSDK;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Row layouts are registered by item type in the constructor, but convert picks its branch from
 * the bean's getType(), so the two must agree for a row to find the views it looks up.
 */
public class OrderListAdapter extends BaseMultiItemQuickAdapter<OrderBeanRequest.ListBean,BaseViewHolder> {

    /**
     * Only the first three entries are ever bound, and the "see all" link shows only when there
     * are more than three.
     */
    private List<CategoryCommoditiesResult.ListBean> mOftenBuyList;
    private Activity mActivity;
    /**
     * Runs once, when the adapter is created, so a later change to this stored setting is not seen
     * by this instance; it gates the overdue pick-up notice for self-pick-up orders.
     */
    private boolean isOpenReach=SpManager.getInstance().getIsSelfPickOrderCancelDays();
    /**
     * Created lazily on the first invoice click and then reused for every row; each click
     * overwrites its single order-number entry before the event is tracked, so the tracked map
     * holds only the order just clicked.
     */
    private HashMap<String, Object> map;

    /**
     * The activity is kept for OrderActionView, which receives it whenever an order row is bound.
     */
    public OrderListAdapter(List<OrderBeanRequest.ListBean> data, Activity activity) {
        super(data);
        // Item type 0 inflates the order card layout and item type 1 the frequently bought strip.
        addItemType(0,R.layout.item_orderlist);
        addItemType(1,R.layout.item_oftenbuy);
        // Calling setNewData here routes the initial list through dealData, so gifts are already
        // expanded before any row binds.
        setNewData(data);
        mActivity = activity;
    }

    /**
     * Replacing the data runs dealData first; a null list passes straight through to the base
     * adapter.
     */
    @Override
    public void setNewData(@Nullable List<OrderBeanRequest.ListBean> data) {
        super.setNewData(dealData(data));
    }

    /**
     * Appended pages get the same gift expansion as the first page, so every order in the list has
     * a consistent commodity layout.
     */
    @Override
    public void addData(@NonNull Collection<? extends OrderBeanRequest.ListBean> newData) {
        super.addData(dealData(newData));
    }

    /**
     设置常购数据
     */
    public void setOftenBuyData(List<CategoryCommoditiesResult.ListBean> oftenBuyData){
        // Stores the list reference as given and redraws every row, because the strip's content is
        // read from this field during binding rather than from the row's own bean.
        mOftenBuyList = oftenBuyData;
        notifyDataSetChanged();
    }

    /**
     * Edits the beans in place and returns the same collection cast to a List. For each order it
     * builds a fresh commodity list in which every product is followed directly by its gifts, each
     * gift marked with setGift(true). For example, product A with gifts g1 and g2 followed by
     * product B becomes [A, g1, g2, B]. A null collection is returned as null untouched.
     */
    private List<OrderBeanRequest.ListBean> dealData(Collection<? extends OrderBeanRequest.ListBean> data) {
        if (data != null) {
            for (OrderBeanRequest.ListBean listBean : data) {
                List<OrderBeanRequest.CommodityInfo> commodityInfos = new ArrayList<>();
                List<OrderBeanRequest.CommodityInfo> commodityInfoList = listBean.getCommodityInfos();
                // An order with no products still gets an empty list below instead of null, which
                // lets convert loop over and size the commodity list without a null check.
                if (!ListUtils.isEmpty(commodityInfoList)) {
                    for (OrderBeanRequest.CommodityInfo commodityInfo : commodityInfoList) {
                        commodityInfos.add(commodityInfo);
                        if (!ListUtils.isEmpty(commodityInfo.getGifts())) {
                            for (OrderBeanRequest.CommodityInfo info : commodityInfo.getGifts()) {
                                info.setGift(true);
                                commodityInfos.add(info);
                            }
                        }
                    }

                }
                // The expanded list replaces the order's original one, so later reads through
                // getCommodityInfos, including the item adapter in convert, see gifts as separate
                // entries.
                listBean.setCommodityInfos(commodityInfos);
            }
        }
        return (List<OrderBeanRequest.ListBean>) data;
    }

    /**
     * Binds one recycled row. Order rows first reset the parts that vary by order, then fill the
     * discount, multi-package and notice lines. The adapter mode then picks the status and action
     * area or the invoice area, and the remaining code fills the store tag, the amount and the
     * nested product list. Every listener is attached again on each bind, so it always refers to
     * the order currently shown.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, OrderBeanRequest.ListBean orderBean) {
        // Only type 0 is treated as an order; any other value falls to the frequently bought
        // branch at the end.
        if(orderBean.getType()==0){
            final TextView tv_type=(TextView)baseViewHolder.getView(R.id.tv_type);
            TextView tv_discount=(TextView)baseViewHolder.getView(R.id.tv_discount);
            TextView tv_order_status=(TextView)baseViewHolder.getView(R.id.tv_order_status);
            OrderActionView order_action_view =(OrderActionView)baseViewHolder.getView(R.id.order_action_view);
            final ConstraintLayout constraintInvoice = (ConstraintLayout)baseViewHolder.getView(R.id.constraintInvoice);
            final TextView tvInvoice = (TextView)baseViewHolder.getView(R.id.tvInvoice);

            TextView tv_order_action_confirm=(TextView)baseViewHolder.getView(R.id.tv_order_action_confirm);

            TextView tv_realPay = (TextView) baseViewHolder.getView(R.id.tv_realPay);
            TextView tv_realPayName = (TextView) baseViewHolder.getView(R.id.tv_realPayName);
            TextView tv_multipackage =(TextView)baseViewHolder.getView(R.id.tv_multipackage);
            TextView tv_notice =(TextView)baseViewHolder.getView(R.id.tv_notice);

            RelativeLayout rlNormal = (RelativeLayout) baseViewHolder.getView(R.id.rl_normal);
            LinearLayout llDeposit = (LinearLayout) baseViewHolder.getView(R.id.ll_deposit);
            TextView tvOrderTime = (TextView) baseViewHolder.getView(R.id.tv_create_order_time);
            TextView tvDepositPayName = (TextView) baseViewHolder.getView(R.id.tv_depositPayName);
            TextView tvDepositPay = (TextView) baseViewHolder.getView(R.id.tv_depositPay);
            LinearLayout llFinal = (LinearLayout)baseViewHolder.getView(R.id.ll_finalPay);
            TextView tvFinalPayName = (TextView) baseViewHolder.getView(R.id.tv_finalPayName);
            TextView tvFinalPay = (TextView) baseViewHolder.getView(R.id.tv_finalPay);
            final View vBottomLine = (View) baseViewHolder.getView(R.id.view_line_bottom);
            // The divider is shown again on every bind because showPickUpTimeIfNeeded hides it for
            // orders that show a pick-up time, and the holder may be reused for one that does not.
            vBottomLine.setVisibility(View.VISIBLE);
            final RelativeLayout rlPickUpSelf = (RelativeLayout) baseViewHolder.getView(R.id.rl_delivery_pick_up_self);
            final TextView tvPickUpTime = (TextView) baseViewHolder.getView(R.id.tv_pick_up_time);
            final TextView tvPickUpMultiPackage = (TextView) baseViewHolder.getView(R.id.tv_pick_up_multi_package);
            // The pick-up block starts hidden on each bind; only the status-3 branch below can
            // show it again, through the two helper methods.
            rlPickUpSelf.setVisibility(View.GONE);
            tvPickUpTime.setVisibility(View.GONE);
            tvPickUpMultiPackage.setVisibility(View.GONE);
            if(orderBean!=null){
                int deliverType=orderBean.getDeliveryType();
                // Width is reset to wrap content because status 14 widens this tag to 80dp, and a
                // recycled holder would otherwise keep that width for other orders.
                final ViewGroup.LayoutParams layoutParams = tv_type.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tv_type.setLayoutParams(layoutParams);

                //优惠卷
                if (orderBean.getUsedCoupon() != null) {
                    // Shows a minus sign, the currency symbol from resources and the discount
                    // amount, for example "-" + symbol + "5"; orders without a coupon get a fixed
                    // "no coupon used" text.
                    tv_discount.setText("-" + mContext.getString(R.string.RMB) + orderBean.getUsedCoupon().getDiscountMoney());
                } else {
                    tv_discount.setText("未使用优惠券");
                }

                // The banner appears only for delivery type 3, status 3 and a multi-package order.
                // If no packages are still unfinished it shows a generic text; otherwise it states
                // the count, for example two waiting packages give a "2 packages to pick up"
                // message.
                if(deliverType==3 && orderBean.getOrderStatus()==3 && orderBean.isMultiPackage()){
                    tv_multipackage.setVisibility(View.VISIBLE);
                    if(orderBean.getUnfinishedPackageNum()==0){
                        tv_multipackage.setText("该订单已拆成多个包裹备货,还有包裹待提货");
                    }else {
                        tv_multipackage.setText("该订单已拆成多个包裹备货，"+orderBean.getUnfinishedPackageNum()+"个包裹待提货");
                    }
                }else {
                    tv_multipackage.setVisibility(View.GONE);
                }
                // The click handler is attached whether or not the banner is visible; a hidden
                // view receives no clicks, so this causes no action for other orders.
                tv_multipackage.setOnClickListener((view->{
                    showMultiPackagePage(orderBean);
                }));

                // The notice shows only when the stored setting is on, the delivery type is 3, the
                // current real time is later than the first pick-up slot's end, the status is 3
                // and the outbound status is 6. Any exception here, such as an empty pick-up list
                // or a date that cannot be compared, leaves the notice hidden.
                try {
                    if(deliverType==3 && isOpenReach){
                        if(DateUtils.isDateOneBigger(DateUtils.formatLong2String(TimeCenter.getRealCurrentTime()),orderBean.getSelfPickUpInfo().get(0).
                                getBespokeTimeTo()) && orderBean.getOrderStatus()==3 && orderBean.getOutboundStatus()==6){
                            tv_notice.setVisibility(View.VISIBLE);
                        }else {
                            tv_notice.setVisibility(View.GONE);
                        }
                    }else {
                        tv_notice.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    tv_notice.setVisibility(View.GONE);
                }
                // Hidden by default; in mode 1 each status case that needs actions makes it
                // visible again.
                order_action_view.setVisibility(View.GONE);

                // Copies only the non-gift products into the separate CommodityInfo type
                // OrderActionView takes, so gifts inserted by dealData never reach the action
                // buttons.
                List<OrderBeanRequest.CommodityInfo> infoList=orderBean.getCommodityInfos();
                List<CommodityInfo> list=new ArrayList<>();
                for (int i=0;i<infoList.size();i++){
                    if(infoList.get(i).isGift()){
                        continue;
                    }
                    CommodityInfo commodityInfo=new CommodityInfo();
                    commodityInfo.setCommodityId(infoList.get(i).getCommodityId());
                    commodityInfo.setCommodityNo(infoList.get(i).getCommodityNo());
                    commodityInfo.setCount(infoList.get(i).getCount());
                    commodityInfo.setFinalPrice(infoList.get(i).getFinalPrice());
                    commodityInfo.setGift(infoList.get(i).isGift());
                    commodityInfo.setName(infoList.get(i).getName());
                    commodityInfo.setOrderFee(infoList.get(i).getOrderFee());
                    commodityInfo.setWeight(infoList.get(i).getWeight());
                    commodityInfo.setPicUrl(infoList.get(i).getPicUrl());
                    commodityInfo.setPrice(infoList.get(i).getPrice());
                    commodityInfo.setPicUrl(infoList.get(i).getPicUrl());
                    commodityInfo.setScore(infoList.get(i).getScore());
                    commodityInfo.setAnonymity(infoList.get(i).getAnonymity());
                    commodityInfo.setContent(infoList.get(i).getContent());
                    list.add(commodityInfo);
                }
                // The action view gets the order and the copied products on every bind, even when
                // it stays hidden.
                order_action_view.setData(orderBean,list, mActivity);

                int status=orderBean.getOrderStatus();
                int orderType=orderBean.getOrderType();
                // Status 1 and 2 show the amount as payable; every other status shows it as paid.
                if(status == 1 ||status == 2){
                    tv_realPayName.setText("应付:");
                }else {
                    tv_realPayName.setText("实付:");
                }

                // Default to the normal amount row; the deposit cases for status 1, 2 and 14
                // switch to the deposit and final-payment rows instead.
                llDeposit.setVisibility(View.GONE);
                llFinal.setVisibility(View.GONE);
                rlNormal.setVisibility(View.VISIBLE);

                // Mode 1 maps each order status to a label and an action set. Statuses 4, 7, 8, 9,
                // 13 and 99 only set a label and keep the action view hidden. A status with no
                // case here leaves the label text unchanged.
                if(type==1){
                    switch (status){
                        case 6:
                            order_action_view.setVisibility(View.VISIBLE);
                            order_action_view.setVisibleFinish();
                            // Data is passed again after the finished-state buttons are selected;
                            // the earlier call at the top of the branch was made before any
                            // visibility mode was chosen.
                            order_action_view.setData(orderBean,list, mActivity);
                            tv_order_status.setText("已完成");
                            break;
                        case 1:
                            order_action_view.setVisibility(View.VISIBLE);
                            // Order type 10 in status 1 is a deposit order whose deposit has not
                            // been paid: it shows the deposit amount in black and sets up the
                            // action view for paying the deposit, mode 0.
                            if(orderType == 10){
                                rlNormal.setVisibility(View.GONE);
                                llFinal.setVisibility(View.GONE);
                                llDeposit.setVisibility(View.VISIBLE);
                                tvDepositPayName.setText("应付定金:");
                                tvDepositPayName.setTextColor(mContext.getResources().getColor(R.color.tv_color_black));
                                tvDepositPay.setTextColor(mContext.getResources().getColor(R.color.tv_color_black));
                                tvDepositPay.setText("¥" + orderBean.getDepositMoney());
                                tvOrderTime.setText(orderBean.getCreateTime());
                                tv_order_status.setText("定金待支付");
                                order_action_view.setDepositData(orderBean);
                                order_action_view.setVisiblePayDepositOrFinal(0);
                            }else{
                                order_action_view.setVisibleUnpay();
                                tv_order_status.setText("待付款");
                            }
                            break;
                        case 5:
                            order_action_view.setVisibility(View.VISIBLE);
                            order_action_view.setVisibleDeliver();
                            // For delivery type 3 the label depends on otherType (1 gives the
                            // write-off wording, otherwise the self-pick-up wording); other
                            // delivery types show shipped, or the third-party-accepted text when
                            // isThirdDelivery is true.
                            if(orderBean.getDeliveryType()==3){
                                tv_order_status.setText(orderBean.getOtherType()==1?"待核销":"待自提");
                            }else {
                                tv_order_status.setText("已发货");
                                if (orderBean.isThirdDelivery()) {
                                    tv_order_status.setText("三方配送已接单");
                                }
                            }
                            break;
                        case 3:
                            order_action_view.setVisibility(View.VISIBLE);
                            order_action_view.setVisibleUnDeliver();
                            // For otherType 1 the pick-up details are shown here, and for delivery
                            // type 3 with outbound status 1 they are shown again; repeating the
                            // calls gives the same result because the helpers only set visibility,
                            // text and a click handler.
                            if (orderBean.getOtherType() == 1) {
                                showPickUpMultiPackageIfNeed(rlPickUpSelf, tvPickUpMultiPackage, orderBean);
                                showPickUpTimeIfNeeded(rlPickUpSelf, tvPickUpTime, orderBean, vBottomLine);
                            }
                            if (orderBean.getDeliveryType() == 3) {
                                if (orderBean.getOutboundStatus() == 1) {
                                    tv_order_status.setText("待备货");
                                    showPickUpMultiPackageIfNeed(rlPickUpSelf, tvPickUpMultiPackage, orderBean);
                                    showPickUpTimeIfNeeded(rlPickUpSelf, tvPickUpTime, orderBean, vBottomLine);
                                } else if (orderBean.getOutboundStatus() == 6) {
                                    if (orderBean.getOtherType() == 1) {
                                        tv_order_status.setText("待核销");
                                    } else {
                                        tv_order_status.setText("待自提");
                                        showPickUpMultiPackageIfNeed(rlPickUpSelf, tvPickUpMultiPackage, orderBean);
                                        showPickUpTimeIfNeeded(rlPickUpSelf, tvPickUpTime, orderBean, vBottomLine);
                                    }
                                }
                            }else{
                                tv_order_status.setText("待发货");
                            }
                            break;
                        case 2:
                            tv_order_status.setText("已取消");
                            // A cancelled deposit order hides the action view and shows both the
                            // deposit and final-payment rows greyed, using the amount strings as
                            // they come from the order.
                            if(orderType == 10){
                                order_action_view.setVisibility(View.GONE);
                                rlNormal.setVisibility(View.GONE);
                                llDeposit.setVisibility(View.VISIBLE);
                                llFinal.setVisibility(View.VISIBLE);
                                tvOrderTime.setText(orderBean.getCreateTime());
                                tvDepositPayName.setText("定金待支付:¥");
                                tvFinalPayName.setText("尾款待支付:¥");
                                tvDepositPayName.setTextColor(mContext.getResources().getColor(R.color.tv_color_b2));
                                tvDepositPay.setTextColor(mContext.getResources().getColor(R.color.tv_color_b2));
                                tvDepositPay.setText(orderBean.getDepositMoney());
                                tvFinalPayName.setTextColor(mContext.getResources().getColor(R.color.tv_color_black));
                                tvFinalPay.setText(orderBean.getFinalMoney());
                                tvOrderTime.setText(orderBean.getCreateTime());
                            }else{
                                order_action_view.setVisibility(View.VISIBLE);
                                order_action_view.setVisibleCancel();
                            }
                            break;
                        case 4:
                            tv_order_status.setText("等待退款审核");
                            break;
                        case 99:
                            tv_order_status.setText("已退款");
                            break;
                        case 9:
                            tv_order_status.setText("退款中");
                            break;

                        case 7:
                            tv_order_status.setText("退货待审核");
                            break;
                        case 8:
                            tv_order_status.setText("退货中");
                            break;
                        case 13:
                            tv_order_status.setText("售后中");
                            break;

                        // Status 14 means the deposit is paid and the final payment is due. The
                        // final-payment window is judged against the real current time. For
                        // example, with the start time passed but the end time not yet reached,
                        // the row enables payment mode 1 and shows the end time. Once the end time
                        // has passed it shows the ended text and disables the buttons. Before the
                        // start time it shows when paying opens and disables them.
                        case 14:
                            rlNormal.setVisibility(View.GONE);
                            order_action_view.setVisibility(View.VISIBLE);
                            llDeposit.setVisibility(View.VISIBLE);
                            llFinal.setVisibility(View.VISIBLE);
                            tvOrderTime.setText(orderBean.getCreateTime());
                            tvDepositPayName.setText("定金已支付:¥");
                            tvFinalPayName.setText("尾款待支付:¥");
                            tvDepositPayName.setTextColor(mContext.getResources().getColor(R.color.tv_color_b2));
                            tvDepositPay.setTextColor(mContext.getResources().getColor(R.color.tv_color_b2));
                            tvDepositPay.setText(orderBean.getDepositMoney());
                            tvFinalPayName.setTextColor(mContext.getResources().getColor(R.color.tv_color_black));
                            tvFinalPay.setText(orderBean.getFinalMoney());
                            tvOrderTime.setText(orderBean.getCreateTime());
                            boolean isFinalPayOpen = DateUtils.isDateOneBigger(DateUtils.formatLong2String(TimeCenter.getRealCurrentTime()), orderBean.getFinalPayStartTime());
                            // This is the only place the store tag gets a fixed 80dp width; it is
                            // set back to wrap content at the start of each bind.
                            layoutParams.width = DisplayUtils.dp2px(80);
                            tv_type.setLayoutParams(layoutParams);
                            if (isFinalPayOpen){
                                boolean startFinal = DateUtils.isDateOneBigger(DateUtils.formatLong2String(TimeCenter.getRealCurrentTime()),orderBean.getFinalPayEndTime());
                                if(!startFinal) {
                                    order_action_view.setVisiblePayDepositOrFinal(1);
                                    order_action_view.setDepositData(orderBean);
                                    tv_order_status.setText(DateUtils.getDepositTime(orderBean.getFinalPayEndTime()) + "结束支付尾款");
                                } else {
                                    tv_order_status.setText(DateUtils.getDepositTime(orderBean.getFinalPayEndTime()) + "已结束支付尾款");
                                    order_action_view.setVisibleNoEnabled();
                                }
                            }else {
                                tv_order_status.setText(DateUtils.getDepositTime(orderBean.getFinalPayStartTime()) + "开始支付尾款");
                                order_action_view.setVisibleNoEnabled();
                            }
                            break;
                    }
                }

                //发票：type = 2
                else if(type==2){
                    // Mode 2 replaces the order actions with an invoice button. invoiceType 0
                    // offers an application and hides the status label. invoiceType 1 shows the
                    // invoice state: 1 and 2 in progress, 3 succeeded, 4 failed with a retry.
                    // Status 0 leaves the button and label as they were.
                    final int invoiceStatus =orderBean.getInvoiceStatus();
                    constraintInvoice.setVisibility(View.VISIBLE);
                    order_action_view.setVisibility(View.GONE);
                    if (invoiceType == 0) {
                        tv_order_status.setVisibility(View.GONE);
                        tvInvoice.setBackgroundResource(R.drawable.bg_rd_f2_f2_22p);
                        tvInvoice.setTextColor(tvInvoice.getContext().getResources().getColor(R.color.tv_color_222));
                        tvInvoice.setText("申请开票");
                    } else if (invoiceType == 1) {
                        tv_order_status.setVisibility(View.VISIBLE);
                        switch (invoiceStatus) {
                            case 0:
                                break;
                            case 1:
                            case 2:
                                tv_order_status.setText("开票中");
                                tvInvoice.setBackgroundResource(R.drawable.bg_rd_f2_ff_22p_new);
                                tvInvoice.setTextColor(tvInvoice.getContext().getResources().getColor(R.color.color_orange));
                                tvInvoice.setText("开票详情");
                                break;
                            case 3:
                                tv_order_status.setText("开票成功");
                                tvInvoice.setBackgroundResource(R.drawable.bg_rd_f2_ff_22p_new);
                                tvInvoice.setTextColor(tvInvoice.getContext().getResources().getColor(R.color.color_orange));
                                tvInvoice.setText("开票详情");
                                break;
                            case 4:
                                tv_order_status.setText("开票失败");
                                tvInvoice.setBackgroundResource(R.drawable.bg_rd_f2_f2_22p);
                                tvInvoice.setTextColor(tvInvoice.getContext().getResources().getColor(R.color.tv_color_222));
                                tvInvoice.setText("重新开票");
                                break;
                        }
                    }
                    // The click reads the invoiceStatus captured at bind time. invoiceType 0 first
                    // asks the server whether this order can be invoiced and opens the application
                    // screen only when the result code is "0", otherwise it shows the server
                    // message in a centered toast. invoiceType 1 reopens the application for a
                    // failed invoice (status 4) and opens the invoice details for any other
                    // status.
                    tvInvoice.setOnClickListener((view -> {
                        if (map == null) {
                            map = MapFactory.ofObjectMap();
                        }
                        // The tracking map is filled before the branch, so every tracked event
                        // carries the clicked order's number.
                        map.put("订单ID", orderBean.getOrderNo());
                        if (invoiceType == 0) {
                            NetFactory.SERVICE_API_2.checkForInvoice(orderBean.getOrderNo())
                                    .subscribe(new SuccessObserver<BaseResultEntity<Boolean>>() {
                                        @Override
                                        public void onSuccess(BaseResultEntity<Boolean> data) {
                                            if (data != null) {
                                                if ("0".equals(data.getCode())) {
                                                    BuildInvoiceActivity.start(tvInvoice.getContext(), orderBean.getOrderNo());
                                                    BPSDK.getInstance().track(tvInvoice.getContext(), "invioce_center_apply", map);
                                                } else {
                                                    FToastUtils.init().setGrivity(Gravity.CENTER).show(data.getMsg());
                                                }
                                            }
                                        }
                                    });
                        } else if (invoiceType == 1) {
                            if (invoiceStatus == 4) {
                                BuildInvoiceActivity.start(tvInvoice.getContext(), orderBean.getOrderNo());
                                BPSDK.getInstance().track(tvInvoice.getContext(), "invioce_record_reapply_click", map);
                            } else {
                                InvoiceDetailActivity.start(tvInvoice.getContext(), orderBean.getOrderNo(), true);
                                BPSDK.getInstance().track(tvInvoice.getContext(), "invioce_record_detail_click", map);
                            }
                        }
                    }));
                }

                TextView tv_type_child=(TextView)baseViewHolder.getView(R.id.tv_type_child);
                TextView tv_create_time=(TextView)baseViewHolder.getView(R.id.tv_create_time);
                // The amount is shown as the string from the order with a yuan sign in front, with
                // no formatting here.
                tv_realPay.setText("¥" + orderBean.getOrderAmount());
                tv_create_time.setText(orderBean.getCreateTime());
                // The store name replaces the tag only when it is non-empty; otherwise the tag
                // keeps whatever text it had.
                if(!StringUtils.isEmpty(orderBean.getStore().getName()))
                    tv_type.setText(orderBean.getStore().getName());

                // A named order type takes priority over the delivery tag. Without one, delivery
                // types 1, 2 and 3 each get their own label, color and background, and any other
                // value leaves the tag unchanged.
                if(!StringUtils.isEmpty(orderBean.getOrderTypeName())){
                    tv_type_child.setText(orderBean.getOrderTypeName());
                    tv_type_child.setTextColor(Color.parseColor("#a842ec"));
                    tv_type_child.setBackgroundResource(R.drawable.bg_ordertype);

                }else {
                    switch (deliverType){
                        case 1:
                            tv_type_child.setText("快递");
                            tv_type_child.setTextColor(Color.parseColor("#067aff"));
                            tv_type_child.setBackgroundResource(R.drawable.bg_ordertype_3);
                            break;
                        case 2:
                            tv_type_child.setText("配送");
                            tv_type_child.setTextColor(Color.parseColor("#009f00"));
                            tv_type_child.setBackgroundResource(R.drawable.bg_ordertype_1);
                            break;
                        case 3:
                            tv_type_child.setText("自提");
                            tv_type_child.setTextColor(Color.parseColor("#f23d3d"));
                            tv_type_child.setBackgroundResource(R.drawable.bg_ordertype_2);
                            break;
                    }
                }
                // Only called for otherType 1; nothing here reverses it for other orders.
                if(orderBean.getOtherType()==1){
                    order_action_view.setYiye();
                }
                // The holder's position is read when the delete button is clicked, not when the
                // row was bound, so it reflects any shifts in the list since then; nothing happens
                // if no listener is set.
                order_action_view.setOnDeleteClickListener(new OrderActionView.OnDeleteClickListener() {
                    @Override
                    public void onDeleteClick(OrderBeanRequest.ListBean bean) {
                        if (OrderListAdapter.this.listener != null) {
                            OrderListAdapter.this.listener.onDeleteClick(bean, baseViewHolder.getPosition());
                        }
                    }
                });

                List<OrderBeanRequest.CommodityInfo>commodityInfos = orderBean.getCommodityInfos();
                RecyclerView rvShop = (RecyclerView) baseViewHolder.getView(R.id.recycler);
                FrameLayout sumTotal = (FrameLayout) baseViewHolder.getView(R.id.sumTotal);
                TextView allTotal = (TextView) baseViewHolder.getView(R.id.allTotal);
                // The total counts every entry in the expanded list, gifts included. For example,
                // product A ×2 with gift g ×1 and product B ×1 gives 2 + 1 + 1 = 4 and the text
                // "共4件".
                int countNum = 0;
                for(OrderBeanRequest.CommodityInfo info:commodityInfos){
                    countNum += info.getCount();
                }
                allTotal.setText(new StringBuilder().append("共").append(countNum).append("件").toString());
                // A single entry uses the one-product layout in a vertical list. Two or more
                // entries all use the picture-only layout in a horizontal strip with the total
                // shown. An empty list sets no item type and falls back to a vertical list with
                // the total hidden.
                if (commodityInfos.size()==1){
                    commodityInfos.get(0).setItemType(ConfirmShopAdapter.NUMBER_ONE);
                }
                if (commodityInfos.size()>1){
                    for (int i= 0 ;i<commodityInfos.size();i++){
                        commodityInfos.get(i).setItemType(ConfirmShopAdapter.NUMBER_ONE_PIC);
                    }
                }
                sumTotal.setVisibility(commodityInfos.size()>1?View.VISIBLE:View.GONE);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                manager.setOrientation(commodityInfos.size()>1?LinearLayoutManager.HORIZONTAL:LinearLayoutManager.VERTICAL);
                rvShop.setLayoutManager(manager);
                // A new layout manager and item adapter are made on every bind, so nothing from
                // the previous order shown in this holder carries over; the spec description is
                // passed to the item adapter for its own use.
                OrderListItemAdapter mShopAdapter= new OrderListItemAdapter(null,orderBean.getSpecDesc());
                rvShop.setAdapter(mShopAdapter);
                rvShop.setHasFixedSize(true);
                mShopAdapter.setNewData(commodityInfos);
                // Tapping any product opens the detail screen chosen by delivery type, with the
                // order number and, when non-empty, the coupon id. A delivery type other than 1, 2
                // or 3 leaves intent null, so the tap does nothing.
                mShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = null;
                        switch (orderBean.getDeliveryType()){
                            case 1:
                                intent = new Intent(mContext, OrderDetailsExpressActivity.class);
                                break;
                            case 2:
                                intent = new Intent(mContext, OrderDetailsStoreDeliveryActivity.class);
                                break;
                            case 3:
                                intent = new Intent(mContext,OrderDetailsReachActivity.class);
                                break;
                        }
                        if(intent != null){
                            intent.putExtra("orderNo",orderBean.getOrderNo());
                            final OrderBeanRequest.ListBean.UsedCoupon usedCoupon = orderBean.getUsedCoupon();

                            if (usedCoupon != null && !StringUtils.isEmpty(usedCoupon.getCouponId())) {
                                intent.putExtra("couponId", usedCoupon.getCouponId());
                            }
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
            // The receipt button hands the whole order to the listener's onReceiptClick; the
            // caller decides what confirming receipt does.
            tv_order_action_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReceiptClick(orderBean);
                }
            });
        }
        //常购商品
        else{
            // Non-order rows show the frequently bought strip, which reads the shared
            // mOftenBuyList field rather than the row's bean.
            TextView tv_oftenbuy_all=(TextView)baseViewHolder.getView(R.id.tv_oftenbuy_all);
            OftenBuyLayout layout_oftenbuy1=(OftenBuyLayout)baseViewHolder.getView(R.id.layout_oftenbuy1);
            OftenBuyLayout layout_oftenbuy2=(OftenBuyLayout)baseViewHolder.getView(R.id.layout_oftenbuy2);
            OftenBuyLayout layout_oftenbuy3=(OftenBuyLayout)baseViewHolder.getView(R.id.layout_oftenbuy3);
            // The three layouts are bound only when at least three products exist; with fewer,
            // they are not rebound on this pass.
            if(mOftenBuyList !=null && mOftenBuyList.size()>=3) {
                tv_oftenbuy_all.setVisibility(View.VISIBLE);
                layout_oftenbuy1.bindData(mOftenBuyList.get(0));
                layout_oftenbuy2.bindData(mOftenBuyList.get(1));
                layout_oftenbuy3.bindData(mOftenBuyList.get(2));
            }
            // This overrides the visibility set just above: the link shows only for more than
            // three products. With exactly three, the layouts are filled but the link is
            // INVISIBLE, which keeps its space in the layout.
            tv_oftenbuy_all.setVisibility(mOftenBuyList != null && mOftenBuyList.size()>3?View.VISIBLE:View.INVISIBLE);
            // Tracks the click first, then opens the common product screen through UIHelper.
            tv_oftenbuy_all.setOnClickListener((view->{
                BPSDK.getInstance().track(mContext, "order_bought_more_click");
                UIHelper.startCommonProduct(mContext);
            }));
        }
    }

    /**
     * Used by both the multi-package banner and the package count in the pick-up block, so both
     * record the same event and open the same package list for the order number.
     */
    private void showMultiPackagePage(OrderBeanRequest.ListBean orderBean) {
        BPSDK.getInstance().track(mContext, "order_multi package_click");
        MultiPackageActivity.start(mContext,orderBean.getOrderNo());
    }

    /**
     * 如果需要， 则显示提货时间
     * @param pickUpTimeContainer 提货时间容器
     * @param pickUpTime 提货时间
     * @param orderBean 订单信息
     * @param vBottomLine 分割线
     */
    private void showPickUpTimeIfNeeded(ViewGroup pickUpTimeContainer, TextView pickUpTime, OrderBeanRequest.ListBean orderBean, View vBottomLine) {
        // Uses only the first pick-up slot. The start goes through parseTimeStyle1 and the end is
        // split on spaces with element 1 passed to parseTimeStyle2, so the end value needs at
        // least one space or the index fails. The result looks like "start - end" plus the pick-up
        // suffix.
        List<OrderBeanRequest.ListBean.SelfPickUpInfo> selfPickUpInfoList = orderBean.getSelfPickUpInfo();
        String pickUpTimeStr = "";
        if (!ListUtils.isEmpty(selfPickUpInfoList)) {
            OrderBeanRequest.ListBean.SelfPickUpInfo selfPickUpInfo = selfPickUpInfoList.get(0);
            String bespokeTimeFrom = selfPickUpInfo.getBespokeTimeFrom();
            String[] bespokeTimeToSplit = selfPickUpInfo.getBespokeTimeTo().split(" ");
            String fromStr = TimerHelper.getInstance().parseTimeStyle1(bespokeTimeFrom);
            String toStr = TimerHelper.getInstance().parseTimeStyle2(bespokeTimeToSplit[1]);
            pickUpTimeStr = new StringBuffer()
                    .append(fromStr)
                    .append(" - ")
                    .append(toStr)
                    .toString();
        }
        // An empty result leaves the container and time text as they were and only shows the
        // divider; the caller has already hidden the pick-up block for this bind.
        if (!StringUtils.isEmpty(pickUpTimeStr)) {
            pickUpTimeContainer.setVisibility(View.VISIBLE);
            // The suffix is added only when missing, so the label never ends with it twice.
            if (!pickUpTimeStr.endsWith("提货")) {
                pickUpTimeStr = new StringBuffer().append(pickUpTimeStr).append("提货").toString();
            }
            pickUpTime.setText(pickUpTimeStr);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_time_orderlist);
            int size = mContext.getResources().getDimensionPixelSize(R.dimen.dp_10);
            // setCompoundDrawables does not size the icon by itself, so bounds are set to a 10dp
            // square first and the icon then draws at that size.
            drawable.setBounds(0, 0, size, size);
            pickUpTime.setCompoundDrawables(drawable, null, null, null);
            pickUpTime.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp_5));
            pickUpTime.setVisibility(View.VISIBLE);
            // The divider is hidden while a pick-up time shows; convert makes it visible again at
            // the start of every bind.
            vBottomLine.setVisibility(View.GONE);
        }else {
            vBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * if is multi-package, show the number of package to pick up
     * @param rlPickUpSelf 提货容器
     * @param tvPickUpMultiPackage 提货分包数量
     * @param orderBean 提货订单
     */
    private void showPickUpMultiPackageIfNeed(ViewGroup rlPickUpSelf, TextView tvPickUpMultiPackage, OrderBeanRequest.ListBean orderBean) {
        // Shows the count only for multi-package orders with at least one unfinished package;
        // otherwise the views keep the hidden state set at the start of convert.
        if (orderBean.isMultiPackage() && orderBean.getUnfinishedPackageNum() > 0) {
            rlPickUpSelf.setVisibility(View.VISIBLE);
            tvPickUpMultiPackage.setVisibility(View.VISIBLE);
            tvPickUpMultiPackage.setText(orderBean.getUnfinishedPackageNum() + "个包裹待自提");
            tvPickUpMultiPackage.setOnClickListener((view -> {
                showMultiPackagePage(orderBean);
            }));
        }
    }

    //按钮类型
    private int type=-1;
    /**
     * Read only in mode 2: 0 shows the apply action and 1 shows the invoice state. Both this and
     * the mode field start at -1, which matches no branch in convert.
     */
    private int invoiceType=-1;

    /**
     * Sets the row mode read on every bind: 1 shows order status and actions, 2 shows invoice
     * actions, and any other value shows only the shared order details. It does not refresh rows
     * itself.
     */
    public void setType(int i) {
        this.type = i;
    }

    public void setInvoiceType(int type){
        invoiceType = type;
    }

    /**
     * Called from the delete callback, guarded by a null check, and from the receipt button's
     * click.
     */
    private OnReceiptGoodsClickListener listener;

    public void setListener(OnReceiptGoodsClickListener listener) {
        this.listener = listener;
    }

    /**
     * onDeleteClick receives the order together with its adapter position at the time of the
     * click, and onReceiptClick receives only the order.
     */
    public interface OnReceiptGoodsClickListener {
        void onDeleteClick(OrderBeanRequest.ListBean orderBean, int position);
        void onReceiptClick(OrderBeanRequest.ListBean orderBean);
    }
}
