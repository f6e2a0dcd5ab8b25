/*
 * Shows a product that is redeemed with points, loaded either by commodity id or by coupon number,
 * and lets the user redeem it. initData chooses which presenter query runs, and showProIntegral
 * receives the result, stores it in proData and fills the views. The buy button branches on
 * whether proData carries a coupon number. Coupon items go through a confirm dialog, sumitOrders,
 * onOrderSuccess, getPayIntegral and onIntegralPaySuccess. Other items go through checkout and
 * onCheckoutSuccess to the order confirmation screen. orderNo is written in onOrderSuccess and
 * read when payment succeeds.
 */
package app.zalletix.zpage.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.dialog.InvoiceConfirmDialog;
import app.zalletix.entity.resulte.PayModule;
import app.zalletix.model.javabean.ProIntegralDetailVo;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.presenter.confirmorder.BuyShopNowModule;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.platinum.PayPlatinumModule;
import app.zalletix.proxy.ConfirmDataProxy;
import app.zalletix.zpage.confirmorder.ConfirmOrderActivity;
import app.zalletix.zpage.integral.contact.ProIntegralContact;
import app.zalletix.zpage.integral.presenter.ProIntegralPresenter;
import app.zalletix.zpage.integral.widget.Layout_ProIntegral;
import app.zalletix.zpage.integral.widget.ProIntegralBannerLayout;
import app.zalletix.zpage.prodetails.DetailsHelper;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;

import java.util.Collections;
import java.util.List;

