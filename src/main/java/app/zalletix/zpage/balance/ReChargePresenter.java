/*
 * Drives the recharge screen. getRecharge fills the options list and builds one tab title and one
 * card per option; initTab wires the titles and a page listener over the pager; reCharge asks the
 * server for WeChat or Alipay parameters and starts the payment through ThirdPayProxy. Options,
 * titles and cards are built in the same order, so a pager position names the same amount in all
 * three, which is what getCurrentAmount relies on. If the getRecharge reply arrives before
 * initTab, the titles are skipped. ThirdPayProxy reports back through the listener methods, which
 * forward to the view only while it is attached.
 */
package app.zalletix.zpage.balance;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.ThirdPayResultBean;
import app.zalletix.model.javabean.RechargeVo;
import app.zalletix.model.javabean.pay.AliPayParamsBean;
import app.zalletix.model.javabean.pay.WxPayParamsBean;
import app.zalletix.proxy.TabProxy;
import app.zalletix.proxy.ThirdPayProxy;
import app.zalletix.remote.NetFactory;

/**
 * Recharge: loads the amounts one can recharge (one card and one tab each) and pays the chosen
 * amount through WeChat or Alipay (ThirdPayProxy), whose outcome it passes on to the view.
 */
public class ReChargePresenter extends BasePresenter implements ThirdPayProxy.PayResultListener {

    /**
     * There is one proxy per presenter; the constructor registers this presenter with it, and
     * detachView unregisters it.
     */
    private final ThirdPayProxy thirdPayProxy = new ThirdPayProxy();
    /**
     * Holds the options in server order; index i matches pager page i and tab i.
     */
    private final List<RechargeVo.Option> options = new ArrayList<>();
    /**
     * Stays null until initTab runs.
     */
    private TabProxy tabProxy;
    /**
     * Set by onPayCancel, cleared when a new payment starts.
     */
    private boolean isCustomerCancel;

    public ReChargePresenter(ReChargeContract.View view, RxAppCompatActivity activity) {
        super(view, activity);
        thirdPayProxy.setPayResultListener(this);
    }

