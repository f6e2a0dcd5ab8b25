/*
 * Drives the home screen: each request goes through NetFactory and hands its result to the
 * HomePageView cast from the constructor's BaseView. getAppHomePopUps builds the startup pop-ups
 * by zipping four requests. It queues the resulting dialogs in dialogList in the order home pop,
 * new-user coupon, red packet, then calls the view's showPop. showPop(int) shows that queue one
 * dialog at a time by chaining each dismiss listener to the next index. hideAllDialog breaks the
 * chain, and getNewUserCoupons shows the shared coupon dialog directly.
 */
package app.zalletix.presenter.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import app.zalletix.center.ToastCenter;
import app.zalletix.common.LoginManager;
import app.zalletix.common.SpManager;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.base.BaseView;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.dialog.HomePopDialog;
import app.zalletix.dialog.NewUserCouponDialog;
import app.zalletix.dialog.RedEnvelopeDialog;
import app.zalletix.dialog.RedPacketDialog;
import app.zalletix.entity.resulte.ChannelConfig;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.HomePageResult;
import app.zalletix.entity.resulte.MerHomeFramePageResult;
import app.zalletix.entity.resulte.NewUserCouponResult;
import app.zalletix.entity.resulte.RreceiveBean;
import app.zalletix.presenter.ad.HomePopModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.commission.util.LogNUtil;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.MapFactory;

