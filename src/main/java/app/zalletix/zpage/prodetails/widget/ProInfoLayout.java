/*
 * Renders the information block of a product detail screen: name, selling point, price tags, sales
 * count, promotion summary, presale and deposit timing, purchase limits, coupon previews, pickup
 * store and a SKU preview. The host feeds it through setInfoData, bindCouponData or
 * bindCouponNewData, bindWriteData and bindUnRegions, and receives coupon, SKU-row and poster
 * clicks through an OnProInfoClickListener. setInfoData stores the detail bean and ends by running
 * initSku, which decides whether a SKU selector exists. popupSku, saleClick, dealHandPrice and the
 * pickup-store link all read that stored state, so setInfoData has to run before them. Coupon
 * claims go from the coupon popup's listener to the presenter, and bindCouponSuccessData applies a
 * claim result by patching the popup's rows in place.
 */
package app.zalletix.zpage.prodetails.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ShopPriceCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.utils.BusinessUtils;
import app.zalletix.common.utils.Convert;
import app.zalletix.common.utils.DisplayUtils;
import app.zalletix.common.utils.NumUtils;
import app.zalletix.common.utils.PopUtils;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.StoreCouponReceiveBean;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.proxy.CommodityDealProxy;
import app.zalletix.view.controls.PriceTagsView;
import app.zalletix.view.customeview.SubscriptView;
import app.zalletix.view.customeview.pop.SkuPop;
import app.zalletix.zpage.me.activity.RiseCardActivity;
import app.zalletix.zpage.prodetails.ChooseStoreActivity;
import app.zalletix.zpage.prodetails.DetailsHelper;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.zalletix.zpage.prodetails.presenter.ProNPresenter;
import app.quanqiuwa.bussinessutils.utils.DateUtils;
import app.quanqiuwa.bussinessutils.utils.FastClickAvoider;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.belrotia.point.BPSDK;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every constructor calls init, so each field annotated with BindView is filled from
 * layout_pro_info before any public method can run.
 */
public class ProInfoLayout extends FrameLayout {
    @BindView(R.id.tv_specifications)
    TextView tvSpecifications;
    @BindView(R.id.tv_sku_more)
    TextView tvSkuMore;
    @BindView(R.id.iv_slide)
    ImageView ivSlide;
    @BindView(R.id.tag_flow_sku)
    LinearLayout tagFlowSku;
    @BindView(R.id.rl_sku)
    LinearLayout rlSku;
    @BindView(R.id.rl_sale)
    RelativeLayout rlSale;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;

