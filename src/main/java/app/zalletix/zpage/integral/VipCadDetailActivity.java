/*
 * Shows a membership item bought with points and runs its purchase. initData reads the launch
 * extras, creates the presenters and dialog once, and requests the detail, which showProIntegral
 * renders. The buy button opens a confirm dialog, and its observer submits an order through
 * cadDetailPresenter. The openPlatinumMember callback saves orderNo and starts integral payment.
 * On success or failure the activity opens the result screen and finishes; on success it also
 * refreshes customer info, which getCustomersInfo merges into the cached user JSON.
 */
package app.zalletix.zpage.integral;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.dialog.InvoiceConfirmDialog;
import app.zalletix.entity.resulte.CustomersInfoResult;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.PayModule;
import app.zalletix.model.javabean.ProIntegralDetailVo;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.presenter.confirmorder.BuyShopNowModule;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.platinum.PayPlatinumModule;
import app.zalletix.presenter.store.CustomersInfoPresenter;
import app.zalletix.presenter.store.CustomersInfoView;
import app.zalletix.zpage.integral.contact.ProIntegralContact;
import app.zalletix.zpage.integral.contact.VipCadDetailContact;
import app.zalletix.zpage.integral.presenter.ProIntegralPresenter;
import app.zalletix.zpage.integral.presenter.VipCadDetailPresenter;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