public class ProDetailIntegralActivity extends BaseActivity implements ProIntegralContact.View {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_yes)
    Button btnYes;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_converttime)
    TextView tv_converttime;
    @BindView(R.id.tv_myIntegral)
    TextView tvMyIntegral;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.pro_integral)
    Layout_ProIntegral pro_integral;
    @BindView(R.id.pro_banner)
    ProIntegralBannerLayout mBannerLayout;
    @BindView(R.id.pro_webview)
    WebView mWebView;
    @BindView(R.id.fl_empty)
    FrameLayout mFlEmpty;
    @BindView(R.id.ll_details)
    LinearLayout llDetails;
    private ProIntegralPresenter presenter;
    private ProIntegralDetailVo proData;
    @BindView(R.id.exchange_use_title)
    TextView mExchangeUseTitle;
    @BindView(R.id.tv_exchange_use)
    TextView mTvExchangeUse;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    /**
     * 支付成功回传参数 订单号
     */
    private String orderNo;

    /**
     * Puts only the commodityId extra. In initData a non-empty commodityId always takes precedence
     * over couponNo.
     */
    public static void start(Context context,String commodityId){
        Intent starter = new Intent(context, ProDetailIntegralActivity.class);
        starter.putExtra("commodityId",commodityId);
        context.startActivity(starter);
    }

    /**
     * Puts only couponNo, so commodityId reads back as null in initData and the coupon detail
     * query runs.
     */
    public static void startCoupon(Context context,String couponNo){
        Intent starter = new Intent(context, ProDetailIntegralActivity.class);
        starter.putExtra("couponNo",couponNo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the page layout and the default title layout to the BaseActivity overload.
        onCreate(savedInstanceState, R.layout.activity_pro_detail_integral, R.layout.title_default);
    }

    @Override
    public void initData() {
        super.initData();
        tv_title.setText("商品详情");
        String commodityId = getIntent().getStringExtra("commodityId");
        String couponNo=getIntent().getStringExtra("couponNo");
        presenter=new ProIntegralPresenter(this,this);
        // A missing or empty commodityId selects the coupon query, and couponNo is passed exactly
        // as read, which may itself be null.
        if(!TextUtils.isEmpty(commodityId)){
            presenter.getGoodsDetails(commodityId, Constants.getStoreId(),this);
        }else{
            presenter.getGoodsDetailsCoupon(couponNo, Constants.getStoreId(),this);
        }
        // Clicks before the detail arrives do nothing, because proData is only set in
        // showProIntegral. Only a non-empty couponNo takes the dialog path here, matching
        // showProIntegral and onIntegralPaySuccess.
        btnYes.setOnClickListener(view -> {
            if(proData!=null){
                if(!TextUtils.isEmpty(proData.getCouponNo())){
                    showConfirmDialog();
                }else {
                    presenter.checkout(assemblyParam(proData),this);
                }
            }
        });
    }

    /**
     * Builds a one-item order for proData's coupon inside the dialog observer's onNext and submits
     * it through the presenter. onOrderSuccess then starts integral payment for the returned order
     * number.
     */
    private void showConfirmDialog(){
        InvoiceConfirmDialog dialog = new InvoiceConfirmDialog(this);
        // The dialog shows the commodity name and whatever points text showProIntegral last put on
        // tvIntegral.
        dialog.setObserver(proData.getCommodityName(), tvIntegral.getText().toString(), new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                PayPlatinumModule module = new PayPlatinumModule();
                PayPlatinumModule.VipCommodityBean commodityBean = new PayPlatinumModule.VipCommodityBean();
                commodityBean.setCouponNo(proData.getCouponNo());
                commodityBean.setQuantity(1);
                module.setChannelNo(App.getContext().getString(R.string.easy_channel_no));
                module.setOrderSource("4");
                module.setOrderType("12");
                module.setOrderItems(Collections.singletonList(commodityBean));
                presenter.sumitOrders(Collections.singletonList(module));
            }
        });
        // Guards against calling show on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 获取积分商品详情
     */
    @Override
    public void showProIntegral(ProIntegralDetailVo proIntegralDetailVo) {
        // proData is stored before any view work, so the click listener and the payment and
        // checkout callbacks all read this same detail.
        proData=proIntegralDetailVo;
        tvIntegral.setText(""+proIntegralDetailVo.getIntegral());
        tvMyIntegral.setText("可用积分"+proIntegralDetailVo.getCustomerIntegralNum());
        // The displayed sales are real plus virtual conversions, so 12 real and 30 virtual show as
        // 42.
        tvStock.setText("销量" + (proIntegralDetailVo.getHasConvertNum() + proIntegralDetailVo.getVirtualConvertNum()));
        tvName.setText(proIntegralDetailVo.getCommodityName());
        mBannerLayout.bindIntegralBannerData(proIntegralDetailVo);
        // A limit of zero or less hides nothing and shows nothing: the label only becomes visible
        // for a positive limit.
        if(proIntegralDetailVo.getLimitConvertNum()>0){
            tvPurchase.setVisibility(View.VISIBLE);
            tvPurchase.setText("限兑"+proIntegralDetailVo.getLimitConvertNum()+"件");
        }
        tv_converttime.setText(proIntegralDetailVo.getConvertEndTime());
        // The sold-out, insufficient-points and over-limit checks run in order, and each one
        // overwrites the button text. Nothing here re-enables the button, so if any check matches,
        // the button stays disabled and shows the text of the last matching check.
        if(proIntegralDetailVo.getStock()==0){
            btnYes.setText("已抢光,敬请期待");
            btnYes.setEnabled(false);
        }
        // A null customer point count skips the check entirely. With 80 points available and an
        // integral price of 100, the button is disabled.
        if(proIntegralDetailVo.getCustomerIntegralNum()!=null){
            if(Integer.parseInt(proIntegralDetailVo.getCustomerIntegralNum())<proIntegralDetailVo.getIntegral()){
                btnYes.setText("积分不足");
                btnYes.setEnabled(false);
            }
        }
        //商品是否到限制兑换数
        if(proIntegralDetailVo.getLimitConvertNum()!=0){
            // With a limit of 2 and a customer who has already converted 2, the button is
            // disabled.
            if(proIntegralDetailVo.getCustomerConvertNum()>=proIntegralDetailVo.getLimitConvertNum()){
                btnYes.setText("该商品每个用户限兑"+proIntegralDetailVo.getLimitConvertNum()+"件,您已超兑");
                btnYes.setEnabled(false);
            }
        }
        // Coupon items show the coupon layout and hide the details block, so no H5 request is made
        // for them.
        if (!TextUtils.isEmpty(proIntegralDetailVo.getCouponNo())){
            pro_integral.setVisibility(View.VISIBLE);
            pro_integral.bindData(proIntegralDetailVo);
            llDetails.setVisibility(View.GONE);
        }else {
            llDetails.setVisibility(View.VISIBLE);
            //打开商品详情
            presenter.getH5(String.valueOf(proIntegralDetailVo.getStoreCommodityId()));
            //兑换详情
            if (!StringUtils.isEmpty(proIntegralDetailVo.getConvertExplain())) {
                mExchangeUseTitle.setVisibility(View.VISIBLE);
                mTvExchangeUse.setVisibility(View.VISIBLE);
                mTvExchangeUse.setText(proIntegralDetailVo.getConvertExplain());
            } else {
                mExchangeUseTitle.setVisibility(View.GONE);
                mTvExchangeUse.setVisibility(View.GONE);
            }
        }
    }

    /**
     * h5详情
     */
    @Override
    public void onH5Success(String data) {
        // An empty response or a missing WebView shows the empty placeholder instead of loading
        // anything.
        if (!TextUtils.isEmpty(data) && mWebView != null) {
            mFlEmpty.setVisibility(View.GONE);
            // The raw data is wrapped by DetailsHelper and loaded with a fixed base URL, so
            // relative references in the HTML resolve against that base.
            String HTML = DetailsHelper.getInstance().getHtmlData(data);
            mWebView.loadDataWithBaseURL(null, HTML, "text/html", "utf-8", "http://www.baidu.com/");
        } else {
            mFlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 订单结算
     */
    @Override
    public void onCheckoutSuccess(BuyShopNowModule shopNowModule, List<ConfirmShopBean> confirmBean) {
        // Only reached from the non-coupon checkout path that the buy button starts.
        Intent intent=new Intent(this, ConfirmOrderActivity.class);
        //设置订单确认页面数据。
        ConfirmDataProxy.getInstance().putConfirmData(confirmBean.get(0));
        intent.putExtra("buyNowModule", shopNowModule);
        // The "type" extra is true exactly when the detail has a non-empty C2M supplier id.
        intent.putExtra("type", !StringUtils.isEmpty(proData.getC2mSupplierId()));
        intent.putExtra("confirmType", "buyNow");
        startActivity(intent);
    }

    /**
     * 提交订单
     */
    @Override
    public void onOrderSuccess(ConfirmSuccessBean mode) {
        // A null result starts no payment and leaves orderNo unchanged.
        if (mode != null) {
            PayModule payModule = new PayModule();
            payModule.setPayChannel("INTEGRAL");
            // Kept so that onIntegralPaySuccess can pass the order number to the success screen.
            orderNo = mode.getOrderNo();
            presenter.getPayIntegral(payModule, mode.getOrderNo());
        }
    }

    /**
     * 积分支付成功
     */
    @Override
    public void onIntegralPaySuccess() {
        ToastCenter.init().showCenter("支付成功");
        if(proData!=null){
            // Coupon items open the coupon success screen with the name, scope type and parsed
            // coupon id. Other items open the generic success screen with the saved orderNo.
            if (!TextUtils.isEmpty(proData.getCouponNo())){
                VipCadSuccessActivity.startCoupon(this,proData.getCommodityName(),proData.getCommodityScopeType(),Integer.parseInt(proData.getCouponId()));
            }else {
                VipCadSuccessActivity.start(this, true,orderNo);
            }
        }
        // The activity finishes whether or not proData was set.
        finishAnimation();
    }

    /**
     * Combines the detail's commodity and store ids with the address, delivery config and customer
     * coordinates held on the App context, at a fixed quantity of 1 and type "2". Coupon id and
     * number are added only when the coupon number is non-empty.
     */
    private BuyShopNowModule assemblyParam(ProIntegralDetailVo proIntegralDetailVo){
        BuyShopNowModule shopModule=new BuyShopNowModule();
        shopModule.setCommodityId(String.valueOf(proIntegralDetailVo.getCommodityId()));
        shopModule.setCommodityType(proIntegralDetailVo.getCommodityType());
        shopModule.setStoreId(String.valueOf(proIntegralDetailVo.getStoreId()));
        shopModule.setQuantity(1);
        shopModule.setAddressId(App.getContext().addressId);
        shopModule.setDeliveryConfigId(App.getContext().configId);
        shopModule.setLat(""+App.getContext().customerLat);
        shopModule.setLng(""+App.getContext().customerLng);
        shopModule.setType("2");
        if(!TextUtils.isEmpty(proIntegralDetailVo.getCouponNo())){
            shopModule.setCouponId(proIntegralDetailVo.getCouponId());
            shopModule.setCouponNo(proIntegralDetailVo.getCouponNo());
        }
        return shopModule;
    }

}