    @BindView(R.id.tv_yhj)
    TextView tvYhj;
    @BindView(R.id.rl_get_coupon)
    RelativeLayout rlGetCoupon;
    @BindView(R.id.tv_shop_describe)
    TextView tvShopDescribe;
    @BindView(R.id.tv_sku)
    TextView tvSku;
    @BindView(R.id.tv_coupon1)
    TextView tvCoupon1;
    @BindView(R.id.tv_coupon2)
    TextView tvCoupon2;
    @BindView(R.id.getCoupon)
    TextView getCoupon;
    @BindView(R.id.tv_fullCutDto)
    TextView tvFullCutDto;
    @BindView(R.id.tv_cx)
    TextView tvCx;
    @BindView(R.id.tv_subtract)
    TextView tvSubtract;

    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_price_tag)
    PriceTagsView tvPriceTag;
    @BindView(R.id.rl_open_vip)
    RelativeLayout rlOpenVip;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_write_off)
    RelativeLayout rl_write_off;//核销门店布局
    @BindView(R.id.poster)
    TextView poster;
    @BindView(R.id.tv_write_name)
    TextView tv_write_name;
    @BindView(R.id.tv_write_address)
    TextView tv_write_address;
    @BindView(R.id.tv_write_all)
    TextView tv_write_all;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.rl_pricesale)
    RelativeLayout rl_pricesale;
    @BindView(R.id.tv_details_preSale_tag)
    TextView tvDetailsPreSaleTag;
    @BindView(R.id.tv_details_preSale_time)
    TextView tvDetailsPreSaleTime;
    @BindView(R.id.tv_hand_price)
    TextView tv_hand_price;
    @BindView(R.id.tv_finalpay_time)
    TextView tv_finalpay_time;
    @BindView(R.id.tv_finalpay_send_time)
    TextView tv_finalpay_send_time;
    @BindView(R.id.tv_limit)
    TextView tv_limit;
    @BindView(R.id.tv_limit_right)
    TextView tv_limit_right;
    @BindView(R.id.tv_startpurchase)
    TextView tv_startpurchase;
    /**
     * Created once in init and handed to DetailsHelper.switchVip on each setInfoData; release
     * drops the reference.
     */
    private Handler handler;
    /**
     * Set by initSku: true only when the bean has both spec info and stock goods; popupSku and
     * getIsShowSkuPop read it.
     */
    private boolean isShowSkuPopupWindow;//默认不显示

    @BindView(R.id.tv_real_preSale)
    TextView tv_real_preSale;

    /**
     * Stored by setInfoData and read later by saleClick, dealHandPrice and the pickup-store link,
     * which all depend on that earlier call.
     */
    private CategoryCommoditiesResult.ListBean mDetailBean;
    private OnProInfoClickListener mlistener;

    /**
     * Flipped to true by setInfoData at the first promotion carrying free shipping info, and reset
     * to false at the start of every setInfoData.
     */
    private boolean showRegionTag=false;    //避免循环显示广域网标
    /**
     * Shipping tag text of that promotion, reused by saleClick as the name of the extra region
     * entry.
     */
    private String mRegionTag;
    /**
     * Set by bindUnRegions; used by saleClick as the description of the extra region entry.
     */
    private String mUnRegions;

    public ProInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ProInfoLayout(Activity context) {
        super(context);
        init();
    }

    /**
     * Inflates with attachToRoot true so the layout root becomes a child of this FrameLayout, then
     * binds the annotated fields against it; the listeners are attached afterwards because they
     * reference the bound views.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pro_info, this, true);
        ButterKnife.bind(this, view);
        if (handler == null) {
            handler = new Handler();
        }
        rlSale.setOnClickListener(v -> {
            saleClick();
        });
        rlGetCoupon.setOnClickListener(v -> {
            // The click passes through a FastClickAvoider before the tracking event is recorded
            // and the listener is notified.
            FastClickAvoider fastClickAvoider = new FastClickAvoider();
            if (!fastClickAvoider.isFastClick()) {
                BPSDK.getInstance().track(getContext(), "goods_detail_coupon_click");
                if (mlistener != null)
                    mlistener.onCouponClick();
            }
        });
        rlOpenVip.setOnClickListener(v -> {
            // Opening the VIP row records a tracking event and starts RiseCardActivity directly,
            // without going through the listener.
            BPSDK.getInstance().track(getContext(), "goods_detail_vip_click");
            Intent intent = new Intent(getContext(), RiseCardActivity.class);
            getContext().startActivity(intent);
        });
        rlSku.setOnClickListener(v -> {
            mlistener.onSKUCLick();
        });
        poster.setOnClickListener(v -> {
             if (mlistener!=null){
                 mlistener.onPostClick();
             }
        });
    }

    /**
     * Popups are created lazily and kept so their data can be replaced later; couponPopup is also
     * the list that bindCouponSuccessData patches.
     */
    private CouponListPop couponPopup;
    private CouponNewPop couponNewPop;
    /**
     * Counts taps per coupon number in the coupon popup listener; created on the first tap.
     */
    private HashMap<String ,Object>map;

    /**
     * sku选择
     */
    public void popupSku(SkuPop skuPop, String popTagName, CategoryCommoditiesResult.ListBean goodsDetails, ProNPresenter presenter) {
        // Null details make this a no-op; the branch below depends on isShowSkuPopupWindow, which
        // initSku sets during setInfoData.
        if (goodsDetails == null)
            return;
        //有sku，弹出选择
        if (isShowSkuPopupWindow) {
            if (skuPop != null) {
                // The popup receives the button label, the current selection and the stock with
                // promotion info before being anchored to the SKU row.
                skuPop.setButtonShow(popTagName);
                skuPop.setCheckSku(goodsDetails);
                skuPop.checkPromotion(goodsDetails.getStock(), goodsDetails.getPromotionSummaryInfos());

                skuPop.show(rlSku);
            }
        } else { //没有Sku加加进购物车
            // Without SKUs there is nothing to choose, so one unit is added straight to the cart
            // through the presenter; store and commodity ids are sent as strings and the cart type
            // is fixed at 1.
            AddShopCartModule addShopCartModule = new AddShopCartModule();
            addShopCartModule.setStoreId(goodsDetails.getStoreId() + "");
            addShopCartModule.setCommodityId(goodsDetails.getCommodityId() + "");
            addShopCartModule.setCartType(1);
            addShopCartModule.setQuantity(1);
            presenter.addCart(addShopCartModule);
        }

    }


    /**
     * 促销点击事件
     */
    private void saleClick() {
        // Tracking properties carry the first promotion's type and the current summary text; with
        // no promotions the event is sent without them.
        HashMap<String, Object> maps = MapFactory.ofObjectMap();
        if (mDetailBean.getPromotionSummaryInfos() != null && mDetailBean.getPromotionSummaryInfos().size() > 0) {
            maps.put("活动类型", mDetailBean.getPromotionSummaryInfos().get(0).getPromotionType());
            maps.put("活动名称", tvFullCutDto.getText().toString());
        }
        BPSDK.getInstance().track(getContext(), "goods_detail_sale_click", maps);

        List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> mPromotionSummaryInfos = mDetailBean.getPromotionSummaryInfos();

        ProDetailsSelaPopWindow salePop = PopUtils.getInstance().getProDetailsSelaPopWindow(getContext(), R.style.PopAnim);

        // Copying into a new list lets the region entry be appended for the popup without changing
        // the detail bean's own promotion list.
        List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> promotionSummaryInfosBeans=new ArrayList<>();
        promotionSummaryInfosBeans.addAll(mPromotionSummaryInfos);

        // The region entry is added only when bindUnRegions supplied text and the last setInfoData
        // found a free-shipping tag.
        if (!TextUtils.isEmpty(mUnRegions) && showRegionTag) {
            CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean regionPromotion=new CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean();
            regionPromotion.setPromotionType(999);
            regionPromotion.setScope(2);
            regionPromotion.setPromotionName(mRegionTag);
            regionPromotion.setDescription(mUnRegions);
            promotionSummaryInfosBeans.add(regionPromotion);
        }
        // The popup is fetched from PopUtils, receives the combined list, the commodity URL and
        // gift data, and is shown at the bottom over llContent.
        salePop.setNewData(promotionSummaryInfosBeans);
        if (mDetailBean != null) {
            salePop.setCommodityUrl(mDetailBean.getCommodityUrl());
            salePop.setGiftData(mDetailBean.getGiftStoreCommodityId(),mDetailBean.getGiftStoreCommodityName());
        }
        salePop.showAtLocation(llContent, Gravity.BOTTOM, 0, 0);

    }


    /**
     * 设置商品信息
     */
    public void setInfoData(CategoryCommoditiesResult.ListBean detailsBean, Activity activity, View rlVip, TextView tvEarn, SubscriptView tips) {
        //刷新更新成会员购买数和限购数
        this.mDetailBean = detailsBean;
        // Index 0 is the minimum purchase count and index 1 the limit count; a limit of -1
        // suppresses the limit label further down.
        int[] numWithPromotion = CommodityDealProxy.getDefault().getNumWithPromotion(detailsBean);
        int purchaseNum = numWithPromotion[0];
        int limitNum = numWithPromotion[1];
        tv_startpurchase.setVisibility(purchaseNum > 0 ? VISIBLE : GONE);
        // A purchaseNum of 3 shows "3件起购" after NumUtils.formatNum; 0 or less hides the label and
        // clears its text.
        tv_startpurchase.setText(purchaseNum > 0 ? NumUtils.formatNum(purchaseNum + "") + "件起购" : "");
        tvSales.setText("已售" + detailsBean.getSoldNum() + "件");
        tvShopName.setText(detailsBean.getCommodityName());
        if (StringUtils.isEmpty(detailsBean.getSalePoint())) {
            tvShopDescribe.setVisibility(View.GONE);
        } else {
            tvShopDescribe.setVisibility(View.VISIBLE);
            tvShopDescribe.setText(detailsBean.getSalePoint());
        }
        // Configures text sizes on the price tag, loads the bean, applies subscript tags and the
        // priority between tips and the VIP row, then draws the price; a deposit presale promotion
        // below redraws it with different arguments.
        CommodityDealProxy.getDefault().with(getContext())
                .settingPrice(tvPriceTag, 12, 12, 14, 24, 20)
                .loadData(detailsBean)
                .dealSubscript(tips, detailsBean.getCommodityTags())
                .showWithPriority(tips,rlVip,null)
                .dealPrice(tvPriceTag,true,0,View.GONE);

        if (rlOpenVip != null && tvSubtract!=null){
            // Customer info is parsed from the stored JSON on every call; its vip type decides,
            // inside DetailsHelper.switchVip, how the subtract text and open-VIP row appear.
            LoginResult.CustomerInfoBean customerInfoBean = Convert.fromJson(Constants.getInfo(),LoginResult.CustomerInfoBean.class);
            //会员等级
            int vipType = customerInfoBean.getVipType().getVipType();
            DetailsHelper.getInstance().switchVip(activity, vipType,tvSubtract, rlOpenVip, detailsBean, ivSlide, handler);
        }
        /*处理是否是预售商品*/
        rl_pricesale.setVisibility(View.VISIBLE);
        // Visibility is reset to a baseline before the promotion loop so a refresh with different
        // promotions keeps nothing from the previous data; the loop then turns on only what each
        // promotion needs.
        rlSale.setVisibility(View.GONE);
        tvDetailsPreSaleTag.setVisibility(View.GONE);
        tvDetailsPreSaleTime.setVisibility(View.GONE);
        tv_hand_price.setVisibility(View.GONE);
        tv_finalpay_time.setVisibility(View.GONE);
        tv_finalpay_send_time.setVisibility(View.GONE);
        tv_real_preSale.setVisibility(View.GONE);
        tv_limit.setVisibility(View.GONE);
        tvFullCutDto.setText("");
        showRegionTag = false;
        //判断是否存在尾款状态
        for (CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean promotionSummaryInfosBean : detailsBean.getPromotionSummaryInfos()) {
            // Only the first promotion of type 5 is examined; the loop stops there whether or not
            // its status is 1.
            if (promotionSummaryInfosBean.getPromotionType() ==5) {
                //判断是定金期还是尾款期
                if (promotionSummaryInfosBean.getStatus() == 1) {
                    ShopPriceCenter.getInstance().getSourceView();
                }
                break;
            }
        }
        if (!ListUtils.isEmpty(detailsBean.getPromotionSummaryInfos())) {
            List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> promotionSummaryInfos = detailsBean.getPromotionSummaryInfos();
            // Promotions are processed in list order, so a later one can overwrite text or
            // visibility set by an earlier one, such as the presale time label.
            for (int i = 0; i < promotionSummaryInfos.size(); i++) {
                CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean bean = promotionSummaryInfos.get(i);
                //处理不同的隐藏价格
                hidePrice(bean.getPromotionType());
                //处理显示促销的
                if (Constants.promotionTypeArray.contains(bean.getPromotionType())) {
                    // Promotions whose type is in Constants.promotionTypeArray are joined into one
                    // summary: names A then B, with A carrying free shipping tag T, give "A | T |
                    // B".
                    rlSale.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder();
                    builder.append(tvFullCutDto.getText().toString());
                    if (!TextUtils.isEmpty(tvFullCutDto.getText().toString())){
                        builder.append(" | ");
                    }
                    builder.append(bean.getName());
                    // The shipping tag is appended at most once per setInfoData because
                    // showRegionTag is set on the first match.
                    if (!showRegionTag && bean.getShippingInfo()!=null && bean.getShippingInfo().isFree()) {
                        showRegionTag=true;
                        mRegionTag=bean.getShippingInfo().getTag();
                        builder.append(" | ").append(bean.getShippingInfo().getTag());
                    }
                    tvFullCutDto.setText(builder.toString());


                }
                //处理是否显示预售标签和时间，只显示活动阶段的时间，例如：定金和尾款之间，只显示尾款的。
                if (bean.getPromotionType() == 4) {
                    // With an after date the shipping text is a formatted range up to the end
                    // date, or that date followed by "开始" when no end date exists; otherwise the
                    // number of days after ordering is shown.
                    tvDetailsPreSaleTag.setVisibility(View.GONE);
                    tvDetailsPreSaleTime.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(bean.getPresaleInfo().getAfterDate())) {
                        String s = CommodityDealProxy.getDefault().dealTimer(DateUtils.getYearToDay(bean.getPresaleInfo().getAfterDate()));
                        if (!TextUtils.isEmpty(bean.getPresaleInfo().getEndDate())) {
                            s += "~" + CommodityDealProxy.getDefault().dealTimer(DateUtils.getYearToDay(bean.getPresaleInfo().getEndDate()));
                        } else {
                            s += "开始";
                        }
                        tvDetailsPreSaleTime.setText("预计" + s + "发货");
                    } else {
                        tvDetailsPreSaleTime.setText("预计下单" + bean.getPresaleInfo().getAfterDays() + "日后发货");
                    }
                    // A stock of 0 hides the quantity label rather than showing "限量0件".
                    if (detailsBean.getStock() == 0) {
                        tv_limit_right.setVisibility(View.GONE);
                    } else {
                        tv_limit_right.setVisibility(View.VISIBLE);
                        tv_limit_right.setText("限量" + NumUtils.formatNum(String.valueOf(detailsBean.getStock())) + "件");
                    }
                } else if (bean.getPromotionType() == 8) {//拼购
                    if (!TextUtils.isEmpty(detailsBean.getSendTime())) {
                        tvDetailsPreSaleTime.setVisibility(View.VISIBLE);
                        tvDetailsPreSaleTime.setText("拼购该商品预计" + detailsBean.getSendTime() + "统一发货");
                    }
                } else if (bean.getPromotionType() == 10) {//定金预售
                    // Redraws the price with the flag set to false, then the original price text
                    // is hidden and the hand price label takes its place.
                    CommodityDealProxy.getDefault().with(getContext())
                            .dealPrice(tvPriceTag, false, 0, View.GONE);
                    tvPriceTag.getSourceText().setVisibility(View.GONE);
                    tv_hand_price.setVisibility(View.VISIBLE);
                    //定金期或尾款期隐藏价格栏
                    if (bean.getDepositPreSaleInfo().getStatus() == 1 || bean.getDepositPreSaleInfo().getStatus() == 2) {
                        rl_pricesale.setVisibility(View.GONE);
                    }
                    dealHandPrice();

                    tv_real_preSale.setVisibility(View.VISIBLE);
                    tv_real_preSale.setText(bean.getLabel());

                    tv_finalpay_time.setVisibility(View.VISIBLE);

                    //处理时间格式
                    String finalPayStartTime = bean.getDepositPreSaleInfo().getFinalPayStartTime();
                    String finalPayEndTime = bean.getDepositPreSaleInfo().getFinalPayEndTime();
                    // Both times must contain a date part, a space and a colon-separated time;
                    // only hour and minute are kept, so "D 10:30:45" becomes "D 10:30", and the
                    // indexing requires both separators to be present.
                    String[] start = finalPayStartTime.split(" ");
                    String[] start_right = start[1].split(":");
                    String start_r = start_right[0] + ":" + start_right[1];
                    String[] end=finalPayEndTime.split(" ");
                    String[] end_right=end[1].split(":");
                    String end_r=end_right[0]+":"+end_right[1];
                    tv_finalpay_time.setText("支付尾款时间：" + start[0] +" "+start_r+ " ~ " + end[0] +" "+end_r);

                    tv_finalpay_send_time.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(bean.getDepositPreSaleInfo().getAfterDate())) {
                        // The after date's date part is split on '-' and only its second and third
                        // fields are shown; without an after date the days-after-final-payment
                        // count is used.
                        String[] s1 = bean.getDepositPreSaleInfo().getAfterDate().split(" ");
                        String[] s2=s1[0].split("-");
                        String s_time="预计"+s2[1]+"-"+s2[2]+"发货";
                        tv_finalpay_send_time.setText(s_time);
                    } else {
                        tv_finalpay_send_time.setText("付尾款后" + bean.getDepositPreSaleInfo().getAfterDays() + "天发货");
                    }
                }
                //限购
                if (limitNum != -1 && bean.getScope() == 1) {
                    // Runs for each promotion with scope 1 when a limit exists; type 8 reads 限拼,
                    // other types 限购, and isOverLimitAvailable replaces both, so a limit of 2
                    // gives "限2件优惠".
                    String s =bean.getPromotionType()==8? "限拼" + limitNum + "件": "限购" + limitNum + "件";
                    tv_limit.setVisibility(View.VISIBLE);
                    tv_limit.setText(bean.isOverLimitAvailable() ? "限" + limitNum + "件优惠" : s);
                }
            }

        } else {
            //处理无促销的限购
            ShopPriceCenter.getInstance().dealNoPromotionPurchase(detailsBean.getCommodityLimitBuyNum(), tv_limit);
        }

        // initSku runs last and sets isShowSkuPopupWindow, which popupSku depends on.
        initSku(detailsBean);
    }

    //隐藏价格
    private void hidePrice( int promotionType) {
        // Any one promotion of these types hides the whole price row, since setInfoData made it
        // visible before the loop.
        if (promotionType == 1
                || promotionType == 4
                || promotionType == 5
                || promotionType == 6
                || promotionType == 8){
            rl_pricesale.setVisibility(View.GONE);
        }
    }

    public void bindWriteData(List<WriteStoreVo.ListBean> listBean) {
        // Only the first store is shown; the "all" link appears only when more than one is given.
        if (listBean != null && listBean.size() > 0) {
            WriteStoreVo.ListBean bean = listBean.get(0);
            rl_write_off.setVisibility(View.VISIBLE);
            tv_write_name.setText("核销门店:" + bean.getStoreName());
            tv_write_address.setText(bean.getStoreAddress());
            // Distance is a metre string: below 1000 it is shown as is, e.g. "850m"; otherwise it
            // is divided by 1000 and rounded up to one decimal, so "1234" becomes "1.3km".
            if (Double.parseDouble(bean.getDistance()) < 1000) {
                tv_distance.setText(bean.getDistance() + "m");
            } else {//大于1000
                BigDecimal bigDecimal = new BigDecimal(bean.getDistance()).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_UP);
                tv_distance.setText(bigDecimal + "km");
            }
            tv_write_all.setVisibility(listBean.size() > 1 ? VISIBLE : GONE);
            tv_write_all.setOnClickListener(v -> {
                // The link casts the hosting context to ProDetailsActivity and passes the current
                // commodity id.
                ChooseStoreActivity.startForPro((ProDetailsActivity) getContext(),mDetailBean.getCommodityId());
            });
        } else {
            rl_write_off.setVisibility(View.GONE);
        }
    }

    public void bindCouponNewData(List<CouponNewVo> couponNewVos){
        if (rlGetCoupon != null) {
            if (!ListUtils.isEmpty(couponNewVos)) {
                rlGetCoupon.setVisibility(View.VISIBLE);
                // At most two coupons are previewed as "满X减Y" with amounts formatted by
                // BusinessUtils.getPrice; longer lists still show only the first two.
                if (couponNewVos.size() == 1) {
                    tvCoupon1.setVisibility(VISIBLE);
                    tvCoupon2.setVisibility(View.GONE);
                    tvCoupon1.setText("满" + BusinessUtils.getInstance().getPrice(couponNewVos.get(0).getRequiredMoney()) + "减" + BusinessUtils.getInstance().getPrice(couponNewVos.get(0).getDiscountMoney()));
                } else {
                    tvCoupon1.setVisibility(VISIBLE);
                    tvCoupon2.setVisibility(VISIBLE);
                    tvCoupon1.setText("满" + BusinessUtils.getInstance().getPrice(couponNewVos.get(0).getRequiredMoney()) + "减" + BusinessUtils.getInstance().getPrice(couponNewVos.get(0).getDiscountMoney()));
                    tvCoupon2.setText("满" + BusinessUtils.getInstance().getPrice(couponNewVos.get(1).getRequiredMoney()) + "减" + BusinessUtils.getInstance().getPrice(couponNewVos.get(1).getDiscountMoney()));
                }
            } else {
                rlGetCoupon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开优惠卷弹框
     */
    public void openCouponPop(List<CouponNewVo> couponNewVos){
        // Created once with mode 1 and reused; each call replaces its data before showing it at
        // the bottom.
        if (couponNewPop==null)
            couponNewPop=new CouponNewPop(getContext(),1);
        couponNewPop.setCouponData(couponNewVos);
        couponNewPop.showAtLocation(rlGetCoupon, Gravity.BOTTOM,0,0);
    }

    public void bindUnRegions(String unRegions) {
        this.mUnRegions=unRegions;
    }

    /**
     * 绑定优惠券
     */
    public void bindCouponData(List<StoreCouponReceiveBean> storeCouponReceiveBeans, boolean isClick, ProNPresenter couponPresenter, ProDetailsActivity activity) {
        // A null coupon row makes the call a no-op; an empty list hides the row.
        if (rlGetCoupon != null) {
            if (!ListUtils.isEmpty(storeCouponReceiveBeans)) {
                if (couponPopup == null) {
                    couponPopup = PopUtils.getInstance().getProDetailsCouponPopWindow(getContext(), R.style.PopAnim);
                }
                // The listener is replaced on every call so it captures the latest presenter and
                // activity; each tap counts the coupon, records a tracking event with its number
                // and asks the presenter to claim it for Constants.getStoreId().
                couponPopup.setListener(cardVoucherBean -> {
                    if (map==null)
                        map=new HashMap<>();

                    // The count starts at 1 on the first tap and increments on each later tap.
                    if (!map.containsKey(cardVoucherBean.getCouponNo()))
                        map.put(cardVoucherBean.getCouponNo(),1);
                    else {
                        int value= (int) map.get(cardVoucherBean.getCouponNo());
                        value+=1;
                        map.put(cardVoucherBean.getCouponNo(),value);
                    }
                    HashMap<String,Object> hashMap = MapFactory.ofObjectMap();
                    hashMap.put("优惠券ID",cardVoucherBean.getCouponNo());
                    BPSDK.getInstance().track(getContext(),"goods_detail_coupon_id_click",hashMap);
                    couponPresenter.getCardVoucher(new DiscountCouponModule(cardVoucherBean.getCouponNo(), Constants.getStoreId()), activity);
                });
                couponPopup.setNewData(storeCouponReceiveBeans);

                // isClick false only refreshes the preview texts; true opens the popup with the
                // new data instead.
                if (!isClick) {
                    rlGetCoupon.setVisibility(View.VISIBLE);
                    if (storeCouponReceiveBeans.size() == 1) {
                        tvCoupon1.setVisibility(VISIBLE);
                        tvCoupon2.setVisibility(View.GONE);
                        tvCoupon1.setText("满" + BusinessUtils.getInstance().getPrice(storeCouponReceiveBeans.get(0).getRequiredMoney()) + "减" + BusinessUtils.getInstance().getPrice(storeCouponReceiveBeans.get(0).getDiscountMoney()));
                    } else {
                        tvCoupon1.setVisibility(VISIBLE);
                        tvCoupon2.setVisibility(VISIBLE);
                        tvCoupon1.setText("满" + BusinessUtils.getInstance().getPrice(storeCouponReceiveBeans.get(0).getRequiredMoney()) + "减" + BusinessUtils.getInstance().getPrice(storeCouponReceiveBeans.get(0).getDiscountMoney()));
                        tvCoupon2.setText("满" + BusinessUtils.getInstance().getPrice(storeCouponReceiveBeans.get(1).getRequiredMoney()) + "减" + BusinessUtils.getInstance().getPrice(storeCouponReceiveBeans.get(1).getDiscountMoney()));
                    }
                } else {
                    couponPopup.showAtLocation(rlGetCoupon, Gravity.BOTTOM, 0, 0);
                }
            } else {
                rlGetCoupon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 领取优惠券成功，刷新优惠券数据
     */
    public void bindCouponSuccessData(DiscountCouponResult discountCouponResult) {
        // Reads couponPopup, so bindCouponData must have created it earlier; a null result does
        // nothing.
        if (discountCouponResult != null) {
            FToastUtils.init().setGrivity(Gravity.CENTER);
            FToastUtils.init().show("优惠券领取成功");
            List<StoreCouponReceiveBean> data = couponPopup.getData();
            // Every row whose coupon number matches is updated with the returned counts and
            // refreshed on its own through notifyItemChanged, leaving other rows untouched.
            for (int i = 0; i < data.size(); i++) {
                StoreCouponReceiveBean bean = data.get(i);
                if (bean.getCouponNo().equals(discountCouponResult.getCouponNo())) {
                    bean.setGetNum(discountCouponResult.getGetNum());
                    bean.setNum(discountCouponResult.getNum());
                    bean.setAllowedRepeat(discountCouponResult.isAllowedRepeat());
                    bean.setLimitNum(discountCouponResult.getLimitNum());
                    bean.setHasReceivedNum(discountCouponResult.getHasReceivedNum());
                    couponPopup.notifyItemChanged(i, bean);
                }
            }
        }
    }


    /**
     * 初始化流式布局，显示sku
     */
    private void initSku(CategoryCommoditiesResult.ListBean goodsDetails) {
        //有sku
        if (ListUtils.isEmpty(goodsDetails.getSpecInfo()) || ListUtils.isEmpty(goodsDetails.getStockGoods())) {
            // The SKU row needs both spec info and stock goods; missing either hides it and sends
            // popupSku down the direct add-to-cart path.
            rlSku.setVisibility(GONE);
            isShowSkuPopupWindow = false;//不显示sku
        } else {
            rlSku.setVisibility(VISIBLE);
            isShowSkuPopupWindow = true;
            // With several specs only their names are listed, so specs 颜色 and 尺码 give "颜色;尺码可供选择".
            if (goodsDetails.getSpecInfo().size()>1){
                tvSku.setVisibility(VISIBLE);
                tvSpecifications.setText("规格");
                tagFlowSku.setVisibility(GONE);
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < goodsDetails.getSpecInfo().size() ; i++) {
                    stringBuilder.append(goodsDetails.getSpecInfo().get(i).getSpecName());
                    if (i < goodsDetails.getSpecInfo().size()-1){
                        stringBuilder.append(";");
                    }
                }
                tvSku.setText(stringBuilder.toString()+"可供选择");
            }else {
                tvSku.setVisibility(GONE);
                tagFlowSku.setVisibility(VISIBLE);
                // A single spec shows its values as tags; removeAllViews keeps repeated
                // setInfoData calls from stacking tags.
                tagFlowSku.removeAllViews();
                tvSpecifications.setText("规格选择");
                TextView textView;
                for (int i = 0; i < goodsDetails.getSpecInfo().get(0).getSpecValues().size(); i++) {
                    if (i==3){//只展示3个规格
                        break;
                    }
                    String spec = goodsDetails.getSpecInfo().get(0).getSpecValues().get(i);
                    textView=getTextView(spec,i);
                    tagFlowSku.addView(textView);
                }
            }
        }
    }

    public boolean getIsShowSkuPop() {
        return isShowSkuPopupWindow;
    }

    /**
     * Builds one tag with 10dp vertical margins and 5dp right padding; every tag except index 2,
     * the last one initSku adds, gets a vertical-line drawable on its right as a divider.
     */
    public TextView getTextView(String spec,int i) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int space10 = DensityUtil.dp2px(10);
        int padding5 = DensityUtil.dp2px(5);
        TextView textView = new TextView(getContext());
        layoutParams.setMargins(0, space10, 0, space10);
        textView.setPadding(0, 0, padding5, 0);
        textView.setTextColor(getResources().getColor(R.color.tv_color_666));
        if (i!=2){
            Drawable drawable = getResources().getDrawable(R.drawable.bg_vertical_line);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null,null,drawable,null);
        }
        textView.setCompoundDrawablePadding(padding5);
        textView.setLayoutParams(layoutParams);
        textView.setText(spec);
        return textView;
    }


    public void release() {
        if (handler != null){
            handler = null;
        }
    }

    private void dealHandPrice(){
        // Builds "到手¥" plus the final price and sizes its parts: for "12.50", indexes 0–3 get
        // 12dp, the integer part 3–5 gets 18dp, and the decimal span runs from index 5 to length
        // minus one at 14dp.
        String finalPrice = mDetailBean.getFinalPrice();//到手价
        tv_hand_price.setText("到手¥" + finalPrice);
        tv_hand_price.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        SpannableStringBuilder spannable = new SpannableStringBuilder(tv_hand_price.getText().toString());
        //前缀字号
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(12)),0, 3,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //整数部分字号
        String [] s=finalPrice.split("\\.");
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(18)),3, s[0].length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //小数部分字号
        if (s.length > 1) {
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dip2px(14)), s[0].length()+3, tv_hand_price.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_hand_price.setText(spannable);
    }

    /**
     * The host handles these clicks: the coupon row after the fast-click filter and tracking, the
     * poster, and the SKU row.
     */
    public interface OnProInfoClickListener {
        void onCouponClick();
        void onPostClick();
        void onSKUCLick();
    }

    public void setOnProInfoClickListener(OnProInfoClickListener listener) {
        mlistener = listener;
    }
}