    /**
     * One tab per amount over the pager; the amount of the page shown goes to dealConfirm.
     */
    public void initTab(MagicIndicator magicIndicator, ViewPager viewPager) {
        // Color.parseColor needs these string resources to hold colour text, or it throws
        // IllegalArgumentException.
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(activity);
        titleView.setNormalColor(Color.parseColor(activity.getString(R.string.color_666)));
        titleView.setSelectedColor(Color.parseColor(activity.getString(R.string.main_color)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinePagerIndicator indicator = new LinePagerIndicator(activity);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(30);
        indicator.setColors(Color.parseColor(activity.getString(R.string.main_color)));
        tabProxy = new TabProxy.Builder()
                .addContext(activity)
                .addMagicIndicator(magicIndicator)
                .addViewPager(viewPager)
                .addIPagerTitleView(titleView)
                .addIPagerIndicator(indicator)
                .addIsAdjustMode(true)
                .build();
        // Only later selections report here: ViewPager does not call onPageSelected for the page
        // shown at start.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The view is read on each selection because the screen may have been detached
                // since initTab.
                if (view() != null) {
                    view().dealConfirm(getCurrentAmount(position));
                }
            }
        });
    }

    public void getRecharge(String channelNo) {
        if (view() == null) {
            return;
        }
        view().showLoadingDialog();
        NetFactory.SERVICE_API.getRecharge(channelNo)
                .subscribe(new SuccessObserver<RechargeVo>() {
                    @Override
                    public void onSuccess(RechargeVo model) {
                        // A reply that arrives after detach is dropped before the options list is
                        // touched.
                        if (view() == null) {
                            return;
                        }
                        view().hintLoadingDialog();
                        // The old options are cleared first so positions match the new cards; a
                        // null list gives zero cards and getCurrentAmount returns "".
                        options.clear();
                        if (model.getList() != null) {
                            options.addAll(model.getList());
                        }
                        List<String> titles = new ArrayList<>();
                        List<View> views = new ArrayList<>();
                        for (RechargeVo.Option option : options) {
                            // Title and card come from the same loop; an option with amount 50
                            // gets the tab text 50元 and a card reading ¥50.
                            titles.add(option.getAmount() + "元");
                            views.add(amountCard(option));
                        }
                        // Without initTab the titles are not set, and only the cards reach the
                        // view.
                        if (tabProxy != null) {
                            tabProxy.setTitleList(titles);
                        }
                        view().showData(views, model.getRechargeDescription());
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // Sends the server's message to the view's onError through the listener
                        // method.
                        onDealError(errorCode, errorMsg);
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the dialog on a thrown error before the base handling runs.
                        if (view() != null) {
                            view().hintLoadingDialog();
                        }
                        super.onError(e);
                    }
                });
    }

    private View amountCard(RechargeVo.Option option) {
        // With a null root, the layout's own root layout attributes are not applied; the pager's
        // container sizes the card.
        View card = LayoutInflater.from(activity).inflate(R.layout.item_recharge_amount, null);
        ((TextView) card.findViewById(R.id.tv_recharge_amount)).setText("¥" + option.getAmount());
        TextView give = card.findViewById(R.id.tv_recharge_give);
        // The gift text is set even when it is hidden, so an empty giveAmount only affects
        // visibility.
        give.setVisibility(TextUtils.isEmpty(option.getGiveAmount()) ? View.GONE : View.VISIBLE);
        give.setText("赠送¥" + option.getGiveAmount());
        return card;
    }

    /**
     * The amount of the card at index, "" when there is none.
     */
    public String getCurrentAmount(int index) {
        // With three options, index 2 gives the third amount, while -1 or 3 gives "".
        return index >= 0 && index < options.size() ? options.get(index).getAmount() : "";
    }

    /**
     * Pays amount through the channel (Constants.PAYCHANNEL_WXPAY or PAYCHANNEL_ALIPAY).
     */
    public void reCharge(String channel, String amount) {
        if (view() == null) {
            return;
        }
        // Reset before the amount check, so a cancel from an earlier attempt does not carry into
        // this one once the view check has passed.
        isCustomerCancel = false;
        // An empty amount, such as "" from getCurrentAmount, stops here with a prompt and no
        // request.
        if (TextUtils.isEmpty(amount)) {
            view().onError("请选择充值金额");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("payChannel", channel);
        params.put("channelNo", activity.getString(R.string.easy_channel_no));
        view().showLoadingDialog();
        // Only an exact PAYCHANNEL_ALIPAY match takes the Alipay path; any other value, null
        // included, goes the WeChat way.
        if (Constants.PAYCHANNEL_ALIPAY.equals(channel)) {
            NetFactory.SERVICE_API.rechargeAliParams(params)
                    .subscribe(new PayParamsObserver<AliPayParamsBean>() {
                        @Override
                        public void onSuccess(AliPayParamsBean model) {
                            // The trade number reaches the view before the payment app opens, so
                            // the view holds it for a later queryThirdPayResult.
                            onDealOnNext(model.getTradeNo());
                            // Without an activity the trade number is still reported, but no
                            // payment is started.
                            if (activity != null) {
                                thirdPayProxy.startAliPay(model, activity);
                            }
                        }
                    });
        } else {
            NetFactory.SERVICE_API.rechargeWxParams(params)
                    .subscribe(new PayParamsObserver<WxPayParamsBean>() {
                        @Override
                        public void onSuccess(WxPayParamsBean model) {
                            onDealOnNext(model.getTradeNo());
                            if (activity != null) {
                                thirdPayProxy.startWxPay(model, activity);
                            }
                        }
                    });
        }
    }

    /**
     * Shared failure handling for both parameter requests; each subclass supplies only onSuccess.
     */
    private abstract class PayParamsObserver<T> extends SuccessObserver<T> {
        @Override
        protected boolean onFail(String errorCode, String errorMsg) {
            onDealError(errorCode, errorMsg);
            return false;
        }

        @Override
        public void onError(Throwable e) {
            if (view() != null) {
                view().hintLoadingDialog();
            }
            super.onError(e);
        }
    }

    public boolean getIsYinLianPay() {
        return thirdPayProxy.isYinLianPay();
    }

    public void queryThirdPayResult(String tradeNo) {
        thirdPayProxy.queryThirdPayResult(tradeNo);
    }

    public boolean isCustomerCancel() {
        return isCustomerCancel;
    }

    private ReChargeContract.View view() {
        return (ReChargeContract.View) baseView;
    }

    @Override
    public void detachView() {
        // Unregistering keeps late pay results away from this presenter; the tab proxy is released
        // only if initTab built one.
        super.detachView();
        thirdPayProxy.setPayResultListener(null);
        if (tabProxy != null) {
            tabProxy.destroy();
        }
    }

    @Override
    public void onDealOnNext(String tradeNo) {
        if (view() != null) {
            view().dealTradeNo(tradeNo);
        }
    }

    @Override
    public void onDealError(String code, String msg) {
        if (view() != null) {
            view().onError(msg);
        }
    }

    /**
     * This callback does nothing; onPayCancel is the method that records a cancel.
     */
    @Override
    public void onDealCancel() {
    }

    @Override
    public void onPaySuccess() {
        // Unlike onThirdPaySuccess, this hides the loading dialog before reporting success.
        if (view() != null) {
            view().hintLoadingDialog();
            view().dealPaySuccess();
        }
    }

    @Override
    public void onPayCancel() {
        // Only the flag and the dialog change; the view is given no message, and callers read the
        // flag through isCustomerCancel.
        isCustomerCancel = true;
        if (view() != null) {
            view().hintLoadingDialog();
        }
    }

    @Override
    public void onPayFail() {
        if (view() != null) {
            view().hintLoadingDialog();
            view().dealPayFail();
        }
    }

    @Override
    public void onThirdPaySuccess() {
        if (view() != null) {
            view().dealPaySuccess();
        }
    }

    @Override
    public void onThirdPayFailed() {
        if (view() != null) {
            view().hintLoadingDialog();
            view().dealThirdPayFailed();
        }
    }

    @Override
    public void onThirdPayUnknown(ThirdPayResultBean resultBean) {
        if (view() != null) {
            // Only the trade number is passed on, so the view can query the trade again later.
            view().dealThirdPayKnown(resultBean.getTradeNo());
        }
    }
}