public class VipCadDetailActivity extends BaseActivity implements ProIntegralContact.View, VipCadDetailContact.View,CustomersInfoView {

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
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.ll_details)
    LinearLayout llDetails;
    @BindView(R.id.exchange_use_title)
    TextView mExchangeUseTitle;
    @BindView(R.id.tv_exchange_use)
    TextView mTvExchangeUse;
    private ProIntegralPresenter presenter;
    private VipCadDetailPresenter cadDetailPresenter;
    private InvoiceConfirmDialog dialog;
    /**
     * 支付成功回传参数 订单号
     */
    private String orderNo;
    private String commodityNo;
    private CustomersInfoPresenter customersInfoPresenter;


    /**
     * storeId and commodityId feed the detail query, and commodityNo identifies the order item
     * later built in the dialog observer.
     */
    public static void start(Context context, String storeId, String commodityId, String commodityNo) {
        Intent starter = new Intent(context, VipCadDetailActivity.class);
        starter.putExtra("storeId", storeId);
        starter.putExtra("commodityId", commodityId);
        starter.putExtra("commodityNo", commodityNo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_vip_cad, R.layout.title_default);
    }

    @Override
    public void initData() {
        super.initData();
        tv_title.setText("商品详情");
        String storeId = getIntent().getStringExtra("storeId");
        String commodityId = getIntent().getStringExtra("commodityId");
        commodityNo = getIntent().getStringExtra("commodityNo");
        // Each null check creates its object only once, so calling initData again reuses the
        // existing presenters and dialog.
        if (presenter == null) {
            presenter = new ProIntegralPresenter(this, this);
        }
        if (dialog == null) {
            dialog = new InvoiceConfirmDialog(this);
        }
        if (cadDetailPresenter == null) {
            cadDetailPresenter = new VipCadDetailPresenter(this);
        }
        presenter.getGoodsDetails(commodityId, storeId, this);

        // The listener is attached before the detail arrives, so an early click shows whatever
        // tvName and tvIntegral hold at that moment. Every click replaces the observer on the one
        // shared dialog.
        btnYes.setOnClickListener(view -> {
            dialog.setObserver(tvName.getText().toString(), tvIntegral.getText().toString(), new BaseObserver<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    // The order item is identified only by commodityNo; no quantity or channel is
                    // set here.
                    PayPlatinumModule module = new PayPlatinumModule();
                    PayPlatinumModule.VipCommodityBean commodityBean = new PayPlatinumModule.VipCommodityBean();
                    commodityBean.setVipCommodityNo(commodityNo);
                    module.setOrderSource("4");
                    module.setOrderType("6");
                    module.setOrderItems(Collections.singletonList(commodityBean));
                    cadDetailPresenter.openPlatinumMember(Collections.singletonList(module));
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        });
    }


    /**
     * 获取积分商品详情
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showProIntegral(ProIntegralDetailVo detail) {
        // A null detail leaves every view unchanged.
        if (detail != null) {
            if (detail.getLimitConvertNum()>0) {
                tvPurchase.setVisibility(View.VISIBLE);
                tvPurchase.setText("限兑"+detail.getLimitConvertNum()+"件");
            }
            tv_converttime.setText(detail.getConvertEndTime());
            tvIntegral.setText("" + detail.getIntegral());
            // The button text embeds the price, so an integral of 500 reads as "pay now 500
            // points". Any of the checks below can overwrite it.
            btnYes.setText("立即支付" + detail.getIntegral() + "积分");
            tvMyIntegral.setText("可用积分" + detail.getCustomerIntegralNum());
            // The sales line is hidden when the sold count is zero, but its text is still set.
            tvStock.setVisibility(detail.getSoldNum()==0?View.GONE:View.VISIBLE);
            tvStock.setText("销量:" + detail.getSoldNum());
            tvName.setText(detail.getCommodityName());
            // As in the checks that follow, a match disables the button, and nothing re-enables
            // it.
            if (detail.getStock()==0) {
                btnYes.setText("已抢光,敬请期待");
                btnYes.setEnabled(false);
            }

            if (detail.getCustomerIntegralNum() != null) {
                if (Integer.parseInt(detail.getCustomerIntegralNum())<detail.getIntegral()) {
                    btnYes.setText("积分不足");
                    btnYes.setEnabled(false);
                }
            }
            //是否到限制兑换数
            if (detail.getLimitConvertNum()!=0) {
                // Over the limit, vip type 1 and vip type 2 get different texts. Any other type
                // keeps the earlier button text but is still disabled.
                if (detail.getCustomerConvertNum()>=detail.getLimitConvertNum()) {
                    LoginResult.CustomerInfoBean userInfo = LoginManager.getInstance().getUserInfo();
                    if (userInfo.getVipType().getVipType()==1) {
                        btnYes.setText("已超限购，无法开通");
                    } else if (userInfo.getVipType().getVipType()==2) {
                        btnYes.setText("已超限购，无法续费");
                    }
                    btnYes.setEnabled(false);
                }
            }
            //兑换详情
            if (!StringUtils.isEmpty(detail.getConvertExplain())) {
                llDetails.setVisibility(View.VISIBLE);
                mExchangeUseTitle.setVisibility(View.VISIBLE);
                mTvExchangeUse.setVisibility(View.VISIBLE);
                mTvExchangeUse.setText(detail.getConvertExplain());
            } else {
                llDetails.setVisibility(View.GONE);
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

    }

    /**
     * 订单结算
     */
    @Override
    public void onCheckoutSuccess(BuyShopNowModule shopNowModule, List<ConfirmShopBean> confirmBean) {

    }

    /**
     * 提交订单
     */
    @Override
    public void onOrderSuccess(ConfirmSuccessBean mode) {

    }

    /**
     * 开通白金会员下单成功，发起积分支付
     */
    @Override
    public void openPlatinumMember(ConfirmSuccessBean mode) {
        // A null result starts no payment.
        if (mode != null) {
            PayModule payModule = new PayModule();
            payModule.setPayChannel("INTEGRAL");
            // Saved for both the success and the failure result screens.
            orderNo = mode.getOrderNo();
            cadDetailPresenter.getPayIntegral(payModule, mode.getOrderNo());
        }
    }

    /**
     * 积分支付成功
     */
    @Override
    public void onIntegralPaySuccess() {
        ToastCenter.init().showCenter("支付成功");
        // Created on first use and reused after that.
        if(customersInfoPresenter==null){
            customersInfoPresenter=new CustomersInfoPresenter(this);
        }
        // The refresh is only requested here. The success screen starts and the activity finishes
        // right away, without waiting for getCustomersInfo.
        customersInfoPresenter.getCustomersInfo(this);
        VipCadSuccessActivity.start(this, true,orderNo);
        finishAnimation();
    }

    /**
     * 积分支付失败
     */
    @Override
    public void onIntegralPayError() {
        // Passes false with whatever orderNo was last saved by openPlatinumMember.
        VipCadSuccessActivity.start(this, false,orderNo);
        finishAnimation();
    }

    @Override
    public void getCustomersInfo(CustomersInfoResult customersInfoResult) {
        // Parses the cached user info JSON from Constants and updates its vip type object in
        // place. The type comes from the server DTO string through Integer.valueOf, and the name
        // is a fixed label. The code also copies economical money and expiry time, sets the vip
        // type back, and writes the re-serialized JSON to the cache.
        Gson gson=new Gson();
        LoginResult.CustomerInfoBean json = gson.fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);
        LoginResult.CustomerInfoBean.VipType vipType = json.getVipType();
        vipType.setVipType(Integer.valueOf(customersInfoResult.getCustomerVipInfoDto().getCustomerVipType()));
        vipType.setVipName("白金会员");
        json.setEconomicalMoney(customersInfoResult.getCustomerVipInfoDto().getEconomicalMoney());
        json.setVipExpireTime(customersInfoResult.getCustomerVipInfoDto().getExpireTime());
        json.setVipType(vipType);
        Constants.cacheInfo(gson.toJson(json));
    }
}
