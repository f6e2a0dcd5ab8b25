/*
 * Sells membership cards: it lists the card types, lets the user pick one and choose how to pay
 * (the ALIPAY, WXPAY or INTEGRAL channel, or a stored-value card), then creates the order through
 * PlatinumPresenter. When getPayMsgSuccess receives a confirmed order, it routes the order number
 * to the matching PayPresenter call based on the payChannel chosen at click time. Success
 * refreshes customer info, rewrites the cached VIP fields and shows a completion dialog. A trade
 * number handed in through dealTradeNo makes onResume and onPayFail offer a dialog that queries
 * that payment's result. The selected card is tracked only by the adapter's selected index, which
 * most helpers read directly.
 */
package app.zalletix.zpage.me.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseFragment;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.entity.resulte.CustomersInfoResult;
import app.zalletix.entity.resulte.DistrictResult;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.PayModule;
import app.zalletix.entity.resulte.ThirdPayResultBean;
import app.zalletix.h5.presenter.WebPageHandlePresenter;
import app.zalletix.model.javabean.MemberCardTypeBean;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.presenter.orderpay.PayPresenter;
import app.zalletix.presenter.orderpay.PaySuccessView;
import app.zalletix.presenter.platinum.PayPlatinumModule;
import app.zalletix.presenter.platinum.PlatinumPresenter;
import app.zalletix.presenter.platinum.PlatinumView;
import app.zalletix.presenter.store.CustomersInfoPresenter;
import app.zalletix.presenter.store.CustomersInfoView;
import app.zalletix.proxy.StoredValueProxy;
import app.zalletix.view.customeview.StoredValueView;
import app.zalletix.view.customeview.dialog.ThirdPayExceptionDialog;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.me.activity.OpenMemberFailedActivity;
import app.zalletix.zpage.me.adapter.RiseCardTypeAdapter;
import app.zalletix.zpage.me.view.SelectView;
import app.zalletix.zpage.me.view.dialog.PlatinumDialog;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.blankj.utilcode.util.SpanUtils;
import com.belrotia.point.BPSDK;
import com.google.gson.Gson;
import com.ntalker.nttools.ToastUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 会员卡购买页面
 */

public class RiseCardFragment extends BaseFragment implements PlatinumView, PaySuccessView, CustomersInfoView {
    /**
     * The three pay checkboxes and the stored-value card view act as a single choice: checking any
     * box unchecks the others and deselects the card through the listeners set in initListener.
     */
    @BindView(R.id.cb_rise_card_fragment_ali)
    CheckBox cbAli;
    @BindView(R.id.cb_rise_card_fragment_wx)
    CheckBox cbWx;
    @BindView(R.id.tv_price)
    TextView mCardPay;
    @BindView(R.id.ll_aliPay)
    LinearLayout llAliPay;
    @BindView(R.id.btn_integralPay)
    Button mBtnIntegral;
    @BindView(R.id.cb_integral)
    CheckBox cbIntegral;
    @BindView(R.id.tv_agreement_rise)
    TextView tvMemberName;
    @BindView(R.id.cardTypeRecyclerView)
    RecyclerView cardTypeRecyclerView;
    @BindView(R.id.tvMemberType)
    TextView tvMemberType;
    @BindView(R.id.tvMemberLevel)
    TextView tvMemberLevel;
    @BindView(R.id.tvSaveMoney)
    TextView tvSaveMoney;
    @BindView(R.id.tvMemberPriceDes)
    TextView tvMemberPriceDes;
    @BindView(R.id.tv_needIntegral)
    TextView tvNeedIntegral;
    @BindView(R.id.tvLimit)
    TextView tvLimit;
    /**
     * Shown only when points paying is enabled and the selected card has a points price;
     * isShowIntegralLayout toggles it on each card change.
     */
    @BindView(R.id.fl_integral)
    FrameLayout rl_integral;
    @BindView(R.id.tv_myIntegral)
    TextView tvMyIntegral;
    @BindView(R.id.petCardPay)
    StoredValueView petCardPay;
    /**
     * This block and ll_pay_way are made visible in showMemberCardList, and only when the list is
     * non-empty.
     */
    @BindView(R.id.ll_fragment_rise_card_pay)
    LinearLayout ll_fragment_rise_card_pay;
    @BindView(R.id.ll_pay_way)
    LinearLayout ll_pay_way;

    private RiseCardTypeAdapter riseCardTypeAdapter;