import com.belrotia.point.BPSDK;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePagePresenter extends BaseNPresenter {
    private HomePageView mHomePageView;
    private Activity mActivity;
    /**
     * Ordered queue read by showPop; insertion order is display order, and addDialog keeps entries
     * unique.
     */
    private List<Dialog> dialogList=new ArrayList<>();
    /**
     * Set by the first showPop(0), so the queue is started at most once per presenter and later
     * showPop(0) calls return at once.
     */
    private boolean isHasShowPop = false;



    /**
     * homePageView must implement HomePageView, otherwise this cast throws ClassCastException.
     */
    public HomePagePresenter(BaseView homePageView, Activity activity) {
        mHomePageView = (HomePageView) homePageView;
        mActivity = activity;
    }

    public void addDialog(Dialog dialog) {
        if (dialogList != null) {
            // The contains check matters for couponDialog, which is reused across calls and would
            // otherwise be queued twice. The home-pop and red-packet dialogs are new objects each
            // time and are always appended.
            if (!dialogList.contains(dialog)) {
                dialogList.add(dialog);
            }
        }
    }

    public void removeDialog(Dialog dialog) {
        if (dialogList != null) {
            if (dialogList.contains(dialog)) {
                dialogList.remove(dialog);
            }
        }
    }
    /**
     * <!>获取商户首页模版框架
     *
     * @param merchantId 商户id
     */
    public void getMerHomeFramePage(String merchantId) {
        NetFactory.SERVICE_API.getMerHomeFramePage(merchantId)
                .subscribe(new BSuccessObserver<MerHomeFramePageResult>(this) {
                    @Override
                    public void onSuccess(MerHomeFramePageResult entity) {
                        mHomePageView.getMerHomeFramePage(entity);
                    }
                });
    }



    /**
     * <!>获取首页标题中的内容,及抢单滚动消息内容
     *
     * @param merchantId 商户id
     */
    public void getNotice(String merchantId) {
        NetFactory.SERVICE_API_2.getNotice(merchantId).subscribe(new BSuccessObserver<BaseResultEntity<String>>(this) {
            @Override
            public void onSuccess(BaseResultEntity<String> entity) {
                // Only code "0" reaches the view; other codes are dropped without notice.
                if ((entity.getCode()).equals("0")){
                    String msg = entity.getData();
                    mHomePageView.getNotice(msg);
                }
            }
        });
    }


    /**
     * Written by the ad-page map in getAppHomePopUps and read by its zip subscriber; it gates the
     * red-packet dialog.
     */
    private boolean isShowRed = false;
    /**
     * Red-packet style from the ad module: 2 and 3 pick a dialog class, 1 means choose one of them
     * at random, and the initial -1 matches no case.
     */
    private int redStyle = -1;



    @SuppressLint("CheckResult")                                                                                                            
    public void getAppHomePopUps(String channelId, String storeId) {

        // The red-packet branch below reads isShowRed and redStyle when the zipped result arrives,
        // so the zip waits for this ad page too; a failed ad page only means no red packet.
        isShowRed = false;
        // The ad page is requested with "29", and only the first module's status and style are
        // read. An empty or null module list leaves redStyle at its previous value.
        Observable adObservable = NetFactory.SERVICE_API.getAdPage(channelId, "29").map(decorationEntity -> {
                if (null != decorationEntity){
                    List<DecorationEntity.DecorationModule> list= decorationEntity.getModuleDatas();
                    if (!ListUtils.isEmpty(list)){
                        isShowRed=list.get(0).getStatus() == 1;
                        redStyle=list.get(0).getStyle();
                    }
                }
                return decorationEntity;
        }).onErrorReturnItem(new DecorationEntity());
        //banner
        Observable bannerObservable=NetFactory.SERVICE_API_2.getAppHomePopUps(channelId,storeId).map(resultEntity -> {
            // A code other than "0" becomes an exception, so a failed banner reply fails the whole
            // zip and no pop-up is queued. Null data becomes an empty list so the zip still gets a
            // value.
            if (!resultEntity.getCode().equals("0")) {
                throw new Exception(resultEntity.getMsg());
            }
            return resultEntity.getData() != null ? resultEntity.getData() : new ArrayList<>();

        });
        //新人券
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("isAutoReceive", 1);
        queryMap.put("storeId", storeId);
        String newUserCouponId="新人券";
        JSONObject param=new JSONObject();
        // This request has no map or error fallback, so its raw result list goes into the zip and
        // any error in it fails the whole zip.
        Observable couponsObservable=NetFactory.SERVICE_API.getNewUserCoupons(queryMap);
        //红包
        HashMap<String, Object> getRedMap = MapFactory.ofObjectMap();
        // getUserInfo() is dereferenced directly, so this needs a logged-in user.
        getRedMap.put("customerId", LoginManager.getInstance().getUserInfo().getCustomerId());
        getRedMap.put("storeId", storeId);
        Observable redObservable=NetFactory.SERVICE_API_2.getCanReceived(getRedMap).map(resultEntity -> {
            // Same code check and empty-list fallback as the banner request.
            if (!resultEntity.getCode().equals("0")) {
                throw new Exception(resultEntity.getMsg());
            }
            return resultEntity.getData() != null ? resultEntity.getData() : new ArrayList<>();

        });

        // zip waits for one result from each of the four requests. Any error goes to the error
        // consumer instead.
        Observable.zip(adObservable,bannerObservable,couponsObservable,redObservable, (ad, homePopModules, newUserCouponResults, rreceiveBeans) -> {
            // Keys 0, 1 and 2 hold the banner, coupon and red-packet lists, so the map always has
            // three entries when it reaches the subscriber.
            HashMap<Integer, List<?>> mPopUps = new  HashMap<Integer, List<?>>();
            mPopUps.put(0,(List<HomePopModule>) homePopModules);
            mPopUps.put(1,(List<NewUserCouponResult>) newUserCouponResults);
            mPopUps.put(2,(List<RreceiveBean>) rreceiveBeans);


            return mPopUps;
        }).subscribeOn(Schedulers.io()).subscribe((Consumer<HashMap<Integer, List<?>>>) m->{
            if (null != m){
                // The home pop dialog is queued first, so showPop shows it first.
                if (m.size() > 0){
                    List<HomePopModule> list=(List<HomePopModule>) m.get(0);
                    if (!ListUtils.isEmpty(list)){
                        HomePopDialog mHomePopDialog = new HomePopDialog(mActivity);
                        mHomePopDialog.setData(list);
                        addDialog(mHomePopDialog);
                    }
                }
                if (m.size() > 1){
                    List<NewUserCouponResult> list1=(List<NewUserCouponResult>)m.get(1);
                    if (!ListUtils.isEmpty(list1)) {
                        if (null==couponDialog){
                            couponDialog = new NewUserCouponDialog((Activity) mActivity);
                        }
                        couponDialog.setData(list1);
                        addDialog(couponDialog);
                    }
                    // The coupon tracking event fires on every successful zip, even when the
                    // coupon list is empty and no dialog is queued.
                    try {
                        param.put("storeId",storeId);
                        param.put("isReceive", true);
                        BPSDK.getInstance().track(mActivity, newUserCouponId,param);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (m.size() > 2 && isShowRed){
                    List<RreceiveBean> list2=(List<RreceiveBean>)m.get(2);
                    // Style 1 is resolved here: nextInt(2) gives 0 or 1, so redStyle becomes 2 or
                    // 3 and keeps that value until an ad response overwrites it.
                    if (redStyle == 1) {
                        Random random = new Random();
                        redStyle = random.nextInt(2) + 2;
                    }
                    if (!ListUtils.isEmpty(list2)){
                        // Any style other than 2 or 3 queues no red-packet dialog.
                        switch (redStyle) {
                            case 2:
                                RedPacketDialog red2 = new RedPacketDialog(mActivity);
                                red2.setData(list2);
                                addDialog(red2);
                                BPSDK.getInstance().track(mActivity, "red packet_pop up_click");
                                break;
                            case 3:
                                RedEnvelopeDialog red3 = new RedEnvelopeDialog(mActivity);
                                red3.setData(list2);
                                addDialog(red3);
                                BPSDK.getInstance().track(mActivity, "red packet_pop up_click");
                                break;
                        }


                    }

                }
            }
            // Called after every successful zip, even if nothing was queued. The error consumer
            // below only logs, so after a failure the view is never told to show pop-ups.
            mHomePageView.showPop();
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogNUtil.error("弹窗出现异常 ："+throwable.getMessage());
            }
        });


    }
    /**
     * Shared by getAppHomePopUps and getNewUserCoupons, so both use the same dialog instance
     * holding whichever data arrived last.
     */
    private NewUserCouponDialog couponDialog;
    @SuppressLint("CheckResult")
    public void getNewUserCoupons(String storeId) {
        HashMap<String, Object> queryMap = new HashMap<>();
        queryMap.put("isAutoReceive", 1);
        queryMap.put("storeId", storeId);
        String newUserCouponId="新人券";
        JSONObject param=new JSONObject();
        NetFactory.SERVICE_API.getNewUserCoupons(queryMap)
                .subscribe(
                        newUserCouponResults -> {
                            if (!ListUtils.isEmpty(newUserCouponResults)) {
                                if (null==couponDialog){
                                    couponDialog = new NewUserCouponDialog((Activity) mActivity);
                                }
                                // Clearing the dismiss listener detaches this dialog from any
                                // showPop chain, so closing it here does not advance the queue.
                                couponDialog.setOnDismissListener(null);
                                couponDialog.setData(newUserCouponResults);
                                // The isShowing guard avoids a second show() on an open dialog,
                                // while setData has already replaced its content.
                                if (!couponDialog.isShowing()){
                                    couponDialog.show();
                                }
                            }
                            try {
                                param.put("storeId",storeId);
                                param.put("isReceive", true);
                                BPSDK.getInstance().track(mActivity, newUserCouponId,param);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        },
                        throwable -> {
                            // Errors go to the view, and the tracking call is skipped because it
                            // sits in the success branch.
                            mHomePageView.onError(throwable.getMessage());
                        }
                );
    }
    /**
     * Example: with [home, coupon, red] queued, showPop(0) shows home. Dismissing it calls
     * showPop(1) for coupon, then showPop(2), and showPop(3) stops at the size check.
     */
    public void showPop(int index ) {
            if (index == 0 && isHasShowPop) {
                return;
            }
            // The flag is set before the emptiness check, so calling showPop(0) on an empty queue
            // still blocks any later start.
            isHasShowPop = true;
            if (ListUtils.isEmpty( dialogList) || index  >= dialogList.size()) {
                return;
            }
            Dialog dialog = dialogList.get(index);
            // The listener is attached before showing. On dismiss it moves to the next index, then
            // removes itself so a later dismiss does not run the chain again.
            dialog.setOnDismissListener(dialogInterface -> {
                showPop(index + 1);
                dialog.setOnDismissListener(null);
            });
            // If the dialog is already showing, only the new listener is installed, so the chain
            // resumes when that dialog is dismissed.
            if (!dialog.isShowing()) {
                if (dialog instanceof HomePopDialog) {
                    // A HomePopDialog that reports it cannot show is skipped by moving straight on
                    // to the next index.
                    if (((HomePopDialog) dialog).isCanShow()) {
                        dialog.show();
                    } else {
                        showPop(index  + 1);
                    }
                } else {
                    dialog.show();
                }
            }
    }
    public void hideAllDialog() {
        if (dialogList != null) {
            for (Dialog dialog : dialogList) {
                if (dialog.isShowing()) {
                    // Listeners are cleared before dismiss so hiding does not trigger showPop for
                    // the next dialog.
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                }
            }
        }
        // couponDialog is dismissed separately because getNewUserCoupons can show it without it
        // being queued.
        if (null!=couponDialog){
            if (couponDialog.isShowing()) {
                couponDialog.dismiss();
            }
        }
    }



    /**
     * 获取首页信息
     */
    @SuppressLint("CheckResult")
    public void getHomePageInfo(String lat, String lng, String customerId, String cityCode, String storeId) {
        HashMap<String, Object> param = new HashMap<>();

        // lat, lng and storeId are sent only when non-empty, while customerId and cityCode are
        // always put, even if null.
        if (!TextUtils.isEmpty(lat)) {
            param.put("lat", lat);
        }
        if (!TextUtils.isEmpty(lng)) {
            param.put("lng", lng);
        }

        param.put("customerId", customerId);
        param.put("cityCode", cityCode);
        if (!TextUtils.isEmpty(storeId)) {
            param.put("storeId", storeId);
        }
        NetFactory.SERVICE_API.getHomePageInfo(param)
                .subscribe(
                        homePageEntity -> {
                            // The boolean tells the view whether this data was requested for a
                            // specific store.
                            mHomePageView.dealHomePageInfo(homePageEntity, !TextUtils.isEmpty(storeId));
                        },
                        throwable -> {
                            // A toast appears only for store-specific requests; onError is
                            // reported either way.
                            if (!TextUtils.isEmpty(storeId)) {
                                ToastCenter.init().showCenter(throwable.getMessage());
                            }
                            mHomePageView.onError(throwable.getMessage());
                        });
    }

    /**
     * 获取附近门店
     */
    public void getHomePageStoreList(String lat, String lng) {
        NetFactory.SERVICE_API.getHomePageStoreList(lat, lng)
                .subscribe(new BSuccessObserver<HomePageResult>(this) {
                    @Override
                    public void onSuccess(HomePageResult result) {
                        mHomePageView.getHomePageStoreList(result);
                    }
                });
    }

    /**
     * 获取渠道信息
     */
    public void getConfigByChannelNo(String channelNo) {
        // An empty channel number makes no request; a successful config is stored through
        // SpManager.
        if (!TextUtils.isEmpty(channelNo)) {
            NetFactory.SERVICE_API.getConfigByChannelNo(channelNo)
                    .subscribe(new SuccessObserver<ChannelConfig>() {
                        @Override
                        public void onSuccess(ChannelConfig channelConfig) {
                            SpManager.getInstance().keepChannelConfig(channelConfig);
                        }

                        @Override
                        protected boolean onFail(String errorCode, String errorMsg) {
                            // Returns false without calling the base onFail.
                            return false;
                        }
                    });
        }
    }



    /**
     * Prints one draw of the expression used for red-packet style 1, which is always 2 or 3.
     */
    public static void main(String[] args) {
        Random random = new Random();
        System.out.println(random.nextInt(2) + 2);
    }
}
