/*
 * Fetches order details, self-pickup times, pickup store lists, third-party delivery info, the
 * driver phone number and deposit info, and deletes orders. Each result goes to the
 * OrderDetailContact.View held from construction. Server requests whose method takes an Activity
 * subscribe with BDialogObserver; the rest use BSuccessObserver. A successful getOrderDetails also
 * starts loading the first order item's picture into mainPicBmp, which shareClick later attaches
 * to the share card, so that load must finish before sharing for the card to have a picture.
 */
package app.zalletix.presenter.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.zalletix.R;
import app.zalletix.center.BmpCenter;
import app.zalletix.common.App;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.dialog.SharePopDialog;
import app.zalletix.model.javabean.SelfPickBackTimeVo;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.order.DepositInfoBean;
import app.zalletix.model.javabean.order.ThirdDeliveryInfoBean;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.remote.NetFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.HashMap;

public class OrderDetailsPresenter extends BaseNPresenter implements OrderDetailContact.Presenter {

    /**
     * The only view that receives callbacks; it is set once in the constructor.
     */
    private OrderDetailContact.View orderDetailContact;

    public OrderDetailsPresenter(OrderDetailContact.View view) {
        orderDetailContact = view;
    }

    /**
     * 获取订单详情
     *
     * @param orderNo  订单编号
     * @param activity 加载动画对象
     */
    @Override
    public void getOrderDetails(String orderNo, Activity activity) {
        // A null or empty order number skips the request, so the view gets no callback at all in
        // that case.
        if (!TextUtils.isEmpty(orderNo)) { //避免传入值为空的情况影响程序运行
            NetFactory.SERVICE_API.getOrderDetails(orderNo)
                    .subscribe(new BDialogObserver<OrderDetailsBeanRequest>(this, activity) {
                        @Override
                        public void onSuccess(OrderDetailsBeanRequest response) {
                            orderDetailContact.onOrderDetailsSuccess(response);
                            // Only the first item's picture is loaded, and only when the item list
                            // is non-empty; it becomes the share image that shareClick uses.
                            if (response.getOrderItems().size() > 0) {
                                getMainBmp(Glide.with(activity), response.getOrderItems().get(0).getPicUrl());
                            }
                        }
                    });
        }
    }


    /**
     * Same request and success callback as getOrderDetails, but without loading the item picture,
     * so mainPicBmp keeps whatever value it already had.
     */
    public void getVipCadOrderDetails(String orderNo, Activity activity) {
        if (!TextUtils.isEmpty(orderNo)) { //避免传入值为空的情况影响程序运行
            NetFactory.SERVICE_API.getOrderDetails(orderNo)
                    .subscribe(new BDialogObserver<OrderDetailsBeanRequest>(this, activity) {
                        @Override
                        public void onSuccess(OrderDetailsBeanRequest response) {
                            orderDetailContact.onOrderDetailsSuccess(response);

                        }
                    });
        }
    }


    /**
     * 获取可自提时间
     *
     * @param orderNo
     */
    @Override
    public void getSelfPickBackTime(String orderNo) {
        if (!TextUtils.isEmpty(orderNo)) { //避免传入值为空的情况影响程序运行
            NetFactory.SERVICE_API.getSelfPickBackTime(orderNo)
                    .subscribe(new BSuccessObserver<SelfPickBackTimeVo>(this) {
                        @Override
                        public void onSuccess(SelfPickBackTimeVo response) {
                            orderDetailContact.onPickBackTimeSuccess(response);
                        }
                    });
        }
    }


    /**
     * 填写自提门店
     *
     * @param storeId
     * @param commodityGroupId
     * @param activity
     * @param lng
     * @param lat
     */
    @Override
    public void getWriteList(String storeId, String commodityGroupId, Activity activity, int lng, int lat) {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("channelId", storeId);
        stringObjectHashMap.put("commodityId", commodityGroupId);
        // The coordinates come from the customer location kept on App.getContext(), not from the
        // lng and lat arguments, which fill pageIndex and pageSize below.
        stringObjectHashMap.put("lng", App.getContext().customerLng);
        stringObjectHashMap.put("lat", App.getContext().customerLat);
        stringObjectHashMap.put("pageIndex", lng);
        stringObjectHashMap.put("pageSize", lat);

        NetFactory.SERVICE_API.getStoreList(stringObjectHashMap)
                .subscribe(new BDialogObserver<WriteStoreVo>(this, activity) {
                    @Override

                    public void onSuccess(WriteStoreVo response) {
                        // Only the list is forwarded; the rest of WriteStoreVo is dropped.
                        orderDetailContact.onWriteListSuccess(response.getList());
                    }
                });

    }


