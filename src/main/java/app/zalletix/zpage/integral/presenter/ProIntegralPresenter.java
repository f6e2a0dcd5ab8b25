/*
 * Presenter for the points-exchange product page. Each method sends one request through
 * NetFactory's service APIs and passes the parsed result to the ProIntegralContact view stored at
 * construction. Details can be loaded by commodity id or by coupon number, and both end in the
 * same showProIntegral callback. Checkout, order submission and points payment are separate calls
 * that the view drives. Results wrapped in BaseResultEntity are checked for code "0" before the
 * view hears of them, while the other results go straight to the view.
 */
package app.zalletix.zpage.integral.presenter;

import android.app.Activity;

import app.zalletix.center.ToastCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.PayModule;
import app.zalletix.model.javabean.ProIntegralDetailVo;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.model.javabean.pay.WxPayParamsBean;
import app.zalletix.presenter.confirmorder.BuyShopNowModule;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.platinum.PayPlatinumModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.integral.contact.ProIntegralContact;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.List;


public class ProIntegralPresenter extends BaseNPresenter implements ProIntegralContact.Presenter {
    private ProIntegralContact.View mProView;
    /**
     * Set once in the constructor and used only by getPayIntegral, which skips its request when
     * this is null.
     */
    private Activity mActivity;

    public ProIntegralPresenter(ProIntegralContact.View mProView, Activity ac) {
        this.mProView = mProView;
        this.mActivity = ac;
    }

    @Override
    public void getGoodsDetails(String CommodityId, String storeId, Activity ac) {
        // The channel id is read from Constants on each call, so every request uses its value at
        // that moment. The observer is tied to this presenter and to the Activity passed in.
        NetFactory.SERVICE_API.getGoodsIntegralDetails(Constants.getChannelId(), CommodityId, storeId).subscribe(new BDialogObserver<ProIntegralDetailVo>(this, ac) {
            @Override
            public void onSuccess(ProIntegralDetailVo model) {
                mProView.showProIntegral(model);
            }
        });
    }

    @Override
    public void getGoodsDetailsCoupon(String couponNo, String storeId, Activity ac) {
        // Follows the same path as getGoodsDetails but looks the product up by coupon number, so
        // the view cannot tell which call produced the result.
        NetFactory.SERVICE_API.getGoodsIntegralDetailsCoupon(Constants.getChannelId(), couponNo, storeId).subscribe(new BDialogObserver<ProIntegralDetailVo>(this, ac) {
            @Override
            public void onSuccess(ProIntegralDetailVo model) {
                mProView.showProIntegral(model);
            }
        });
    }

    @Override
    public void getH5(String storeCommodityId) {
        NetFactory.SERVICE_API_2.getH5(storeCommodityId).subscribe(new BSuccessObserver<BaseResultEntity<String>>(this) {
            @Override
            public void onSuccess(BaseResultEntity<String> model) {
                // Only code "0" reaches the view. Any other code is dropped without a message,
                // unlike checkout.
                if (model.getCode().equals("0")) {
                    mProView.onH5Success(model.getData());
                }
            }
        });
    }

    @Override
    public void checkout(BuyShopNowModule shopNowModule, Activity ac) {
        // On success the same BuyShopNowModule goes back to the view with the returned shop list,
        // so the view can carry on from what it sent.
        NetFactory.SERVICE_API_2.checkout(shopNowModule).subscribe(new BDialogObserver<BaseResultEntity<List<ConfirmShopBean>>>(this, ac) {
            @Override
            public void onSuccess(BaseResultEntity<List<ConfirmShopBean>> model) {
                if (model.getCode().equals("0")) {
                    mProView.onCheckoutSuccess(shopNowModule, model.getData());
                } else {
                    // For a non-zero code the server's message is shown as a centered toast, and
                    // the view gets no callback.
                    ToastCenter.init().showCenter(model.getMsg());
                }
            }
        });

    }

    @Override
    public void sumitOrders(List<PayPlatinumModule> platinumModule) {
        // The result goes to the view without any check, and errors are left to BSuccessObserver.
        NetFactory.SERVICE_API.submitPlatinumOrder(platinumModule).subscribe(new BSuccessObserver<ConfirmSuccessBean>(this) {
            @Override
            public void onSuccess(ConfirmSuccessBean model) {
                mProView.onOrderSuccess(model);
            }
        });

    }

    @Override
    public void getPayIntegral(PayModule moduleOrder, String orderCode) {
        // Uses the Activity from the constructor, not one passed in. With a null Activity no
        // payment request is made and the view is never called.
        if (mActivity != null)
            NetFactory.SERVICE_API.getPayIntegral(orderCode, moduleOrder).subscribe(new BDialogObserver<WxPayParamsBean>(this, mActivity) {
                @Override
                public void onSuccess(WxPayParamsBean model) {
                    // The returned WxPayParamsBean is not read, so the view only learns that the
                    // call succeeded.
                    mProView.onIntegralPaySuccess();

                }
            });
    }


}