    private PlatinumPresenter mPlatinumPresenter;
    private PayPresenter mPresenter;
    private CustomersInfoPresenter mCustomersInfoPresenter;


    /**
     * Customer point balance set by showInfo; it stays 0 until then, and showBtnIntegral treats 0
     * as not enough points for any card.
     */
    private int myIntegral;
    private SelectView mSelectView;
    /**
     * Set on each pay click and read later by createParams and getPayMsgSuccess; it is null before
     * the first pay click.
     */
    private String payChannel;
    private PlatinumDialog mPlatinumDialog;

    /**
     * Set by dealTradeNo and cleared by dismissThirdPayYinLianDialog; while it is non-empty,
     * startCountDownDialog can offer the result check.
     */
    private String tradeNo;//银联交易流水号
    private ThirdPayExceptionDialog mThirdPayExceptionDialog;
    /**
     * Built in init and cleared in onDestroyView; selectPetCard and the pay paths check it for
     * null because listeners can fire before it exists.
     */
    StoredValueProxy petCardPayProxy;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_rise_card, false, true);


    }

    @Override
    public void init() {
        super.init();
        // The agreement text and the visibility of the two pay rows are fixed once here from the
        // Constants switches.
        tvMemberName.setText("购买即同意《" + getResources().getString(R.string.SHARE_NAME) + "会员协议》");
        llAliPay.setVisibility(Constants.isOpenAliPay() ? View.VISIBLE : View.GONE);
        rl_integral.setVisibility(Constants.isOpenInteGral() ? View.VISIBLE : View.GONE);

        initListener();
        initCardAdapter();
        petCardPayProxy = new StoredValueProxy(petCardPay);

    }


    /**
     * Each listener acts only when its box becomes checked, so unchecking the other boxes fires
     * their listeners with false and does nothing, which stops the boxes from toggling each other
     * in a loop.
     */
    private void initListener() {
        cbAli.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbWx.setChecked(false);
                cbIntegral.setChecked(false);
                // The points pay button belongs only to the points channel, so it is hidden
                // whenever another channel is picked.
                mBtnIntegral.setVisibility(View.GONE);
                selectPetCard(false);
            }
        });

        cbWx.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbAli.setChecked(false);
                cbIntegral.setChecked(false);
                mBtnIntegral.setVisibility(View.GONE);
                selectPetCard(false);

            }
        });

        cbIntegral.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbAli.setChecked(false);
                cbWx.setChecked(false);
                showBtnIntegral();
                selectPetCard(false);

            }
        });
    }


    private void initCardAdapter() {
        riseCardTypeAdapter = new RiseCardTypeAdapter();
        // Re-tapping the selected card is ignored. The old item is unselected while
        // getSelectedIndex still points at it; only after that is the index moved. For example,
        // with card 0 selected, tapping 2 marks 2 as selected, marks 0 as unselected, redraws 0,
        // sets the index to 2 and redraws 2.
        riseCardTypeAdapter.setOnItemClickListener((adapter1, view, position) -> {
            if (position != riseCardTypeAdapter.getSelectedIndex()) {
                MemberCardTypeBean memberCardTypeBean = (MemberCardTypeBean) riseCardTypeAdapter.getData().get(position);
                tvMemberType.setText(memberCardTypeBean.getCardName());
                memberCardTypeBean.setSelected(true);
                ((MemberCardTypeBean) riseCardTypeAdapter.getData().get(riseCardTypeAdapter.getSelectedIndex())).setSelected(false);
                riseCardTypeAdapter.notifyItemChanged(riseCardTypeAdapter.getSelectedIndex());
                SpanUtils.with(tvMemberPriceDes)
                        .append(memberCardTypeBean.getCardName() + "仅")
                        .append(memberCardTypeBean.getCardPrice())
                        .append("元 ")
                        .append("每天仅需" + memberCardTypeBean.getEveryDayMoney() + "元")
                        .create();
                riseCardTypeAdapter.setSelectedIndex(position);
                riseCardTypeAdapter.notifyItemChanged(position);

                // The price, the points text and the points button are recalculated for the new
                // card, and all three read the index that was just updated.
                mCardPay.setText(memberCardTypeBean.getCardPrice());
                setNeedInteText();
                showBtnIntegral();

                // Card types 1 to 4 each send their own tracking event; any other type sends none.
                switch (memberCardTypeBean.getCardType()) {
                    case 1:
                        BPSDK.getInstance().track(mContext, "vip_confirm_weekly_click");
                        break;
                    case 2:
                        BPSDK.getInstance().track(mContext, "vip_confirm_month_click");
                        break;
                    case 3:
                        BPSDK.getInstance().track(mContext, "vip_confirm_season_click");
                        break;
                    case 4:
                        BPSDK.getInstance().track(mContext, "vip_confirm_year_click");
                        break;
                    default:
                        break;
                }
            }
        });

        cardTypeRecyclerView.setAdapter(riseCardTypeAdapter);
        // The first card gets a 15dp left gap, the last gets a 10dp left and 15dp right gap, and
        // the others get 10dp on the left. With a single card, position 0 matches the first
        // branch, so no right gap is added.
        cardTypeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    outRect.set(Decoration.getDp15(), 0, 0, 0);
                } else if (childAdapterPosition == riseCardTypeAdapter.getData().size() - 1) {
                    outRect.set(Decoration.getDp10(), 0, Decoration.getDp15(), 0);
                } else {
                    outRect.set(Decoration.getDp10(), 0, 0, 0);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        BPSDK.getInstance().startTrack("vip_view");
        // Runs on every resume so that a pending trade number is checked again after returning
        // from another screen; mPresenter must already be set by initData.
        startCountDownDialog();

    }


    private void selectPetCard(boolean select) {
        if (petCardPayProxy != null) {
            petCardPayProxy.setSelect(select);
        }
    }

    @Override
    public void initData() {
        // The two presenter requests start loading; their results come back through this class's
        // view callbacks.
        super.initData();

        mCustomersInfoPresenter = new CustomersInfoPresenter(this);
        mPresenter = new PayPresenter(this, (RxAppCompatActivity) getActivity());
        mPlatinumPresenter = new PlatinumPresenter(this);
        mPlatinumPresenter.getIntegralInfo();
        mPlatinumPresenter.getInfo();

    }


    /**
     * 检查是否有单子需要验证支付成功
     */
    private void startCountDownDialog() {
        // All three must hold: the presenter reports this pay type, a trade number is stored, and
        // the customer did not cancel.
        if (mPresenter.getIsYinLianPay() && !StringUtils.isEmpty(tradeNo) && !mPresenter.isCustomerCancel()) {
            // The trade number is copied so that the dialog's retry queries the number captured
            // now, even after tradeNo is cleared.
            final String temp = tradeNo;
            // Any dialog that is still open is closed before a new one is built, so only one is on
            // screen.
            if (mThirdPayExceptionDialog != null && mThirdPayExceptionDialog.isShowing()) {
                mThirdPayExceptionDialog.dismiss();
            }
            mThirdPayExceptionDialog = DialogUtils.getInstance().getThirdPayExceptionDialog(getActivity());
            mThirdPayExceptionDialog.setListener(() -> mPresenter.queryThirdPayResult(temp)).show();
        }
    }

    @Override
    public void onPayFail() {
        // A failed payment re-runs the same check, so a stored trade number can still be queried.
        startCountDownDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        BPSDK.getInstance().endTrack("vip_view");
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Row taps only check a box, and the box listeners do the rest. The pay bar falls through to
     * the points button, so both run one dispatch, which tests the channels in a fixed order:
     * ALIPAY, WXPAY, INTEGRAL, then the stored-value card.
     */
    @OnClick({R.id.tv_agreement_rise, R.id.ll_wxPay, R.id.rl_rise_card_fragment_wx,
            R.id.ll_aliPay, R.id.rl_rise_card_fragment_ali, R.id.ll_agreement_rise,
            R.id.cb_integral, R.id.btn_integralPay, R.id.ll_fragment_rise_card_pay, R.id.fl_integral})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement_rise:
            case R.id.ll_agreement_rise:
                WebPageHandlePresenter webPageHandlePresenter = new WebPageHandlePresenter(getContext());
                webPageHandlePresenter.startPage(Constants.VIP_DETAIL);


                BPSDK.getInstance().track(mContext, "vip_contract_click");
                break;
            case R.id.ll_wxPay:
                cbWx.setChecked(true);
                break;
            case R.id.rl_rise_card_fragment_wx:
                cbWx.setChecked(true);
                mBtnIntegral.setVisibility(View.GONE);
                break;
            case R.id.ll_aliPay:
                cbAli.setChecked(true);
                break;
            case R.id.rl_rise_card_fragment_ali:
                cbAli.setChecked(true);
                mBtnIntegral.setVisibility(View.GONE);
                break;
            case R.id.fl_integral:
            case R.id.cb_integral:
                cbIntegral.setChecked(true);
                showBtnIntegral();
                break;
            case R.id.ll_fragment_rise_card_pay:

            case R.id.btn_integralPay:

                if (cbAli.isChecked()) {
                    payChannel = "ALIPAY";
                    createParams();

                } else if (cbWx.isChecked()) {
                    payChannel = "WXPAY";
                    createParams();

                } else if (cbIntegral.isChecked()) {
                    payChannel = "INTEGRAL";
                    // Only the points channel is checked locally before the order is created;
                    // payChannel is already set to INTEGRAL even when the check fails.
                    if (checkLegal()) {
                        createParams();
                    }

                } else if (petCardPayProxy != null && petCardPayProxy.isSelect()) {
                    payChannel = Constants.PAYCHANNEL_PET_CARD;
                    createParams();
                } else {
                    FToastUtils.init().show("请选择支付方式");
                }
                // The click is tracked on every pay tap, including taps that only show the
                // choose-a-method toast.
                BPSDK.getInstance().track(mContext, "vip_get_click");
                break;

        }
    }


    /**
     * The background is reset to the active drawable first because the not-enough branch swaps it
     * to gray, and it would otherwise stay gray after switching to a card the user can afford.
     */
    private void showBtnIntegral() {
        mBtnIntegral.setBackgroundResource(R.drawable.bg_rd_f23_d3d_22p);

        if (cbIntegral.isChecked()) {
            mBtnIntegral.setVisibility(View.VISIBLE);


            // A zero balance disables the button without looking at the card's price.
            if (myIntegral == 0) {
                mBtnIntegral.setText("积分不足");
                mBtnIntegral.setBackgroundResource(R.drawable.bg_round_gray_e0);
                mBtnIntegral.setEnabled(false);
            } else {
                MemberCardTypeBean memberCardTypeBean = (MemberCardTypeBean) riseCardTypeAdapter.getData().get(riseCardTypeAdapter.getSelectedIndex());
                setBtnIntegralContent(memberCardTypeBean.getCardIntegral());
            }
        } else {
            mBtnIntegral.setVisibility(View.GONE);
        }

    }

    /**
     * For example, with a balance of 500 and a card price of 800 the button is disabled; with a
     * balance of 1000 it is enabled and shows 800 as the cost.
     */
    private void setBtnIntegralContent(String cardIntegral) {
        if (myIntegral < Integer.parseInt(cardIntegral)) {
            mBtnIntegral.setText("积分不足");
            mBtnIntegral.setBackgroundResource(R.drawable.bg_round_gray_e0);
            mBtnIntegral.setEnabled(false);
        } else {
            mBtnIntegral.setEnabled(true);
            mBtnIntegral.setText("积分支付" + cardIntegral + "积分");
        }
    }

    /**
     * Returns false with no message when the card has no points price (null or 0), and false with
     * a toast when the balance is below the price; for example, a price of 300 and a balance of
     * 299 shows the toast. Otherwise it returns true.
     */
    private boolean checkLegal() {
        boolean legal = false;
        MemberCardTypeBean memberCardTypeBean = (MemberCardTypeBean) riseCardTypeAdapter.getData().get(riseCardTypeAdapter.getSelectedIndex());
        if (memberCardTypeBean.getCardIntegral() == null
                || Integer.parseInt(memberCardTypeBean.getCardIntegral()) == 0) {

        } else if (myIntegral < Integer.parseInt(memberCardTypeBean.getCardIntegral())) {
            ToastCenter.init().showCenter("您的积分不足");

        } else {
            legal = true;
        }
        return legal;
    }


    private void createParams() {
        PayPlatinumModule module = new PayPlatinumModule();
        PayPlatinumModule.VipCommodityBean bean = new PayPlatinumModule.VipCommodityBean();
        // The order holds exactly one item, the selected card's commodity number, and belongs to
        // the configured store.
        MemberCardTypeBean memberCardTypeBean = (MemberCardTypeBean) riseCardTypeAdapter.getData().get(riseCardTypeAdapter.getSelectedIndex());
        bean.setVipCommodityNo(memberCardTypeBean.getVipCommodityNo());
        // Only points orders carry an order source and type (4 and 6); other channels leave them
        // unset.
        if (payChannel.equals("INTEGRAL")) {
            module.setOrderSource("4");
            module.setOrderType("6");
        }
        module.setOrderItems(Collections.singletonList(bean));
        module.setStoreId(Constants.getStoreId());
        mPlatinumPresenter.openPlatinumMember(Collections.singletonList(module), getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This drops the pending trade number and its dialog so that no query dialog is attached
        // to a destroyed view.
        dismissThirdPayYinLianDialog();
        if (mSelectView != null || mPlatinumDialog != null) {
            mSelectView = null;
            mPlatinumDialog = null;
        }
        if (petCardPayProxy != null) {
            // The proxy is cleared but the field still holds it, so later null checks still pass.
            petCardPayProxy.clear();
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    @Override
    public void onError(String msg) {
        hintLoading();
        // Any error also drops the pending trade number, so the next resume offers no result
        // check.
        dismissThirdPayYinLianDialog();
        ToastUtils.getInstance().showToast(getActivity(), msg);
    }

    @Override
    public void getPlatinum(DistrictResult districtResult) {
    }

    @Override
    public void getPlatinumDay(String msg) {
        FToastUtils.init().show(msg);
    }

    @Override
    public void getPayMsgSuccess(ConfirmSuccessBean confirmSuccessBean) {
        // Guards against a confirmed order arriving with no channel chosen.
        if (StringUtils.isEmpty(payChannel)) {
            FToastUtils.init().show("请选择支付方式");
        } else {
            PayModule payModule = new PayModule();
            payModule.setPayChannel(payChannel);
            // Routing is by payChannel: INTEGRAL, ALIPAY and the stored-value card have their own
            // calls, and any other value, WXPAY included, goes to the WeChat request.
            if (payChannel.equals("INTEGRAL")) {
                mPresenter.getPayIntegral(payModule, confirmSuccessBean.getOrderNo());
            } else if (StringUtils.isEquals("ALIPAY", payChannel)) {
                mPresenter.getPayAliMsg(payModule, confirmSuccessBean.getOrderNo());
            } else if (payChannel.equals(Constants.PAYCHANNEL_PET_CARD)) {
                // Exceptions while reading the stored-value card are printed and a message is
                // shown, and no payment starts.
                try {
                    if (petCardPayProxy != null) {
                        // The stored-value request is built as a map with the service type, the
                        // channel and the card number taken from the proxy's current card.
                        HashMap<String, Object> map = MapFactory.ofObjectMap();
                        map.put("serviceType", getString(R.string.order_pay));
                        map.put("payChannel", payChannel);
                        map.put("cardNo", petCardPayProxy.getPetCard().getStrCardNo());
                        mPresenter.dealPetCardPay(map, confirmSuccessBean.getOrderNo());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FToastUtils.init().show("储值卡信息获取失败，请重新选择支付方式");
                }
            } else {
                mPresenter.getPayWxMsg(payModule, confirmSuccessBean.getOrderNo());
            }
        }
    }

    @Override
    public void showMemberCardList(List<MemberCardTypeBean> cardListBeans) {
        // An empty list leaves every view and the adapter as they were.
        if (cardListBeans.size() > 0) {
            ll_pay_way.setVisibility(View.VISIBLE);
            ll_fragment_rise_card_pay.setVisibility(View.VISIBLE);
            // The first card is marked selected before it reaches the adapter, and index 0 is set
            // so that the adapter and the data agree.
            cardListBeans.get(0).setSelected(true);
            riseCardTypeAdapter.setNewData(cardListBeans);
            riseCardTypeAdapter.setSelectedIndex(0);
            tvMemberType.setText(cardListBeans.get(0).getCardName());
            mCardPay.setText(cardListBeans.get(0).getCardPrice());
            SpanUtils.with(tvMemberPriceDes)
                    .append(cardListBeans.get(0).getCardName() + "仅")
                    .append(cardListBeans.get(0).getCardPrice())
                    .append("元 ")
                    .append("每天仅需" + cardListBeans.get(0).getEveryDayMoney() + "元")
                    .create();
            // These calls come after setSelectedIndex because both read the selected card through
            // that index.
            setNeedInteText();
            showBtnIntegral();
        }

    }

    /**
     * isShowIntegralLayout writes tvNeedIntegral's text first, and the spans below colour it. The
     * one-character prefix is gray, the next integral.length() characters are red and the rest is
     * gray; for "800" that is 0–1 gray, 1–4 red and 4 to the end gray.
     */
    private void setNeedInteText() {
        MemberCardTypeBean memberCardTypeBean = (MemberCardTypeBean) riseCardTypeAdapter.getData().get(riseCardTypeAdapter.getSelectedIndex());
        isShowIntegralLayout(memberCardTypeBean.getCardIntegral(), memberCardTypeBean.getCardLimitNum());

        if (memberCardTypeBean.getCardIntegral() != null) {
            SpannableStringBuilder style = new SpannableStringBuilder(tvNeedIntegral.getText().toString());
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_666)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_d7000f)), 1, memberCardTypeBean.getCardIntegral().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_666)), memberCardTypeBean.getCardIntegral().length() + 1, tvNeedIntegral.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNeedIntegral.setText(style);
        }
    }


    /**
     * A card with no points price hides the row with INVISIBLE, so it keeps its space, and
     * unchecks the points box. Otherwise the row is shown, the need and limit texts are written,
     * and a limit of 0 hides the limit text.
     */
    private String isShowIntegralLayout(String integral, Integer limit) {
        if (integral == null) {
            rl_integral.setVisibility(View.INVISIBLE);
            cbIntegral.setChecked(false);
            integral = "";
        } else {
            rl_integral.setVisibility(View.VISIBLE);
            tvNeedIntegral.setText("\u9700" + integral + "\u79ef\u5206\u5151\u6362");
            tvLimit.setText("(" + "\u9650\u5151" + limit + "\u6b21)");
            int i = limit == 0 ? View.GONE : View.VISIBLE;
            tvLimit.setVisibility(i);
        }
        return integral;
    }

    @Override
    public void showInfo(CustomersInfoResult customersInfoResult) {
        // Only the balance and its label are updated here; the points button is recalculated the
        // next time a card or the points box is selected.
        myIntegral = customersInfoResult.getCustomerAccountVo().getBonusPoints();
        tvMyIntegral.setText("您的当前积分余额:" + customersInfoResult.getCustomerAccountVo().getBonusPoints() + " 积分");
    }

    @Override
    public void onGetPayTime(String time) {

    }

    @Override
    public void onIntegralPaySuccess() {
        ToastCenter.init().showCenter("支付成功");
        // A points payment shows its own toast, then follows the same path as any other success.
        paySuccess();
    }

    @Override
    public void paySuccess() {
        // The pending trade number is dropped before fresh customer info is requested, so a later
        // resume does not query a payment that has already been settled.
        dismissThirdPayYinLianDialog();
        //支付成功调用获取用户信息
        if (mCustomersInfoPresenter != null) {
            mCustomersInfoPresenter.getCustomersInfo(getActivity());
        }

    }

    @Override
    public void onThirdPayFailed() {
        dismissThirdPayYinLianDialog();
    }

    private void dismissThirdPayYinLianDialog() {
        tradeNo = null;
        if (mThirdPayExceptionDialog != null && mThirdPayExceptionDialog.isShowing()) {
            mThirdPayExceptionDialog.dismiss();
            mThirdPayExceptionDialog = null;
        }
    }

    @Override
    public void getCustomersInfo(CustomersInfoResult customersInfoResult) {

        // The cached customer JSON is read, its VIP type, name, savings and expiry are replaced
        // with the new server values, and it is written back. Integer.valueOf parses the VIP type
        // string returned by the server.
        LoginResult.CustomerInfoBean infoBean = new Gson().fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);
        LoginResult.CustomerInfoBean.VipType vipType = infoBean.getVipType();
        vipType.setVipType(Integer.valueOf(customersInfoResult.getCustomerVipInfoDto().getCustomerVipType()));
        vipType.setVipName("白金会员");
        infoBean.setEconomicalMoney(customersInfoResult.getCustomerVipInfoDto().getEconomicalMoney());
        infoBean.setVipExpireTime(customersInfoResult.getCustomerVipInfoDto().getExpireTime());
        infoBean.setVipType(vipType);
        Constants.cacheInfo(new Gson().toJson(infoBean));

        // The completion dialog is shown only after the cache is updated; mContext must be a
        // BaseActivity for this cast to hold.
        mPlatinumDialog = DialogUtils.getInstance().getPlatinumDialog((BaseActivity) mContext);
        mPlatinumDialog.show();
        BPSDK.getInstance().track(mContext, "vip-complete_view");


    }

    @Override
    public void dealTradeNo(String tradeNo) {
        // Stores the number that startCountDownDialog checks on resume or after a failed payment.
        this.tradeNo = tradeNo;
    }

    @Override
    public void onThirdPayKnown(ThirdPayResultBean thirdPayResult) {
        // The pending trade number and dialog are cleared before the failure screen opens, so
        // returning here does not offer the query again.
        dismissThirdPayYinLianDialog();
        Intent intent = new Intent(getActivity(), OpenMemberFailedActivity.class);
        startActivity(intent);
    }
}