    /**
     * 获取第三配送司机电话
     *
     * @param orderNo
     */
    @Override
    public void getThirdPhone(String orderNo) {
        // Unlike getOrderDetails, this method does no empty check, so the order number goes to the
        // server as given.
        NetFactory.SERVICE_API.thirdPhone(orderNo)
                .subscribe(new BSuccessObserver<String>(this) {
                    @Override
                    public void onSuccess(String response) {
                        orderDetailContact.onThirdPhoneSuccess(response);
                    }
                });
    }


    /**
     * 删除订单
     *
     * @param orderNo
     * @param activity
     */
    @Override
    public void deleteOrder(String orderNo, Activity activity) {

        NetFactory.SERVICE_API.deleteOrder(orderNo)
                .subscribe(new BDialogObserver<Boolean>(this, activity) {
                    @Override
                    public void onSuccess(Boolean response) {
                        orderDetailContact.onDeleteOrderSuccess();
                    }
                });
    }

    /**
     * 获取订单第三方配送信息
     *
     * @param orderNo
     */
    @Override
    public void getThirdDeliveryInfo(String orderNo) {
        NetFactory.SERVICE_API.getThirdDeliveryInfo(orderNo)
                .subscribe(new BSuccessObserver<ThirdDeliveryInfoBean>(this) {
                    @Override
                    public void onSuccess(ThirdDeliveryInfoBean thirdDeliveryInfo) {
                        // A null body is ignored, and the view then gets no callback.
                        if (thirdDeliveryInfo != null) {
                            orderDetailContact.onThirdDeliveryInfoSuccess(thirdDeliveryInfo);
                        }
                    }
                });
    }

    /**
     * Holds the last bitmap delivered to getMainBmp; it is null until a load finishes and is read
     * by shareClick.
     */
    private Bitmap mainPicBmp;

    @SuppressLint("CheckResult")
    public void getMainBmp(RequestManager context, String url) {
        // The bitmap arrives later through onNext, so this method returns before mainPicBmp is
        // set.
        BmpCenter.getBmpByUrl(
                context,
                url,
                new BaseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        super.onNext(bitmap);
                        // Each emitted bitmap overwrites the previous one, so a later
                        // getOrderDetails replaces the share picture.
                        mainPicBmp = bitmap;
                    }
                });

    }

    /**
     * 分享功能
     *
     * @param activity
     * @param view
     * @param orderNo
     */
    public void shareClick(Activity activity, View view, String orderNo) {
        // The dialog is shown before the message is built. If mainPicBmp is still null, the card
        // goes without a picture.
        SharePopDialog dialog = new SharePopDialog(activity, R.style.PopAnim);
        dialog.setOnDismissListener(activity);
        if (!dialog.isShowing()) {
            // Shown anchored to the bottom of the given view, with no offset.
            dialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        // The link page carries the order number and the logged-in user's avatar URL as query
        // values, joined without encoding. For example, order A1 gives
        // /pages/stores-list/stores-list?shareOrderNo=A1&shareHeaderImg= followed by the avatar
        // URL.
        String linkPage = "/pages/stores-list/stores-list?shareOrderNo=" + orderNo + "&shareHeaderImg=" + LoginManager.getInstance().getUserInfo().getAvatarUrl();
        // buildWxMsg gets an empty first argument, the link page, a fixed description and the
        // picture, which may be null.
        dialog.buildWxMsg("", linkPage, "这些超值好物推荐给你，大家一起买", mainPicBmp);
    }

    /**
     * Not part of OrderDetailContact.Presenter. Like getOrderDetails, it skips the request for a
     * null or empty order number, and it reports to onDepositInfoBeanSuccess.
     */
    public void getDepositInfo(String orderNo, Activity activity){
        if (!TextUtils.isEmpty(orderNo)) {
            NetFactory.SERVICE_API.getDepositInfo(orderNo)
                    .subscribe(new BDialogObserver<DepositInfoBean>(this, activity) {
                        @Override
                        public void onSuccess(DepositInfoBean depositInfoBean) {
                            orderDetailContact.onDepositInfoBeanSuccess(depositInfoBean);
                        }
                    });
        }
    }

}
